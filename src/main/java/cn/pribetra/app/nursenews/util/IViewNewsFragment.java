/*
 * Callbacks through which a news screen receives a fresh title-type list or a sign state.
 */
package cn.pribetra.app.nursenews.util;

import cn.pribetra.app.nursenews.bean.SignSate;
import cn.pribetra.app.nursenews.bean.TitleType;

import java.util.List;

public interface IViewNewsFragment {
    void notifyChangeByNewsType(List<TitleType> list);
    void notifyChangeBySign(SignSate sate);
}

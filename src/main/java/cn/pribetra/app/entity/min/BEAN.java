/*
 * Common response envelope with a status code, a message, an alert window and points. Subclasses
 * override getRecords to return their payload.
 */
package cn.pribetra.app.entity.min;

import cn.pribetra.app.nursecircle.bean.CirclePoint;
import cn.pribetra.app.nursenews.view.Alertwindow;

public class BEAN {

    public int code;
    public String msg;
    public Alertwindow alert_window;
    public CirclePoint point;

    public Object getRecords() {
        return null;
    }

}

/*
 * A topic list for the circle screen that adds optional request parameters to the base list's
 * request. The parameter map comes from the fragment arguments and is loaded in
 * setUserVisibleHint. When position is 103, the stored location is written into the map before
 * each request, and a missing location stops the request with a toast.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import java.util.HashMap;

/**
 * 功能描述 ：圈子--话题列表
 */
public class CircleTopicFragment extends TopicBaseListRecyclerFragment {
    private HashMap<String, String> map;

    /**
     * The map is stored as a Serializable argument.
     */
    public static CircleTopicFragment newInstance(HashMap<String, String> map) {
        CircleTopicFragment fragment = new CircleTopicFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", map);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An instance created here has no arguments, so map stays null and no extra params are added.
     */
    public static CircleTopicFragment newInstance() {
        return new CircleTopicFragment();
    }

    @Override
    protected void netRequet() {
        if (map != null) {
            String position = map.get("position");
            // For the city tab the location is re-read on every request. If it is empty,
            // super.netRequet is never reached, so nothing is loaded.
            if ("103".equals(position)) {
                String shareData = SPUtils.getIntance().getShareData("location", false);
                if (TextUtils.isEmpty(shareData)) {
                    CommonUtil.showSingleToast("未获取到定位信息，请在设置中打开定位权限");
                    return;
                }
                map.put("city", shareData);
            }
            addParams(map);
        }
        super.netRequet();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The map is read here, so netRequet adds no params until this hint has been delivered
        // once.
        Bundle arguments = getArguments();
        if (arguments != null) {
            HashMap<String, String> map = (HashMap<String, String>) arguments.get("param");
            this.map = map;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initTitle(CircleTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }
}

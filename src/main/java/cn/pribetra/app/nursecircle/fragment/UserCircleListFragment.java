/*
 * Shows one user's posts through the base post list. The user id is sent as the toUserId request
 * filter and as the user_id form parameter, and only pull-up paging is enabled.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;

public class UserCircleListFragment extends TopicListBaseFragment {

    private String user_id;

    public static UserCircleListFragment newIntance(String attentionCount) {
        UserCircleListFragment f = new UserCircleListFragment();
        Bundle args = new Bundle();
        // The same value is stored as "user_id" for onCreate and as "toUserId" inside
        // circle_params for the base getData.
        args.putString("user_id", attentionCount);
        HashMap<String, String> params = new HashMap<>();
        params.put("toUserId", attentionCount);
        args.putSerializable("circle_params", params);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newIntance; without arguments getArguments returns null and
        // this line throws.
        user_id = getArguments().getString("user_id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Disables pull-down refresh and leaves pull-up to load more. lv must already be assigned
        // by the time super.onViewCreated returns.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public PostFormBuilder addParams(PostFormBuilder builder) {
        // Replaces the base behaviour: only user_id is added, not the circle params.
        return builder.addParams("user_id", user_id);
    }
}

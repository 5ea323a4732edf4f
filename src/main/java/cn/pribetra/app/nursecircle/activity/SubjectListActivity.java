/*
 * Holds one SubjectListFragment below a title bar whose text is this screen's getActivityTitle();
 * net() is left empty.
 */
package cn.pribetra.app.nursecircle.activity;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.fragment.SubjectListFragment;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * All hot subjects: a title bar over SubjectListFragment.
 */
public class SubjectListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_list;
    }

    @Override
    protected void initUiAndListener() {
        ((CommonTitleBar) findViewById(R.id.title_bar)).setmTitle(getActivityTitle());
        // replace() leaves the container with exactly this one fragment even if it already held
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SubjectListFragment()).commit();
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "热门话题";
    }
}

/*
 * Fragment that only supplies its layout, fragment_all_course. Setup, network loading and refresh
 * are empty, and it returns a null title.
 */
package cn.pribetra.app.system.fragment.one;

import android.os.Bundle;

import cn.pribetra.app.R;
import cn.pribetra.app.system.fragment.base.BaseFragment;

public class AllCourseFragment extends BaseFragment{
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_course;
    }

    @Override
    protected void initUiAndListener() {

    }

    @Override
    protected void net() {

    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }
}

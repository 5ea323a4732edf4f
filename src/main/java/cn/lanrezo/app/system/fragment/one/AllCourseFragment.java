/*
 * Gives BaseFragment the all-course layout and leaves every lifecycle hook empty, so the screen
 * shows only its static layout, loads nothing and returns a null title.
 */
package cn.lanrezo.app.system.fragment.one;

import android.os.Bundle;

import cn.lanrezo.app.R;
import cn.lanrezo.app.system.fragment.base.BaseFragment;

public class AllCourseFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_course;
    }




    @Override
    protected void initUiAndListener() {
    }

    @Override
    protected void refreshData(Bundle bundle) {
    }



    @Override
    protected void net() {
    }







    @Override
    public String getFragmentTitle() {
        return null;
    }
}

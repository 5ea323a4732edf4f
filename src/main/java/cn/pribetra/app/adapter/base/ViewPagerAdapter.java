/*
 * Pager adapter that keeps the titles array it is given and serves the tab title for each page by
 * position.
 */
package cn.pribetra.app.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.pribetra.app.nursenews.adapter.SmallFragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends SmallFragmentPagerAdapter {

    private String[] titles;

    public ViewPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> mFragmentList, String[] titles) {
        super(fragmentManager, mFragmentList, titles);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index is not checked, so titles needs at least as many entries as there are pages.
        return titles[position];
    }
}

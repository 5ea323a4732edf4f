/*
 * Pages come from the fragment list handed to the parent adapter, and each tab title comes from a
 * separate array matched to the pages by position.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.pribetra.app.nursenews.adapter.SmallFragmentPagerAdapter;

import java.util.List;

/**
 * Describe: 分享页面 的viewpager适配器
 */
public class SharePagerAdapter extends SmallFragmentPagerAdapter {
    private String[] titles;

    public SharePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs one title per page; an array shorter than the page count throws here.
        return titles[position];
    }

}

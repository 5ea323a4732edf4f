/*
 * Supplies a ViewPager with a fixed list of fragments and, when given, a tab title for each one.
 * The page count comes from CommonUtil.getListCount, and titles are indexed by the same position,
 * so the array needs one entry per fragment.
 */
package cn.pribetra.app.nursenews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.pribetra.app.uilts.CommonUtil;

import java.util.List;

public class SmallFragmentPagerAdapter extends FragmentPagerAdapter {
  private List<? extends Fragment> list;
  private String[] titles;

  public SmallFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> list) {
    super(fm);
    this.list = list;
  }

  public SmallFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> list,
      String[] titles) {
    super(fm);
    this.list = list;
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position) {
    return list.get(position);
  }

  @Override
  public int getCount() {
    return CommonUtil.getListCount(list);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (titles != null) {
      return titles[position];
    }
    // Without titles this falls back to the PagerAdapter default, which is null.
    return super.getPageTitle(position);
  }
}

/*
 * Hosts a two-tab screen of offline videos, with finished downloads on tab 0 and running downloads
 * on tab 1, each in its own fragment inside a ViewPager linked to a TabLayout. One right-hand
 * title button is shared by both tabs and switches the visible tab's fragment between normal (0)
 * and manage (1) mode. Each tab keeps its own mode flag, and the page-change listener re-applies
 * that flag whenever a tab is shown. The downloading fragment calls back through IsEmptyList to
 * hide or show that button, or to close the screen.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.adapter.SmallFragmentPagerAdapter;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.fragment.learn.VideoDownloadOverFragment;
import cn.pribetra.app.system.fragment.learn.VideoDownloadingFragment;
import cn.pribetra.app.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class OfflineVideoActivity extends BaseActivity implements VideoDownloadingFragment.IsEmptyList {

    private VideoDownloadOverFragment videoDownloadOverFragment;
    private VideoDownloadingFragment videoDownloadingFragment;
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private SmallFragmentPagerAdapter mViewPagerAdapter;
    /**
     * Tab labels are matched by index to the fragments list, so both must keep the same order:
     * completed first, then downloading.
     */
    private String[] title = {"已完成", "下载中"};
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Starting tab index read from the launch intent; 0 opens the completed tab and 1 the
     * downloading tab.
     */
    private int currentItem = 0;
    private int status = 0;//0正常 1 管理
    private int downloadingStatus = 0;//0 正常 1 管理

    @Override
    protected void initUiAndListener() {

        // Start always puts this key, so a launch through it carries extras; a missing key falls
        // back to tab 0.
        currentItem = getIntent().getExtras().getInt("user_jump_index", 0);
        videoDownloadOverFragment = new VideoDownloadOverFragment();
        videoDownloadingFragment = new VideoDownloadingFragment();
        tabLayout.setTabRippleColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_f4f5)));
        fragments.add(videoDownloadOverFragment);
        fragments.add(videoDownloadingFragment);
        mViewPagerAdapter = new SmallFragmentPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(mViewPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so setManagement calls
        // reach a created fragment whichever tab is showing.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // The page-change listener is only registered further down, so selecting the initial page
        // here does not run it.
        viewPager.setCurrentItem(currentItem);
        commonTitle.getmRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //管理按钮
                if (viewPager.getCurrentItem() == 0){
                    if (status == 0){
                        commonTitle.setRightText("完成");
                        videoDownloadOverFragment.setManagement(1);
                        status = 1;
                    }else {
                        commonTitle.setRightText("管理");
                        videoDownloadOverFragment.setManagement(0);
                        status = 0;
                    }
                }else {
                    if (downloadingStatus == 0){
                        commonTitle.setRightText("完成");
                        videoDownloadingFragment.setManagement(1);
                        downloadingStatus = 1;
                    }else {
                        commonTitle.setRightText("管理");
                        videoDownloadingFragment.setManagement(0);
                        downloadingStatus = 0;
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title button is shared, so on each tab change its text and the fragment's
                // mode are rebuilt from that tab's stored flag. Only tab 0 forces the button
                // visible; on tab 1 visibility is left to the callbacks below.
                if (position == 0){
                    commonTitle.getmRightTv().setVisibility(View.VISIBLE);
                    if (status == 1){
                        commonTitle.setRightText("完成");
                        videoDownloadOverFragment.setManagement(1);
                    }else {
                        commonTitle.setRightText("管理");
                        videoDownloadOverFragment.setManagement(0);
                    }
                }else {
                    if (downloadingStatus == 1){
                        commonTitle.setRightText("完成");
                        videoDownloadingFragment.setManagement(1);
                    }else {
                        commonTitle.setRightText("管理");
                        videoDownloadingFragment.setManagement(0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void net() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_video;
    }

    @Override
    public String getActivityTitle() {
        return "离线视频";
    }

    /**
     * 跳转方法
     *
     * @param context 上下文
     * @param index   跳转的页面
     */
    public static void Start(Context context, int index) {
        Intent intent = new Intent(context, OfflineVideoActivity.class);
        intent.putExtra("user_jump_index", index);
        context.startActivity(intent);
    }

    @Override
    public void IsEmptyList(boolean isEmptyList) {
        // Acted on only while the downloading tab is showing. For example, isEmptyList true hides
        // the button (GONE) and false shows it again.
        if (viewPager.getCurrentItem() == 1) {
            commonTitle.getmRightTv().setVisibility(isEmptyList ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void isFirst(boolean isFirst) {
        // Same visibility rule as IsEmptyList, driven by the isFirst flag from the downloading
        // fragment.
        if (viewPager.getCurrentItem() == 1) {
            commonTitle.getmRightTv().setVisibility(isFirst ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        // Lets the downloading fragment close this whole screen.
        finish();
    }
}

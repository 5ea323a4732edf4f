/*
 * Shows two download lists, finished and in progress, as tabs in a pager, with one title-bar
 * button that toggles management mode for whichever tab is shown. Each tab keeps its own mode
 * flag: status for tab 0 and downloadingStatus for tab 1. The button, page changes and fragment
 * callbacks all read these flags to set the button text to 完成 or 管理 and to push the mode into the
 * matching fragment. The fragments report through the two callback interfaces whether their list
 * is empty, and the button is hidden or shown only for the tab that is current. Leaving by the
 * title-bar back control or by the system back key asks the in-progress fragment to save its
 * waiting videos.
 */
package cn.lanrezo.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.nursenews.adapter.SmallFragmentPagerAdapter;
import cn.lanrezo.app.system.activity.base.BaseActivity;
import cn.lanrezo.app.system.fragment.learn.VideoDownloadOverFragment;
import cn.lanrezo.app.system.fragment.learn.VideoDownloadingFragment;
import cn.lanrezo.app.view.CommonTitleBarTwo;

import java.util.ArrayList;
import java.util.List;

public class OfflineVideoActivity extends BaseActivity implements VideoDownloadOverFragment.isEmptyList, VideoDownloadingFragment.IsEmptyList {


    @BindView(R.id.common_title)
    CommonTitleBarTwo commonTitle;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Titles in tab order; index 0 pairs with the finished fragment and index 1 with the
     * downloading one, matching the order they are added to fragments.
     */
    private String[] title = new String[]{"已完成", "下载中"};
    private List<Fragment> fragments = new ArrayList<>();
    private SmallFragmentPagerAdapter mViewPagerAdapter;
    private VideoDownloadOverFragment videoDownloadOverFragment;
    private VideoDownloadingFragment videoDownloadingFragment;
    /**
     * Tab to open first, taken from the launching intent; defaults to 0.
     */
    private int currentItem = 0;
    /**
     * Management mode of the finished tab: 0 is off, 1 is on.
     */
    private int status = 0;
    /**
     * Management mode of the downloading tab, with the same 0 and 1 meaning as status.
     */
    private int downloadingStatus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_video;
    }

    @Override
    protected void initUiAndListener() {
        // The key must match the one written by Start.
        currentItem = getIntent().getExtras().getInt("user_jump_index", 0);
        videoDownloadOverFragment = new VideoDownloadOverFragment();
        videoDownloadingFragment = new VideoDownloadingFragment();
        tabLayout.setTabRippleColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_f4f5)));
        // The add order fixes the tab index, and the handlers below test the literal indexes 0 and
        // 1.
        fragments.add(videoDownloadOverFragment);
        fragments.add(videoDownloadingFragment);
        mViewPagerAdapter = new SmallFragmentPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(mViewPagerAdapter);
        // With two pages and a limit of 2, neither fragment is dropped while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentItem);

        commonTitle.setRightText("管理");

        // Toggles only the current tab's flag, fragment and button text. For example, on tab 1
        // with downloadingStatus 0, a tap shows 完成, calls setManagement(1) and sets the flag to 1;
        // the next tap reverts all three. The other tab's flag is left as it was.
        commonTitle.getmRightTv().setOnClickListener(view -> {
            if (viewPager.getCurrentItem() == 0) {
                if (status == 0) {
                    commonTitle.setRightText("完成");
                    videoDownloadOverFragment.setManagement(1);
                    status = 1;
                } else {
                    commonTitle.setRightText("管理");
                    videoDownloadOverFragment.setManagement(0);
                    status = 0;
                }
            } else {
                if (downloadingStatus == 0) {
                    commonTitle.setRightText("完成");
                    videoDownloadingFragment.setManagement(1);
                    downloadingStatus = 1;
                } else {
                    commonTitle.setRightText("管理");
                    videoDownloadingFragment.setManagement(0);
                    downloadingStatus = 0;
                }
            }
        });

        commonTitle.getRightText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires for any right-text change, whichever tab is shown. Whenever the new text
                // is non-empty and contained in 管理, the downloading fragment is put back to mode
                // 0, including when tab 0's toggle sets 管理.
                if (!TextUtils.isEmpty(charSequence.toString()) && "管理".contains(charSequence.toString())) {
                    videoDownloadingFragment.setManagement(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Restores the new tab's button text and mode from its own flag, so each tab keeps
                // its mode across swipes. For example, with management on in tab 0 and
                // downloadingStatus 0, swiping to tab 1 shows 管理.
                Log.e(TAG, "onPageSelected: " + i);
                if (i == 0) {
                    if (status == 1) {
                        commonTitle.setRightText("完成");
                        videoDownloadOverFragment.setManagement(1);
                    } else {
                        commonTitle.setRightText("管理");
                        videoDownloadOverFragment.setManagement(0);
                    }
                } else {
                    if (downloadingStatus == 1) {
                        commonTitle.setRightText("完成");
                        videoDownloadingFragment.setManagement(1);
                    } else {
                        commonTitle.setRightText("管理");
                        videoDownloadingFragment.setManagement(0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(TAG, "onPageScrollStateChanged: " + state);
            }
        });

        // The back control's only shown job is to save the downloading fragment's waiting videos;
        // onBackPressed reuses it through performClick.
        commonTitle.getmBack().setOnClickListener(view -> {
            if (videoDownloadingFragment != null)
                videoDownloadingFragment.saveWaitingLoadVideo();
        });

    }

    /**
     * The currentItem passed here becomes the initially selected tab, so it should be 0 or 1.
     */
    public static void Start(Context context, int currentItem) {
        Intent intent = new Intent(context, OfflineVideoActivity.class);
        intent.putExtra("user_jump_index", currentItem);
        context.startActivity(intent);
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "离线视频";
    }


    /**
     * Callback from the finished fragment; it is ignored unless tab 0 is current, so the
     * off-screen fragment cannot hide the button of the visible tab.
     */
    @Override
    public void isEmptyList(boolean isEmptyList) {
        if (viewPager.getCurrentItem() == 0) {
            if (isEmptyList) {
                commonTitle.getRightText().setVisibility(View.GONE);
            } else {
                commonTitle.getRightText().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule for the downloading fragment: it only affects the button while tab 1 is current.
     */
    @Override
    public void IsEmptyList(boolean isEmptyList) {
        if (viewPager.getCurrentItem() == 1) {
            if (isEmptyList) {
                commonTitle.getRightText().setVisibility(View.GONE);
            } else {
                commonTitle.getRightText().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While tab 1 is current, true hides the button. False shows it and resets its text from
     * downloadingStatus, so the label matches the stored mode.
     */
    @Override
    public void isFirst(boolean isFirst) {
        if (viewPager.getCurrentItem() == 1) {
            Log.e(TAG, "isFirst: " + isFirst);
            if (isFirst) {
                commonTitle.getRightText().setVisibility(View.GONE);
            } else {
                commonTitle.getRightText().setVisibility(View.VISIBLE);
                if (downloadingStatus == 1) {
                    commonTitle.setRightText("完成");
                } else {
                    commonTitle.setRightText("管理");
                }
            }
        }
    }

    /**
     * Lets a fragment close this activity.
     */
    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // After super, performClick runs the back control's listener, so pressing the system back
        // key also saves the waiting videos.
        super.onBackPressed();
        Log.e(TAG, "用户按下返回键  onBackPressed: ");
        commonTitle.getmBack().performClick();
    }
}

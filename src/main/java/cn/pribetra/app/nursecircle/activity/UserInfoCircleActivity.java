/*
 * Shows the profile of the user whose id arrives as user_id: a header given that id, four tabbed
 * lists for the same id, and a follow button in the title bar. net() loads the viewer's follow
 * state for that profile into follow, and showFollow() turns it into the button text. A click goes
 * to changeFollow(), which opens the login screen when checkLogin() returns true and otherwise
 * calls cancelAttention or addAttention according to follow. Only after a successful call is
 * follow flipped, the header given the id again and the result set for the caller.
 */
package cn.pribetra.app.nursecircle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.adapter.SharePagerAdapter;
import cn.pribetra.app.nursecircle.bean.CircleUserInfo;
import cn.pribetra.app.nursecircle.fragment.CircleSubjectListFragment;
import cn.pribetra.app.nursecircle.fragment.CircleTopicListFragment;
import cn.pribetra.app.nursecircle.fragment.QuestionListFragment;
import cn.pribetra.app.nursecircle.fragment.UserCircleListFragment;
import cn.pribetra.app.nursecircle.view.UserDetailHeader;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's circle profile: the header with counts, follow / unfollow in the title bar, and tabs
 * with the user's posts, followed subjects, questions and circle. A follow change is returned with
 * result Constant.CIRCLE_BACK_ATTENTION (user_id, is_follow).
 */
public class UserInfoCircleActivity extends BaseActivity {
    @BindView(R.id.user_detail)
    UserDetailHeader userDetail;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.titleBar)
    CommonTitleBar titleBar;

    private String userId;
    private int homeTag;
    /**
     * 1 means the viewer follows this profile; any other value shows the follow prompt. It stays 0
     * until net() succeeds, so a click before that sends addAttention.
     */
    private int follow;

    public static void start(Context context, String userId, int homeTag) {
        Intent intent = new Intent(context, UserInfoCircleActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("homeTag", homeTag);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, so a caller can start it for a result and read the
     * follow change; it carries no homeTag, so the default applies.
     */
    public static Intent getIntent(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserInfoCircleActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_circle;
    }

    @Override
    protected void initUiAndListener() {
        userId = getIntent().getStringExtra("user_id");
        homeTag = getIntent().getIntExtra("homeTag", MainActivity.HOME_TAG_CIRCLE);
        titleBar.setmTitle("个人主页");
        userDetail.setUserId(userId);
        // One's own profile has nothing to follow.
        titleBar.setRightShowOrHide(!TextUtils.isEmpty(userId) && !userId.equals(SPUtils.getIntance().getUserId()));
        // Bound once; only the button's text changes with follow, and the listener is attached
        // even when the button is hidden.
        titleBar.getmRightTv().setOnClickListener(v -> changeFollow());

        // Order must match the tab titles below: posts, subjects, questions, circle; only the
        // first two also receive homeTag.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CircleTopicListFragment.newInstance(userId, homeTag));
        fragments.add(CircleSubjectListFragment.newInstance(userId, homeTag));
        fragments.add(QuestionListFragment.newInstance(userId));
        fragments.add(UserCircleListFragment.newIntance(userId));
        viewpager.setAdapter(new SharePagerAdapter(getSupportFragmentManager(), fragments, new String[]{"动态", "话题", "问答", "圈子"}));
        // Creates one tab per adapter title and keeps tab selection and page swiping in step.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void net() {
        // Sends the viewer's id and the profile's id; only getFollow() of the answer is used here.
        ApiFactory.getInstance().circleUserInfo(SPUtils.getIntance().getUserId(), userId)
                .compose(RxSchedulers.<CircleUserInfo>io_main())
                .subscribe(new ComObserver2<CircleUserInfo>() {
                    @Override
                    public void onSuccess(CircleUserInfo info) {
                        follow = info.getFollow();
                        showFollow();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
    }

    private void showFollow() {
        titleBar.setRightText(follow == 1 ? "已关注" : "+关注");
    }

    private void changeFollow() {
        // Goes by the return value: true opens LoginActivity with login_tag set and sends no
        // request.
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_tag", true);
            startActivity(intent);
            return;
        }
        // Chosen from follow at click time: 1 unfollows, anything else follows.
        Observable<Data<CircleUserInfo>> call = follow == 1
                ? ApiFactory.getInstance().cancelAttention(userId)
                : ApiFactory.getInstance().addAttention(userId);
        call.compose(RxSchedulers.<CircleUserInfo>io_main())
                .subscribe(new ComObserver2<CircleUserInfo>() {
                    @Override
                    public void onSuccess(CircleUserInfo info) {
                        // Flipped from the old value instead of being read from info: 1 becomes 0,
                        // and 0 or any other value becomes 1.
                        follow = follow == 1 ? 0 : 1;
                        showFollow();
                        userDetail.setUserId(userId);
                        Intent data = new Intent();
                        data.putExtra("user_id", userId);
                        data.putExtra("is_follow", follow);
                        // Each success replaces the result, so the caller sees the last state; for
                        // example follow then unfollow returns is_follow 0. If no call succeeds,
                        // no result is set here.
                        setResult(Constant.CIRCLE_BACK_ATTENTION, data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "个人主页";
    }
}

/*
 * A header for a user's detail page. It inflates head_user_detail into itself and binds its views.
 * When a user id is set, it requests circle user info for the pair made of the stored logged-in
 * user id and the viewed user id. The reply fills the follow and fan counts, the nickname, the
 * gender checkbox and the avatar. Clicks on the two count views go through onClick to
 * startListActivity, which gets 0 for follows and 1 for fans.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.Agent;
import cn.pribetra.app.nursecircle.bean.CircleUserInfo;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;

import io.reactivex.disposables.Disposable;

public class UserDetailHeader extends FrameLayout {

    private String userId;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_nick)
    CheckBox userNick;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.max_height)
    RelativeLayout maxHeight;
    private Unbinder bind;
    private Disposable disposable;
    private ProgressDialog dialog;

    public UserDetailHeader(Context context) {
        // Delegates to the two-argument constructor, which inflates the layout and binds the
        // fields.
        this(context, null);
    }

    public UserDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        bind = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.head_user_detail, this));
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Every call starts a new request, even for the same id.
        notifyData();
    }

    //更新数据
    private void notifyData() {
        ApiFactory.getInstance().circleUserInfo(SPUtils.getIntance().getUserId(), userId)
                .compose(RxSchedulers.<CircleUserInfo>io_main())
                .subscribe(new ComObserver2<CircleUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(CircleUserInfo circleUserInfo) {
                        // The bound fields are null after unbind, so a reply that arrives late
                        // stops here without touching any view.
                        if (userNick == null) {
                            return;
                        }
                        if (tvAttention == null) {
                            return;
                        }
                        if (tvFans == null) {
                            return;
                        }
                        int follow = circleUserInfo.getFollowCount();//关注作者数
                        // For example, a follow count of 8 gives the text "8 关注", styled by
                        // getSpannable.
                        tvAttention.setText(getSpannable(follow, "关注"));
                        int fans = circleUserInfo.getFansCount();//作者的粉丝数
                        tvFans.setText(getSpannable(fans, "粉丝"));

                        Agent user = circleUserInfo.getUser();
                        // Without user data, only the counts are updated.
                        if (user == null) {
                            return;
                        }
                        // The checkbox is checked when gender is 0 and unchecked for any other
                        // value.
                        userNick.setChecked(user.getGender() == 0);
                        userNick.setText(user.getNickName());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // isAttachedToWindow exists from API 19. On those versions the avatar
                            // is loaded only while the view is attached, and on older versions it
                            // is always loaded.
                            if (isAttachedToWindow()) {
                                GlideHelper.loadUserHead(getContext(), user.getAvatar(), userHead);
                            }
                        } else {
                            GlideHelper.loadUserHead(getContext(), user.getAvatar(), userHead);
                        }
                    }
                });
    }

    protected SpannableStringBuilder getSpannable(int num, String tag) {
        // Builds the number followed by a space and then the tag, with the color_6666 color and a
        // 1.3 size proportion applied through SpannableStringUtils.
        return SpannableStringUtils
                .getBuilder(num + " ")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_6666))
                .setProportion(1.3f)
                .append(tag)
                .create();
    }

    public int getMaxHeight() {
        // A spec of 0 is UNSPECIFIED with size 0, so the height is the layout's natural height,
        // free of any parent limit.
        maxHeight.measure(0, 0);
        return maxHeight.getMeasuredHeight();
    }

    @OnClick({R.id.attention, R.id.tv_attention, R.id.tv_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            // The id is compared against tv_attention and tv_fans. No other id leads to any
            // action.
            case R.id.tv_attention:
                startListActivity(0);
                break;
            case R.id.tv_fans:
                startListActivity(1);
                break;
        }
    }

    public ImageView getUserHead() {
        return userHead;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the request subscription if one was stored.
        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * @param transitOrCatalogue 0 是关注，1是粉丝
     */
    private void startListActivity(int transitOrCatalogue) {
        // A null or empty user id returns at once.
        if (TextUtils.isEmpty(userId)) return;
    }
}

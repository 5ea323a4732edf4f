package cn.pribetra.app.nursecircle.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.nursecircle.bean.CirclePoint;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.eventbus.ShareNum;
import cn.pribetra.app.nursecircle.util.CircleUtil;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NewThreeInOne extends FrameLayout {
    /**
     * Returned by ButterKnife.bind in init, which fills the three annotated view fields below.
     */
    private Unbinder bind;

    @BindView(R.id.share_tv)
    DrawLeftTextView shareTv;
    @BindView(R.id.comment_tv)
    DrawLeftTextView commentTv;
    @BindView(R.id.up_tv)
    DrawLeftRadioButton upTv;
    private Context context;

    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        from.inflate(R.layout.new_three_in_one, this);
        // Binding must come after inflate, because it looks up the three child views by id in the
        // inflated hierarchy.
        bind = ButterKnife.bind(this);

    }

    public void setShareNum(int shareNum) {

        shareTv.setText("分享");
    }

    public void setCommentNum(int commentNum) {

        // A comment count of zero or less shows the placeholder label; any other value shows the
        // number.
        if (commentNum <= 0) {
            commentTv.setText("评论");
        } else {
            commentTv.setText(String.valueOf(commentNum));
        }
    }

    public void setUpNum(int num) {
        if (num <= 0) {
            upTv.setText("点赞");
        } else {
            upTv.setText(String.valueOf(num));
        }

    }

    public NewThreeInOne(Context context) {
        this(context, null);
        this.context = context;
    }

    public NewThreeInOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public NewThreeInOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    /**
     * When true, onInterceptTouchEvent claims every touch, so the share, comment and like children
     * receive none.
     */
    private boolean canTouche = false;

    public boolean isCanTouche() {
        return canTouche;
    }

    public void setCanTouche(boolean canTouche) {
        this.canTouche = canTouche;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (canTouche) {
            // Returning true sends the rest of the gesture to this view's own onTouchEvent instead
            // of the children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setUpListener(OnClickListener listener) {
        upTv.setOnClickListener(listener);
    }

    public void setCommonListener(OnClickListener listener) {
        commentTv.setOnClickListener(listener);
    }

    public void setShareListener(OnClickListener listener) {
        shareTv.setOnClickListener(listener);
    }

    public void setUpChecked(boolean checked) {
        upTv.setChecked(checked);
    }

    public boolean isChecked() {

        return upTv.isChecked();
    }

    //在这里注册EventBus
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means the bus holds no reference once
        // the view leaves the window; ShareNum events posted while it is detached are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

    }

    private Topic topic;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void doshare(ShareNum msg) {
        // ShareNum events are ignored until a Topic has been set. The QuestionListCircle overload
        // never sets topic, so those events don't affect it.
        if (topic == null) {
            return;
        }
        // topic is the same object the caller passed in, so the caller's Topic also sees the
        // incremented count.
        topic.setShareCount(topic.getShareCount() + 1);
        setData(topic);
    }

    public void setData(Topic data) {
        if (data == null) {
            return;
        }
        this.topic = data;

        //数量处理
        int up_count = data.getUpCount();
        setUpNum(up_count);

        int share_count = data.getShareCount();
        setShareNum(share_count);

        int comment_count = data.getCommentCount();
        setCommentNum(comment_count);
    }

    public void setData(Topic data, TextView amount_tv) {
        if (data == null) {
            return;
        }
        this.topic = data;

        //数量处理
        int up_count = data.getUpCount();
        setUpNum(up_count);

        int share_count = data.getShareCount();
        setShareNum(share_count);

        int comment_count = data.getCommentCount();
        setCommentNum(comment_count);

        setShareListener(v -> CircleUtil.share(getContext(), data.getId(), 3));


        setUpListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.checkLogin() returns true, the tap opens LoginActivity and
                // changes neither the count nor the Topic.
                if (CommonUtil.checkLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("login_tag", false);
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                //防止抖动
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (v != null) {
                            v.setEnabled(true);
                        }
                    }
                }, 500);


                int upCount = data.getUpCount();

                // The button's checked state after the tap decides the action: checked counts as a
                // like, unchecked as an unlike.
                if (isChecked()) {
                    upCount++;

                    data.setIsUp(1);

                    //点赞
                    ApiFactory.getInstance().upTopicAdd(data.getId(), data.getCreateBy(), String.valueOf(0),SPUtils.getIntance().getUserId()).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<BEAN>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(BEAN bean) {

                        }
                    });

                } else {
                    upCount--;
                    if (upCount < 0) {
                        upCount = 0;
                    }

                    data.setIsUp(0);
                    CircleUtil.deleteUp(data.getId(), data.getCreateBy(), 0);

                }

                // The model is updated first, then the label. For example, 0 becomes 1 and shows
                // "1"; 1 becomes 0 and shows the placeholder label.
                data.setUpCount(upCount);
                setUpNum(upCount);

            }
        });
    }

    /**
     * Makes the view visible, moves it 120 px up while it shifts 30 px left and back, and fades
     * its alpha to 0, all together at a linear pace over 1.2 s.
     */
    protected void animation(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", 0f, -30f, 0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", 0f, -120f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "alpha", 4f, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animY, animX, scaleX);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(1200);
        set.start();
    }

    /**
     * data and list must be non-null because they are used without checks. The like state is kept
     * by adding or removing the post id in the caller's list, so the caller sees the change after
     * each tap.
     */
    public void setData(QuestionListCircle data, ArrayList<String> list, TextView amount_tv) {
        //数量处理
        int up_count = data.getUpCount();
        setUpNum(up_count);

        int share_count = data.getShareCount();
        setShareNum(share_count);

        int comment_count = data.getCommentCount();
        setCommentNum(comment_count);

        String id = data.getId();

        //是否点赞
        upTv.setChecked(list.contains(id));

        //是否可以点赞
        upTv.setEnabled(!TextUtils.isEmpty(id));

        shareTv.setEnabled(!TextUtils.isEmpty(id));

        //可以点赞的情况下
        setUpListener(v -> {
            if (TextUtils.isEmpty(id)) {
                return;
            }

            int upCount = data.getUpCount();

            if (!upTv.isChecked()) {
                upCount--;
                if (upCount < 0) {
                    upCount = 0;
                }
                list.remove(id);
            } else {
                list.add(id);
                upCount++;

                // Only the like path sends a request. A positive amount in the response is shown
                // floating on amount_tv, for example 5 shows as "+5".
                ApiFactory.getInstance().addUp(id).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<CirclePoint>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(CirclePoint circlePoint) {
                        if (amount_tv == null) {
                            return;
                        }
                        if (circlePoint.getAmount() > 0) {
                            amount_tv.setText("+" + circlePoint.getAmount());
                            animation(amount_tv);
                        }
                    }
                });
            }

            setUpNum(upCount);
            data.setUpCount(upCount);
        });

        setShareListener(v -> {
            // Sharing here only increments the local count and the model.
            int i = data.getShareCount() + 1;
            setShareNum(i);
            data.setShareCount(i);
        });

    }
}

/*
 * Renders one answer: the author's avatar and name, the text with an optional reply prefix, the
 * time, an image grid, an up-vote checkbox and a best-answer label. setData stores the item, the
 * caller's list of liked answer ids and a display type, then notifyData binds every view. The
 * liked-id list is shared and changed in place when the checkbox toggles. switchTvBestAnswerStates
 * reads item, so it must follow setData, and setIsAuthor should come before it because the author
 * flag decides whether "set as best" can be tapped. The best-answer subscription is disposed when
 * the view leaves the window.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.eventbus.BestAnswer;
import cn.pribetra.app.nursecircle.adapter.MyNineGridImageViewAdapter;
import cn.pribetra.app.nursecircle.adapter.UserClickListener;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.impl.OnBooleanListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 回答
 */

public class AnswerWidget extends FrameLayout {
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.cb_up)
    CheckBox cbUp;
    @BindView(R.id.tv_content)
    CustomWidgetTextView tvContent;
    @BindView(R.id.nine_grid_view)
    NineGridImageView nineGridView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all_answer)
    TextView tvAllAnswer;
    @BindView(R.id.tv_best_answer)
    TextView tvBestAnswer;
    /**
     * This is the caller's own list of answer ids already liked. It sets the checkbox state and is
     * added to or removed from on toggle, so the caller sees every change.
     */
    private List<String> cacheUp;
    QuestionAnswer item;
    int type;
    private Unbinder bind;
    private boolean isAuthor = false;

    public AnswerWidget(Context context) {
        this(context, null);
    }

    public AnswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_answer, this, true);
        // Binding after inflation fills the annotated fields from widget_answer, so each @BindView
        // id must exist in that layout.
        bind = ButterKnife.bind(this);
    }

    /**
     * 是否显示查看该问题所有回答
     */
    public void setShowAllAnswer(boolean isShow) {
        tvAllAnswer.setVisibility(isShow ? VISIBLE : GONE);
    }


    /**
     * upId must not be null, since notifyData calls contains on it.
     */
    public void setData(QuestionAnswer item, List<String> upId, int type) {
        this.cacheUp = upId;
        this.item = item;
        this.type = type;
        notifyData();
    }


    private void notifyData() {
        // A null item leaves the views showing whatever was bound before.
        if (item == null)
            return;
        GlideHelper.loadUserHead(getContext(), item.getUserPhoto(), ivUser);
        tvNickName.setText(item.getUserNickname());
        // The context is cast to Activity, so the widget must be created with an Activity context.
        ivUser.setOnClickListener(new UserClickListener(item.getUserId(), (Activity) getContext()));
        String content = item.getContent();
        // Display types: 0 disables taps on the content with loadMore off, 1 enables taps with
        // loadMore off, and 2 enables taps with loadMore on. 3 is like 2, but also limits the text
        // to two lines ending in an ellipsis. Any other value keeps the item's current loadMore
        // flag.
        switch (type) {
            case 0:
                tvContent.setAllViewCanClick(false);
                item.setLoadMore(false);
                break;
            case 1:
                tvContent.setAllViewCanClick(true);
                item.setLoadMore(false);
                break;
            case 2:
                tvContent.setAllViewCanClick(true);
                item.setLoadMore(true);
                break;
            case 3:
                item.setLoadMore(true);
                tvContent.setAllViewCanClick(true);
                tvContent.setMaxLines(2);
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                break;
        }

        // The text view starts from the item's loadMore flag, and the listener writes later
        // changes back to the item. Binding the same item again therefore restores its state.
        tvContent.setLoadMore(item.isLoadMore());
        tvContent.setOnBooleanListener(new OnBooleanListener() {
            @Override
            public void onChanged(boolean isTrue) {
                item.setLoadMore(isTrue);
            }
        });
        setTextContent(content);

        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            //姑且认为是标准时间格式，不抛异常
            tvTime.setText(createTime.substring(0, 16));
        } else {
            tvTime.setText("");
        }
        List<ThumbnailBean> medias = item.getMedias();
        // With no media the grid is hidden and its data and adapter are cleared, so no images from
        // a previous item remain.
        if (medias == null || medias.isEmpty()) {
            nineGridView.setVisibility(GONE);
            nineGridView.setImagesData(null);
            nineGridView.setAdapter(null);
        } else {
            nineGridView.setVisibility(VISIBLE);
            nineGridView.setAdapter(new MyNineGridImageViewAdapter());
            nineGridView.setImagesData(medias);
        }

        // Liking needs an answer id, so the checkbox is disabled without one. Its checked state
        // mirrors whether the id is in cacheUp.
        cbUp.setEnabled(!TextUtils.isEmpty(item.getId()));
        cbUp.setChecked(cacheUp.contains(item.getId()));
        // A count of zero or less shows the "like" label instead of a number.
        if (item.getUpCount() <= 0)
            cbUp.setText("点赞");
        else
            cbUp.setText("" + item.getUpCount());
        cbUp.setOnClickListener(v -> {
            // The checkbox has already toggled when this runs, so isChecked gives the new state.
            // Only checking sends a request, and its result is ignored. Both branches update the
            // count and the cache at once: a count of 5 becomes 6 when checked and the id is
            // added, then 5 again when unchecked and the id is removed.
            if (cbUp.isChecked()) {
                ApiFactory.getInstance()
                        .answerUpAdd(item.getId())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new ComObserver2() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Object data) {
                            }
                        });
                item.setUpCount(item.getUpCount() + 1);
                cbUp.setText("" + item.getUpCount());
                cacheUp.add(item.getId());
            } else {
                item.setUpCount(item.getUpCount() - 1);
                cbUp.setText("" + item.getUpCount());
                cacheUp.remove(item.getId());
            }
        });
    }

    /**
     * Holds the latest best-answer subscription so that onDetachedFromWindow can dispose it. Each
     * new request replaces it.
     */
    Disposable disposable;
    private int bestType;

    /**
     * Sends the question id and the answer id, and returns at once without an answer id. On
     * success it marks the item as best and posts a BestAnswer event. This method does not redraw
     * tvBestAnswer.
     */
    private void netForBestAnswer() {

        if (TextUtils.isEmpty(item.getId()))
            return;
        ApiFactory.getInstance().chooseBestAnswer(item.getQuestionId(), item.getId())
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        item.setIsBestAnswer(1);
                        EventBus.getDefault().post(new BestAnswer());
                    }
                });
    }

    private void setTextContent(String s) {
        if (TextUtils.isEmpty(s)) {
            tvContent.setVisibility(GONE);
        } else {
            // With a reply nickname X and text "ok", the view shows "Reply X: ok" with only X in
            // bold.
            if (!TextUtils.isEmpty(item.getReply_userNickname())) {
                tvContent.setText(SpannableStringUtils.getBuilder("回复 ")
                        .append(item.getReply_userNickname())
                        .setBold()
                        .append(": ")
                        .append(s)
                        .create());
                tvContent.setVisibility(VISIBLE);
            } else {
                tvContent.setText(s);
                tvContent.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setBestType(int bestType) {
        this.bestType = bestType;
    }

    /**
     * If the item is already the best answer, the icon label shows whatever defaultState is.
     * Otherwise 0 hides the label, 1 offers "set as best" under the author rule below, and 2 goes
     * through the 0 path and hides it. Other values leave the label unchanged.
     */
    public void switchTvBestAnswerStates(int defaultState) {
        if (item.getIsBestAnswer() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.best_answer);
            tvBestAnswer.setVisibility(View.VISIBLE);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvBestAnswer.setCompoundDrawables(drawable, null, null, null);
            tvBestAnswer.setText("最佳答案");
            tvBestAnswer.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
        } else {
            switch (defaultState) {
                case 0:
                    tvBestAnswer.setVisibility(View.GONE);
                    break;
                case 1:
                    tvBestAnswer.setCompoundDrawables(null, null, null, null);
                    tvBestAnswer.setTextColor(CommonUtil.getColor(R.color.color_9999));
                    tvBestAnswer.setVisibility(View.VISIBLE);
                    tvBestAnswer.setText("设为最佳");
                    // Only the question's author sees the option, and never on their own answer.
                    // In every other case the label is hidden and its click listener removed, so a
                    // reused view cannot send a stale request. getUserId must not return null
                    // here.
                    if (isAuthor && !SPUtils.getIntance().getUserId().equals(item.getUserId())) {
                        tvBestAnswer.setVisibility(View.VISIBLE);
                        tvBestAnswer.setOnClickListener(v -> {
                            netForBestAnswer();
                        });
                    } else {
                        tvBestAnswer.setVisibility(View.GONE);
                        tvBestAnswer.setOnClickListener(null);
                    }
                    break;
                case 2:
                    switchTvBestAnswerStates(0);
                    break;
            }

        }
    }

    public void setIsAuthor(boolean b) {
        isAuthor = b;
    }
}

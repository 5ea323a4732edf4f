/*
 * Renders one question post: the author's avatar and nickname, a shortened creation time, the
 * content prefixed with a coloured #type# tag, up to nine thumbnails, the reward in nurse hats,
 * the answer count and a follow toggle. The constructor inflates the layout and binds the
 * annotated fields through ButterKnife. setData stores the QuestionListCircle, and notifyData
 * pushes each field into the views. The follow toggle sends an add or delete request; on success
 * it writes the new isFollow value back into the same model and re-syncs the checkbox from it.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.adapter.MyNineGridImageViewAdapter;
import cn.pribetra.app.nursecircle.adapter.UserClickListener;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.impl.OnBooleanListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.util.ThumbnailUtil;
import cn.pribetra.app.uilts.SpannableStringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class QuestionItem extends FrameLayout {
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.content_tv)
    CustomWidgetTextView contentTv;
    @BindView(R.id.nine_grid_view)
    NineGridImageView nineGridView;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.already_give_hat_rb)
    RadioButton alreadyGiveHatRb;
    @BindView(R.id.top_text_tv)
    TextView topTextTv;
    @BindView(R.id.show_hide_top)
    LinearLayout showHideTop;
    @BindView(R.id.attention)
    Attention attention;
    private Unbinder bind;

    public QuestionItem(Context context) {
        this(context, null);
    }

    public QuestionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_question, this);
        // Binding must follow inflation, because each @BindView id is looked up among the children
        // just added; the returned Unbinder is kept in bind.
        bind = ButterKnife.bind(this);
        showHideTop.setVisibility(VISIBLE);
    }

    /**
     * The model is shared with the follow callbacks, which change its isFollow value.
     */
    private QuestionListCircle questionAnswer;

    public void setData(QuestionListCircle questionAnswer) {
        this.questionAnswer = questionAnswer;
        notifyData();
    }

    void notifyData() {
        // With no model, nothing is drawn and the views keep what they showed before.
        if (questionAnswer == null)
            return;
        GlideHelper.loadUserHead(getContext(), questionAnswer.getUserPhoto(), headIv);
        // The cast requires the view to have been created with an Activity context; any other
        // context throws ClassCastException.
        headIv.setOnClickListener(new UserClickListener(questionAnswer.getUserId(), (Activity) getContext()));
        nickName.setText(questionAnswer.getUserNickname());
        // This keeps characters 5 to 15 of the creation time, so a string shaped yyyy-MM-dd
        // HH:mm:ss becomes MM-dd HH:mm. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        dateTv.setText(questionAnswer.getCreateTime().substring(5, 16));
        contentTv.setLoadMore(true);
        String type = questionAnswer.getType();
        // The type appears as a #type# prefix in the theme colour, and the content follows it.
        contentTv.setText(SpannableStringUtils.getBuilder("#" + type + "#")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_main_theme))
                .append(questionAnswer.getContent())
                .create());
        List<ThumbnailBean> thumbnailBeen = ThumbnailUtil.getSoftImageList(questionAnswer.getMedias());
        // An empty thumbnail list hides the grid. Otherwise the adapter must be set before
        // setImagesData, because NineGridImageView creates image views only through its adapter.
        if (thumbnailBeen.isEmpty()) {
            nineGridView.setVisibility(GONE);
            nineGridView.setAdapter(null);
        } else {
            nineGridView.setVisibility(VISIBLE);
            nineGridView.setAdapter(new MyNineGridImageViewAdapter());
            nineGridView.setImagesData(thumbnailBeen);
        }
        setNumOfDiscuss(questionAnswer.getCommentCount());
        score();
        attention();
    }


    private void attention() {
        // The checkbox is synced from the model before the listener is installed, so the toggle
        // starts from the stored isFollow value.
        initAttention();
        attention.setOnBooleanListener(new OnBooleanListener() {
            @Override
            public void onChanged(boolean isCheck) {
                String userId = questionAnswer.getUserId();
                // Unchecked means add a follow and checked means remove it. A successful
                // request updates the local state here.
                if (isCheck == false) {
                    ApiFactory.getInstance()
                            .topic2FollowAdd(userId)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Observer<Data>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Data data) {
                                    // After a successful follow, the model records it and the
                                    // toggle is redrawn from the model.
                                    questionAnswer.setIsFollow(1);
                                    initAttention();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    ApiFactory.getInstance()
                            .topic2FollowDelete(userId)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Observer<Data>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Data data) {
                                    // After a successful unfollow, isFollow becomes 0 and
                                    // initAttention unchecks the toggle.
                                    questionAnswer.setIsFollow(0);
                                    initAttention();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
    }

    protected void initAttention() {
        // Only isFollow == 1 counts as followed; any other value leaves the toggle unchecked.
        attention.setChecked(questionAnswer.getIsFollow() == 1 ? true : false);
    }

    private void score() {
        int score = questionAnswer.getScore();
        // A score of zero or less hides the reward. With score 5, a chosen best answer shows
        // 已悬赏5护士帽 checked, and otherwise 悬赏5护士帽 unchecked.
        if (score > 0) {
            alreadyGiveHatRb.setVisibility(VISIBLE);
            if (questionAnswer.getIsChooseBestAnswer() == 1) {//表示已经选了最佳回答者
                alreadyGiveHatRb.setText("已悬赏" + score + "护士帽");
                alreadyGiveHatRb.setChecked(true);
            } else {
                alreadyGiveHatRb.setText("悬赏" + score + "护士帽");
                alreadyGiveHatRb.setChecked(false);
            }
        } else {
            alreadyGiveHatRb.setVisibility(GONE);
        }
    }

    private void setNumOfDiscuss(int count) {//回答的数量
        // With a count of 3 this shows 全部回答 · 3.
        topTextTv.setText("全部回答" + " · " + count);
    }
}

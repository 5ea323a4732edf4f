/*
 * Binds Topic items from the nurse circle feed into list rows, one row layout per topic. bindData
 * hands each row to small per-widget binders: a header on the first row, subject and content text,
 * avatar and nickname, time, a place label built from address JSON, the media grid, the
 * like/comment bar and a follow button. Follow requests go through ApiFactory with the io-to-main
 * scheduler. On success, attention_change rewrites the follow flag on every loaded topic by that
 * author and refreshes the list. typeText, homeTag and isHiden are set up front and read on each
 * bind.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.impl.CircleHeaderListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.Attention;
import cn.pribetra.app.nursecircle.view.CustomWidgetTextView;
import cn.pribetra.app.nursecircle.view.NewThreeInOne;
import cn.pribetra.app.nursecircle.view.NineGridImageView;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends CommonAdapter<Topic> {
    /**
     * Theme color resolved once in the constructor and used to tint the subject prefix in
     * collapsedTextView.
     */
    private int colorRed;
    /**
     * Passed unchanged to DynamicDetailActivity when a row's bar is clicked.
     */
    private int homeTag;
    /**
     * When true, atention hides the follow button on every row before any other check.
     */
    private boolean isHiden;
    /**
     * Header text shown above the first row and handed to the detail screen; empty or null hides
     * the header.
     */
    private final String typeText;

    public TopicListAdapter(Context context, ArrayList<Topic> arr, String type, int homeTag) {
        super(context, arr);
        this.typeText = type;
        colorRed = ContextCompat.getColor(context, R.color.color_main_theme);
        this.homeTag = homeTag;
    }

    @Override
    public int getLayout(int i) {
        return R.layout.item_topic_list;
    }

    /**
     * Only stores the flag and does not refresh, so rows already on screen keep their button until
     * they are bound again.
     */
    public void setAttentionHiden(boolean isHiden) {
        this.isHiden = isHiden;
    }

    @Override
    public void bindData(CommonViewHolder holder, final int i) {
        // Every helper below receives this same topic instance, read from the adapter by position.
        final Topic topic = getItem(i);
        top_text_tv(holder, i);
        collapsedTextView(holder, topic);
        head_iv(holder, topic);
        nick_name(holder, topic);
        date_tv(holder, topic);
        loaction_tv(holder, topic);
        nine_grid_view(holder, topic);
        new_three_in_one(holder, topic);
        atention(holder, topic);
    }

    private String city;

    /**
     * Sets up the combined bar: touch mode, like state, a click that opens the detail screen, and
     * the floating text view it animates.
     */
    private void new_three_in_one(CommonViewHolder holder, final Topic topic) {
        NewThreeInOne three = holder.getTView(R.id.new_three_in_one);
        // Passes true exactly when the topic has no id.
        three.setCanTouche(TextUtils.isEmpty(topic.getId()));
        boolean fabulous = topic.getIsUp() == 1;
        three.setCommonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A topic without an id has nothing to open, so the click is ignored.
                if (TextUtils.isEmpty(topic.getId())) {
                    return;
                }

                DynamicDetailActivity.start(context, typeText, topic, homeTag);

            }
        });
        three.setUpChecked(fabulous);
        // Reset on every bind so an animation or visibility left from a topic previously bound to
        // this row does not show; setData then receives the view.
        TextView tvAnim = holder.getTView(R.id.tv_anim);
        tvAnim.clearAnimation();
        tvAnim.setVisibility(View.GONE);

        three.setData(topic, tvAnim);
    }

    /**
     * Two-stage float on the given view, using TranslateAnimation pixel deltas from its layout
     * position. The view is made visible, then moves 30 px left and 60 px up over 600 ms. A second
     * 600 ms linear stage then runs from (-30, -60) back to x 0 and up to y -120.
     */
    protected void animation(final View voiceLeft) {
        voiceLeft.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0.0f, -30.0f, 0.0f, -60.0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(600);
        voiceLeft.startAnimation(animation);
        animation.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second stage starts where the first ended, so the motion is continuous.
                TranslateAnimation animation2 = new TranslateAnimation(-30.0f, 0.0f, -60.0f, -120.0f);
                animation2.setInterpolator(new LinearInterpolator());
                animation2.setDuration(600);
                animation2.setInterpolator(new LinearInterpolator());
                voiceLeft.startAnimation(animation2);
                voiceLeft.setVisibility(View.GONE);
            }
        });

    }


    /**
     * A null or empty media list detaches the grid adapter and hides the grid; otherwise a new
     * adapter is attached before the images are set.
     */
    private void nine_grid_view(CommonViewHolder holder, Topic topic) {
        List<ThumbnailBean> medias = topic.getMedias();
        NineGridImageView nineGridImageView = holder.getTView(R.id.nine_grid_view);
        if (medias == null || medias.isEmpty()) {
            nineGridImageView.setAdapter(null);
            nineGridImageView.setVisibility(View.GONE);
        } else {
            nineGridImageView.setVisibility(View.VISIBLE);
            //设置适配器
            nineGridImageView.setAdapter(new MyNineGridImageViewAdapter());
            //设置数据
            nineGridImageView.setImagesData(medias);
        }
    }

    /**
     * Decides the follow button's visibility and checked state, and wires the click to the follow
     * or unfollow request.
     */
    private void atention(CommonViewHolder holder, final Topic item) {
        final Attention ui = holder.getTView(R.id.atention);
        if (isHiden) {
            ui.setVisibility(View.GONE);
            return;
        }

        // Topics without an id get no follow button.
        if (TextUtils.isEmpty(item.getId())) {
            ui.setVisibility(View.GONE);
            return;
        } else {
            // getCreateBy must be non-null here. Matching the stored user id hides the button on
            // the user's own posts, while the checked state and listener below are still set.
            if (item.getCreateBy().equals(SPUtils.getIntance().getUserId())) {
                ui.setVisibility(View.GONE);
            } else {
                ui.setVisibility(View.VISIBLE);
            }
        }
        ui.setChecked(item.getIs_follow() == 1);
        ui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Author and flag are read when the click happens, not at bind time.
                final String user_id = item.getCreateBy();
                // A followed author is unfollowed and anyone else is followed; the local flag
                // changes only once the request emits a response.
                if (item.getIs_follow() == 1) {
                    ApiFactory.getInstance().topic2FollowDelete(user_id)
                            .compose(RxSchedulers.<Data>io_main())
                            .subscribe(new Observer<Data>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Data value) {
                                    // Only a successful response updates the flags; errors leave
                                    // the button as it was.
                                    attention_change(user_id, 0);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                } else {
                    ApiFactory.getInstance().topic2FollowAdd(user_id)
                            .compose(RxSchedulers.<Data>io_main())
                            .subscribe(new Observer<Data>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Data value) {
                                    attention_change(user_id, 1);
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

    /**
     * Sets the follow flag on every loaded topic whose creator matches user_id, so all posts by
     * that author agree, then rebinds the rows. Example: with three topics by "u7" and one by
     * "u9", attention_change("u7", 1) sets the flag on the three and leaves "u9" alone. user_id
     * must be non-null.
     */
    public void attention_change(String user_id, int follow) {
        for (Topic t : list) {
            if (user_id.equals(t.getCreateBy())) {
                t.setIs_follow(follow);
            }
        }
        //status 如果传值的话 1代表关注 0代表未关注

        notifyDataSetChanged();
    }

    private void loaction_tv(CommonViewHolder holder, Topic topic) {
        String location = topic.getAddress();
        TextView ui = holder.getTView(R.id.loaction_tv);

        if (TextUtils.isEmpty(location)) {
            ui.setVisibility(View.GONE);
        } else {
            // A null parse result leaves every part null, so the label ends up hidden.
            GaoDeLocation ll = JsonUtils.fromJson(location, GaoDeLocation.class);
            String cityName = null;
            String province = null;
            String city = null;
            if (ll != null) {
                cityName = ll.getCity();
                province = ll.getProvince();
                city = ll.getDistrict();
            }
            // The province stands in when the city is empty. Example: city "", province
            // "Zhejiang", district "" gives "Zhejiang".
            if (TextUtils.isEmpty(cityName)) {
                cityName = province;
            }

            // The district is appended after a middle dot. Example: city "Hangzhou", district
            // "Xihu" gives "Hangzhou·Xihu".
            if (!TextUtils.isEmpty(city)) {
                cityName = cityName + "·" + city;
            }

            if (TextUtils.isEmpty(cityName)) {

                ui.setVisibility(View.GONE);

            } else {
                ui.setVisibility(View.VISIBLE);
                ui.setText(cityName);
            }
        }
    }

    private void date_tv(CommonViewHolder holder, Topic topic) {
        holder.setText(R.id.date_tv, topic.getCreateTime());
    }

    private void nick_name(CommonViewHolder holder, Topic topic) {
        holder.setText(R.id.nickName, topic.getUserNickname());

        // Nickname and avatar both get a CircleHeaderListener built from the same author id.
        holder.getTView(R.id.nickName).setOnClickListener(new CircleHeaderListener(context, topic.getCreateBy()));
    }

    private void head_iv(CommonViewHolder holder, Topic topic) {
        ImageView imageView = holder.getTView(R.id.head_iv);
        GlideHelper.loadUserHead(context, topic.getUserPhoto(), imageView);
        imageView.setOnClickListener(new CircleHeaderListener(context, topic.getCreateBy()));
    }

    /**
     * The header appears only at position 0. Other positions hide it explicitly so a row view once
     * used for position 0 loses it.
     */
    public void top_text_tv(CommonViewHolder holder, int i) {
        TextView ui = holder.getTView(R.id.top_text_tv);
        if (TextUtils.isEmpty(typeText)) {
            ui.setVisibility(View.GONE);
        } else {
            if (i == 0) {
                ui.setVisibility(View.VISIBLE);
                ui.setText(typeText);
            } else {
                ui.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the text when subject and content are both empty. Otherwise nulls become "" so the
     * joined text never reads "null".
     */
    public void collapsedTextView(CommonViewHolder holder, Topic item) {
        CustomWidgetTextView contentText = holder.getTView(R.id.content_tv);
        String content = item.getContent();
        String subject = item.getSubjectTitle();
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(subject)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            if (null == content) {
                content = "";
            }
            if (null == subject) {
                subject = "";
            }

            // When isLoadMore() is true, the subject is spanned in colorRed, followed by the
            // content; otherwise both are joined as plain text. Example: subject "#Night shift#"
            // with content "tired" shows "#Night shift#tired", with the prefix colored only in the
            // first case.
            if (contentText.isLoadMore()) {
                contentText.setText(
                        SpannableStringUtils.getBuilder(subject)
                                .setForegroundColor(colorRed)
                                .append(content)
                                .create());
            } else {
                contentText.setText(subject + content);
            }

        }
    }

}

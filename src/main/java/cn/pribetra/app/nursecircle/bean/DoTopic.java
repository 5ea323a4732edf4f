/*
 * Binds one Topic to a list row held in a CommonViewHolder. bindData calls one helper per widget,
 * and each helper reads a Topic field and sets text, visibility, images or click listeners. The
 * context and typeText given to the constructor are shared by all helpers: typeText labels only
 * the first row and is passed on when DynamicDetailActivity opens. Follow state lives in the
 * Topic's is_follow field, changes only after the follow add or delete request emits, and is then
 * copied into the Attention widget. Because holders can be rebound, each helper sets both the
 * shown and hidden cases on every call.
 */
package cn.pribetra.app.nursecircle.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.adapter.CommonViewHolder;
import cn.pribetra.app.nursecircle.adapter.MyNineGridImageViewAdapter;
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

import java.util.List;

public class DoTopic {
    Context context;
    String typeText;
    /**
     * Resolved once from the theme colour resource; collapsedTextView uses it to tint the subject
     * title.
     */
    private final int colorRed;

    public DoTopic(Context context, String typeText) {
        this.context = context;
        this.typeText = typeText;
        colorRed = ContextCompat.getColor(context, R.color.color_main_theme);
    }

    /**
     * Each helper covers both the visible and the hidden case, so rebinding the same holder
     * overwrites the previous topic's state. initAttention is not part of this sequence, so the
     * attention view is left hidden.
     */
    public void bindData(CommonViewHolder holder, Topic topic, int position) {
        top_text_tv(holder, position);
        collapsedTextView(holder, topic);
        head_iv(holder, topic);
        nick_name(holder, topic);
        date_tv(holder, topic);
        loaction_tv(holder, topic);

        atention(holder, topic);
        nine_grid_view(holder, topic);
        new_three_in_one(holder, topic);
    }

    private void new_three_in_one(CommonViewHolder holder, Topic topic) {
        NewThreeInOne newThreeInOne = holder.getTView(R.id.new_three_in_one);
        // The topic counts as liked only when isUp is exactly 1; any other value leaves the like
        // control unchecked.
        boolean upState = topic.getIsUp() == 1;
        newThreeInOne.setCanTouche(TextUtils.isEmpty(topic.getId()));
        newThreeInOne.setCommonListener(v -> {
            // Topics without an id cannot open the detail screen, so the click does nothing for
            // them.
            if (TextUtils.isEmpty(topic.getId())) return;
            DynamicDetailActivity.start(context, typeText, topic.getId());
        });
        TextView tv_anim = holder.getTView(R.id.tv_anim);
        // The animation label may still hold an animation from an earlier bind, so it is cleared
        // and hidden before setData receives it.
        tv_anim.clearAnimation();
        tv_anim.setVisibility(View.GONE);
        newThreeInOne.setData(topic, tv_anim);
        newThreeInOne.setUpChecked(upState);
    }

    private void nine_grid_view(CommonViewHolder holder, Topic topic) {
        List<ThumbnailBean> medias = topic.getMedias();
        NineGridImageView nineGridImageView = holder.getTView(R.id.nine_grid_view);
        // Null and empty media lists are handled the same way: the adapter is detached and the
        // grid hidden, so no earlier images remain.
        if (medias == null || medias.isEmpty()) {
            nineGridImageView.setAdapter(null);
            nineGridImageView.setVisibility(View.GONE);
        } else {
            nineGridImageView.setVisibility(View.VISIBLE);
            nineGridImageView.setAdapter(new MyNineGridImageViewAdapter());
            nineGridImageView.setImagesData(medias);
        }
    }

    private void atention(CommonViewHolder holder, Topic topic) {
        Attention attention = holder.getTView(R.id.atention);
        // bindData always hides this view; only initAttention decides its visibility and wires the
        // follow click.
        attention.setVisibility(View.GONE);
    }

    /**
     * Sends a follow add when is_follow is 0 and a follow delete for any other value. On success
     * it stores the new flag in the topic and checks or unchecks the widget. On error, both the
     * flag and the widget stay as they were.
     */
    private void toggleFollow(Topic item, Attention atention, View v) {
        String createBy = item.getCreateBy();
        if (item.getIs_follow() == 0) {
            ApiFactory.getInstance().topic2FollowAdd(createBy).compose(RxSchedulers.io_main())
                    .subscribe(new Observer<Data>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Data data) {
                            item.setIs_follow(1);
                            atention.setChecked(item.getIs_follow() == 1);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            ApiFactory.getInstance().topic2FollowDelete(createBy).compose(RxSchedulers.io_main())
                    .subscribe(new Observer<Data>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Data data) {
                            item.setIs_follow(0);
                            atention.setChecked(item.getIs_follow() == 1);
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

    /**
     * Builds the location label from address, a JSON string parsed into GaoDeLocation. City falls
     * back to province, and a seller that differs from it is appended after a middle dot. For
     * example, an empty city, province "P" and seller "S" give "P·S", while a seller equal to the
     * city is not repeated.
     */
    private void loaction_tv(CommonViewHolder holder, Topic topic) {
        String address = topic.getAddress();
        TextView loaction_tv = holder.getTView(R.id.loaction_tv);
        if (TextUtils.isEmpty(address)) {
            loaction_tv.setVisibility(View.GONE);
        } else {
            GaoDeLocation convertAdsDto = JsonUtils.fromJson(address, GaoDeLocation.class);
            String city = null;
            String province = null;
            String seller = null;
            // If parsing yields null, all three parts stay null and the label ends up hidden.
            if (convertAdsDto != null) {
                city = convertAdsDto.getCity();
                province = convertAdsDto.getProvince();
                seller = convertAdsDto.getSeller();
            }
            city = TextUtils.isEmpty(city) ? province : city;
            if (!TextUtils.isEmpty(seller)) {
                if (!seller.equals(city)) {
                    city += ("·" + seller);
                }
            }
            // The label is shown only when a non-empty string remains after the fallbacks.
            if (TextUtils.isEmpty(city)) {
                loaction_tv.setVisibility(View.GONE);
            } else {
                loaction_tv.setVisibility(View.VISIBLE);
                loaction_tv.setText(city);
            }
        }
    }

    private void date_tv(CommonViewHolder holder, Topic topic) {
        holder.setText(R.id.date_tv, topic.getCreateTime());
    }

    private void nick_name(CommonViewHolder holder, Topic topic) {
        holder.setText(R.id.nickName, topic.getUserNickname());
        // The nickname and the avatar both get a CircleHeaderListener built from the author's
        // createBy id.
        holder.getTView(R.id.nickName).setOnClickListener(new CircleHeaderListener(context, topic.getCreateBy()));

    }

    private void head_iv(CommonViewHolder holder, Topic topic) {
        ImageView head_iv = holder.getTView(R.id.head_iv);
        GlideHelper.loadUserHead(context, topic.getUserPhoto(), head_iv);

        head_iv.setOnClickListener(new CircleHeaderListener(context, topic.getCreateBy()));
    }

    /**
     * Shows typeText only at position 0 and only when typeText is non-empty. Every other row hides
     * the label, so position 3 hides it even when typeText is set.
     */
    public void top_text_tv(CommonViewHolder holder, int position) {
        TextView top_text_tv = holder.getTView(R.id.top_text_tv);
        if (TextUtils.isEmpty(typeText)) {
            top_text_tv.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                top_text_tv.setVisibility(View.VISIBLE);
                top_text_tv.setText(typeText);
            } else {
                top_text_tv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Hides the content view only when both content and subject title are empty. Otherwise, null
     * parts become empty strings before the title and content are joined.
     */
    public void collapsedTextView(CommonViewHolder holder, Topic topic) {
        CustomWidgetTextView customWidgetTextView = holder.getTView(R.id.content_tv);
        String content = topic.getContent();
        String subjectTitle = topic.getSubjectTitle();
        customWidgetTextView.setLoadMore(true);
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(subjectTitle)) {
            customWidgetTextView.setVisibility(View.GONE);
        } else {
            customWidgetTextView.setVisibility(View.VISIBLE);
            if (content == null) {
                content = "";
            }
            if (subjectTitle == null) {
                subjectTitle = "";
            }
            // This check runs just after setLoadMore(true), so this branch builds the title tinted
            // in colorRed followed by plain content; the else branch joins them without colour.
            if (customWidgetTextView.isLoadMore()) {
                customWidgetTextView.setText(SpannableStringUtils.getBuilder(subjectTitle).
                        setForegroundColor(colorRed).
                        append(content).
                        create());
            } else {
                customWidgetTextView.setText(subjectTitle + content);
            }

        }
    }

    /**
     * Checks the follow widget only when is_follow is 1. It hides the widget for topics without an
     * id and for topics whose createBy equals the user id stored in SPUtils, then installs a click
     * handler that follows or unfollows the author.
     */
    public void initAttention(CommonViewHolder holder, Topic topic) {
        final Attention attention = holder.getTView(R.id.atention);
        attention.setChecked(topic.getIs_follow() == 1);
        if (TextUtils.isEmpty(topic.getId())) {
            attention.setVisibility(View.GONE);
            // Returns before the click handler is wired, so topics without an id get no new follow
            // listener.
            return;
        } else {
            // createBy is checked for null first, so a missing author shows the button instead of
            // throwing.
            if (topic.getCreateBy() != null && topic.getCreateBy().equals(SPUtils.getIntance().getUserId())) {
                attention.setVisibility(View.GONE);
            } else {
                attention.setVisibility(View.VISIBLE);
            }
        }
        attention.setOnClickListener(view0 -> {
            String createBy = topic.getCreateBy();
            // The branch is chosen from the topic at click time, so after a successful add the
            // next click sends a delete.
            if (topic.getIs_follow() == 0) {
                ApiFactory.getInstance().topic2FollowAdd(createBy).compose(RxSchedulers.io_main()).subscribe(new Observer<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data data) {
                        // The flag and widget change only in onNext; a failed request ends in the
                        // empty onError and leaves the button unchanged.
                        topic.setIs_follow(1);
                        attention.setChecked(topic.getIs_follow() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                ApiFactory.getInstance().topic2FollowDelete(createBy).compose(RxSchedulers.io_main()).subscribe(new Observer<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data data) {
                        topic.setIs_follow(0);
                        attention.setChecked(topic.getIs_follow() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }
}

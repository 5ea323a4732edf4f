/*
 * Binds each Topic post into an item_topic_list row: convert runs helpers for the text body,
 * avatar, nickname, time, location, media grid and the NewThreeInOne action bar. The body tints
 * the subject title with a theme color resolved once in the constructor. Avatar and nickname both
 * open a CircleHeaderListener for the post's creator. Location text is built from JSON held in the
 * address field, and the action bar opens DynamicDetailActivity, forwarding homeTag unchanged.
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
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.impl.CircleHeaderListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.CustomWidgetTextView;
import cn.pribetra.app.nursecircle.view.NewThreeInOne;
import cn.pribetra.app.nursecircle.view.NineGridImageView;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends ComRecyclerAdapter<Topic> {

    /**
     * Not interpreted here; it is only forwarded to DynamicDetailActivity.start.
     */
    private int homeTag;
    /**
     * Resolved from color_main_theme in the constructor and used only to tint the subject title.
     */
    private int colorRed;
    private boolean isHiden;

    public TopicAdapter(Context context, List<Topic> list, int homeTag) {
        super(context, R.layout.item_topic_list, list);
        colorRed = ContextCompat.getColor(context, R.color.color_main_theme);
        this.homeTag = homeTag;
    }

    @Override
    protected void convert(BaseViewHolder holder, Topic item) {
        collapsedTextView(holder, item);
        head_iv(holder, item);
        nick_name(holder, item);
        date_tv(holder, item);
        loaction_tv(holder, item);
        nine_grid_view(holder, item);
        new_three_in_one(holder, item);
    }

    public void setHiden(boolean hiden) {
        isHiden = hiden;
    }

    private void new_three_in_one(BaseViewHolder holder, Topic item) {
        NewThreeInOne viewById = holder.getView(R.id.new_three_in_one);
        // The flag passed is true only when the topic's id is null or empty.
        viewById.setCanTouche(TextUtils.isEmpty(item.getId()));       //动态是 不可以点击的
        boolean isUp = item.getIsUp() == 1;
        viewById.setCommonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A topic without an id cannot open a detail page, so the click is ignored.
                if (TextUtils.isEmpty(item.getId())) {
                    return;
                }
                DynamicDetailActivity.start(context, "", item, homeTag);
            }
        });
        // Only an isUp value of 1 shows as checked; any other value leaves it unchecked.
        viewById.setUpChecked(isUp);
        TextView tvAnim = (TextView) holder.getView(R.id.tv_anim);
        // The row may be reused, so any animation left over from a previous topic is stopped and
        // the view hidden before setData receives it.
        tvAnim.clearAnimation();
        tvAnim.setVisibility(View.GONE);
        viewById.setData(item, tvAnim);
    }

    /**
     * Runs in two 600 ms linear legs: the view first drifts 30 px left and 60 px up, then the end
     * listener starts a second leg from that point.
     */
    protected void animation(final View view) {
        view.setVisibility(View.VISIBLE);
        // The arguments are fromX, toX, fromY and toY, in pixels relative to the view's own
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -30, 0, -60);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(600);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The second leg brings x back from -30 to 0 while y keeps rising from -60 to
                // -120.
                TranslateAnimation translateAnimation = new TranslateAnimation(-30, 0, -60, -120);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setDuration(600);
                translateAnimation.setInterpolator(new LinearInterpolator());
                view.startAnimation(translateAnimation);
                view.setVisibility(View.GONE);
            }
        });
    }

    private void nine_grid_view(BaseViewHolder holder, Topic item) {
        List<ThumbnailBean> medias = item.getMedias();
        NineGridImageView nineGridImageView = holder.getView(R.id.nine_grid_view);
        // Clearing the adapter as well as hiding the grid keeps a recycled row from holding the
        // previous topic's images.
        if (medias == null || medias.isEmpty()) {
            nineGridImageView.setAdapter(null);
            nineGridImageView.setVisibility(View.GONE);
        } else {
            nineGridImageView.setVisibility(View.VISIBLE);
            nineGridImageView.setAdapter(new MyNineGridImageViewAdapter());
            nineGridImageView.setImagesData(medias);
        }
    }

    private void loaction_tv(BaseViewHolder holder, Topic item) {
        String address = item.getAddress();
        TextView loactionTv = holder.getView(R.id.loaction_tv);
        if (TextUtils.isEmpty(address)) {
            loactionTv.setVisibility(View.GONE);
        } else {
            // The address is JSON text; if parsing yields null, city, province and seller all stay
            // null.
            GaoDeLocation gaoDeLocation = JsonUtils.fromJson(address, GaoDeLocation.class);
            String city = null;
            String province = null;
            String seller = null;
            if (gaoDeLocation != null) {
                city = gaoDeLocation.getCity();
                province = gaoDeLocation.getProvince();
                seller = gaoDeLocation.getSeller();
            }
            // Falls back to the province when no city is set, then appends the seller after a
            // middle dot unless it equals that name, e.g. an empty city, province Zhejiang and
            // seller Lakeside give Zhejiang·Lakeside.
            if (TextUtils.isEmpty(city))
                city = province;
            if (!TextUtils.isEmpty(seller))
                if (!seller.equals(city))
                    city = city + "·" + seller;
            if (TextUtils.isEmpty(city)) {
                loactionTv.setVisibility(View.GONE);
            } else {
                loactionTv.setVisibility(View.VISIBLE);
                loactionTv.setText(city);
            }
        }
    }

    private void date_tv(BaseViewHolder holder, Topic item) {
        // The creation time is shown exactly as the Topic provides it.
        holder.setText(R.id.date_tv, item.getCreateTime());
    }

    private void nick_name(BaseViewHolder holder, Topic item) {
        holder.setText(R.id.nickName, item.getUserNickname());
        holder.getView(R.id.nickName).setOnClickListener(new CircleHeaderListener(context, item.getCreateBy()));
    }

    private void head_iv(BaseViewHolder holder, Topic item) {
        ImageView imageView = (ImageView) holder.getView(R.id.head_iv);
        GlideHelper.loadUserHead(context, item.getUserPhoto(), imageView);
        // Same target as the nickname: the creator id from getCreateBy.
        imageView.setOnClickListener(new CircleHeaderListener(context, item.getCreateBy()));
    }

    public void collapsedTextView(BaseViewHolder holder, Topic item) {
        CustomWidgetTextView simpleTextView = holder.getView(R.id.content_tv);

        String content = item.getContent();
        String subjectTitle = item.getSubjectTitle();
        // Hidden only when both parts are empty; otherwise nulls become empty strings, so the
        // concatenation never prints the word null.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(subjectTitle)) {
            simpleTextView.setVisibility(View.GONE);
            return;
        } else {
            simpleTextView.setVisibility(View.VISIBLE);
        }
        if (content == null) {
            content = "";
        }
        if (subjectTitle == null) {
            subjectTitle = "";
        }

        // isLoadMore picks the styled form, with the subject title tinted in colorRed and followed
        // by plain content; otherwise the two are joined as plain text, e.g. title #Night# and
        // content tired give #Night#tired.
        if (simpleTextView.isLoadMore()) {
            simpleTextView.setText(SpannableStringUtils.getBuilder(subjectTitle).setForegroundColor(colorRed).append(content).create());
        } else {
            simpleTextView.setText(subjectTitle + content);
        }
    }
}

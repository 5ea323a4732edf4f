/*
 * Binds Topic items into RecyclerView rows using the same row layout as the list adapter. convert
 * takes the topic from data by position and runs per-widget binders: a header at the first
 * position, subject and content text, avatar and nickname, time, a place label from address JSON,
 * the follow button, the media grid and the like/comment bar. attention_change updates the follow
 * flag of every loaded topic by one author and refreshes the adapter. typeText and isHiden are set
 * before binding and read on each bind.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.impl.CircleHeaderListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.Attention;
import cn.pribetra.app.nursecircle.view.NewThreeInOne;
import cn.pribetra.app.nursecircle.view.NineGridImageView;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import java.util.List;

public class TopicListRecyclerAdapter extends CommonRecyclerViewAdapter<Topic> {

    /**
     * Header text for position 0, also passed to the detail screen; empty or null hides the
     * header.
     */
    private final String typeText;

    public TopicListRecyclerAdapter(Context context, List<Topic> data, final String type) {
        super(context, data);
        this.typeText = type;
    }

    @Override
    public int getLayoutViewId(int viewType) {
        return R.layout.item_topic_list;
    }
    /**
     * When true, the follow button is hidden on every row; changed through setHiden and seen on
     * the next bind.
     */
    private boolean isHiden;

    public void setHiden(boolean isHiden) {
        this.isHiden = isHiden;
    }

    @Override
    public void convert(final CommonRecyclerViewHolder holder, Topic item, int i) {
        // The topic is taken from data by position.
        final Topic topic = data.get(i);
        top_text_tv(holder, i);
        collapsedTextView(holder, topic);
        head_iv(holder, topic);
        nick_name(holder, topic);
        date_tv(holder, topic);
        loaction_tv(holder, topic);
        atention(holder, topic);
        nine_grid_view(holder, topic);
        new_three_in_one(holder, topic);
    }

    /**
     * Same bar setup as the list adapter, except the detail screen receives only the topic id.
     */
    private void new_three_in_one(CommonRecyclerViewHolder holder, final Topic topic) {
        NewThreeInOne three = holder.getTView(R.id.new_three_in_one);
        three.setCanTouche(TextUtils.isEmpty(topic.getId()));
        boolean fabulous = topic.getIsUp() == 1;
        three.setCommonListener(v -> {
            // Clicks on a topic without an id do nothing.
            if (TextUtils.isEmpty(topic.getId())) {
                return;
            }


            DynamicDetailActivity.start(context, typeText, topic.getId());

        });
        three.setUpChecked(fabulous);

        // Reset before setData so an animation left from a previously bound topic is not seen on
        // this row.
        TextView tvAnim = holder.getView(R.id.tv_anim);
        tvAnim.clearAnimation();
        tvAnim.setVisibility(View.GONE);

        three.setData(topic, tvAnim);
    }


    private void nine_grid_view(CommonRecyclerViewHolder holder, Topic topic) {
        List<ThumbnailBean> medias = topic.getMedias();
        NineGridImageView nineGridImageView = holder.getTView(R.id.nine_grid_view);
        // A null or empty media list detaches the adapter and hides the grid.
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
     * isHiden wins first. Then topics with no id and the current user's own posts hide the button,
     * and the checked state mirrors the follow flag. getCreateBy must be non-null when the topic
     * has an id.
     */
    private void atention(CommonRecyclerViewHolder holder, final Topic item) {
        final Attention ui = holder.getTView(R.id.atention);
        if (isHiden) {
            ui.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(item.getId())) {
            ui.setVisibility(View.GONE);
            return;
        } else {
            if (item.getCreateBy().equals(SPUtils.getIntance().getUserId())) {
                ui.setVisibility(View.GONE);
            } else {
                ui.setVisibility(View.VISIBLE);
            }
        }
        ui.setChecked(item.getIs_follow() == 1);
        ui.setOnClickListener(view -> {
            final String user_id = item.getCreateBy();
            if (item.getIs_follow() == 1) {



            } else {


            }
        });
    }

    /**
     * Sets the follow flag on every topic in data written by user_id and rebinds all rows.
     * Example: attention_change("u7", 0) clears it on each post by "u7". user_id must be non-null.
     */
    public void attention_change(String user_id, int follow) {
        for (Topic t : data) {
            if (user_id.equals(t.getCreateBy())) {
                t.setIs_follow(follow);
            }
        }
        //status 如果传值的话 1代表关注 0代表未关注

        notifyDataSetChanged();
    }

    private void loaction_tv(CommonRecyclerViewHolder holder, Topic topic) {
        String location = topic.getAddress();
        TextView ui = holder.getTView(R.id.loaction_tv);

        if (TextUtils.isEmpty(location)) {
            ui.setVisibility(View.GONE);
        } else {
            // A null parse result leaves all parts null and the label hidden.
            GaoDeLocation ll = JsonUtils.fromJson(location, GaoDeLocation.class);
            String cityName = null;
            String province = null;
            String city = null;
            if (ll != null) {
                cityName = ll.getCity();
                province = ll.getProvince();
                city = ll.getDistrict();
            }
            // Falls back to the province when the city is empty, then appends the district after a
            // middle dot. City "Hangzhou" with district "Xihu" gives "Hangzhou·Xihu"; only
            // province "Zhejiang" gives "Zhejiang".
            if (TextUtils.isEmpty(cityName)) {
                cityName = province;
            }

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

    private void date_tv(CommonRecyclerViewHolder holder, Topic topic) {
        holder.setText(R.id.date_tv, topic.getCreateTime());
    }

    private void nick_name(CommonRecyclerViewHolder holder, Topic topic) {
        holder.setText(R.id.nickName, topic.getUserNickname());

        // Nickname and avatar both get a CircleHeaderListener for the author id.
        holder.getTView(R.id.nickName).setOnClickListener(new CircleHeaderListener(context, topic.getCreateBy()));
    }

    private void head_iv(CommonRecyclerViewHolder holder, Topic topic) {
        ImageView imageView = holder.getTView(R.id.head_iv);
        GlideHelper.loadUserHead(context, topic.getUserPhoto(), imageView);
        imageView.setOnClickListener(new CircleHeaderListener(context, topic.getCreateBy()));
    }

    /**
     * The header shows only at position 0; other positions hide it explicitly because RecyclerView
     * rebinds recycled holders.
     */
    public void top_text_tv(CommonRecyclerViewHolder holder, int i) {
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
     * Subject and content are always joined as plain text, with no colored subject, after nulls
     * become "". Example: subject "#Night shift#" with content null gives "#Night shift#".
     */
    public void collapsedTextView(CommonRecyclerViewHolder holder, Topic item) {
        TextView contentText = holder.getTView(R.id.content_tv);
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
            contentText.setText(subject + content);
        }
    }
}

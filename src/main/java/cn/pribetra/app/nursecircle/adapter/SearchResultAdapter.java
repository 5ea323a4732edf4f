/*
 * Renders a mixed search-result list of section titles, users, subjects and topics in one
 * CommonAdapter, choosing a view type from the runtime class of each entry. getItemViewType drives
 * both getLayout, which picks the row layout, and bindData, which picks the matching helper, so
 * the two stay in step through that shared mapping. Topic rows are handed to a new DoTopic.
 * Subject rows are filled by local helpers that put empty text in place of a null title or
 * comment. An attention listener can be registered and is kept in a public field.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.bean.DoTopic;
import cn.pribetra.app.nursecircle.bean.SearchUserInfo;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.nursecircle.view.Attention;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter {

    /**
     * Type codes 0 to 3, which must stay below the count of 4 reported by getViewTypeCount.
     */
    private final int type_0 = 0, type_1 = 1, type_2 = 2, type_3 = 3;
    public SearchResultAdapter(@NonNull Context context, @Nullable List list) {
        super(context, list);
    }

    // Item type follows the class of the list entry
    @Override
    public int getItemViewType(int position) {
        // Checks the String, SearchUserInfo, Subject and Topic classes in turn. Entries of any
        // other class share type_0 with String entries and get the title layout.
        Object object = getItem(position);
        if (object instanceof String)
            return type_0;
        else if (object instanceof SearchUserInfo)
            return type_1;
        else if (object instanceof Subject)
            return type_2;
        else if (object instanceof Topic)
            return type_3;
        else
            return type_0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct codes that getItemViewType can return.
        return 4;
    }

    @Override
    public int getLayout(int position) {
        // Works out the type again from the entry instead of storing it, so the layout matches the
        // class of the entry at that position.
        switch (getItemViewType(position)){
            case type_0:
                return R.layout.item_search_title;
            case type_1:
                return R.layout.follow_fan_item;
            case type_2:
                return R.layout.item_subject;
            case type_3:
                return R.layout.item_topic_list;
            default:
                return R.layout.item_search_title;
        }
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, int position) {
        // Each case casts the entry to the class its type code was chosen from in getItemViewType.
        int type = getItemViewType(position);
        Object object = getItem(position);
        switch (type){
            case type_0:
                doTitle(viewHolder, object);
                break;
            case type_1:
                doFollow(viewHolder, object);
                break;
            case type_2:
                doSubject(viewHolder, object);
                break;
            case type_3:
                doTopic(viewHolder, object);
                break;
        }
    }

    /**
     * Set through setAttentionListener and kept as a public field.
     */
    public OnAttentionListener attentionListener;
    /**
     * Fills the user row with the nickname and the avatar, which loads through
     * GlideHelper.loadUserHead.
     */
    private void doFollow(@NonNull CommonViewHolder viewHolder, Object object) {
        SearchUserInfo userInfo = (SearchUserInfo) object;
        TextView user_name = viewHolder.getView(R.id.user_name, TextView.class);
        ImageView user_head = viewHolder.getView(R.id.user_head, ImageView.class);

        user_name.setText(userInfo.getNickName());
        GlideHelper.loadUserHead(context, userInfo.getAvatar(), user_head);
    }

    public void setAttentionListener(OnAttentionListener listener) {
        this.attentionListener = listener;
    }

    /**
     * Callback that carries the Attention view involved and the related id.
     */
    public interface OnAttentionListener {
        void onClick(Attention attention, String id);
    }

        /**
         * Builds a new DoTopic for each bound topic row, with an empty string as its second
         * argument, and lets it fill the row.
         */
        private void doTopic(@NonNull CommonViewHolder viewHolder, Object object) {
        Topic topic = (Topic) object;
        DoTopic doTopic = new DoTopic(context, "");
        doTopic.bindData(viewHolder,topic,1);
    }

    /**
     * Fills a subject row through one helper per view. Unlike HotSubjectAdapter, it also shows the
     * subject's comment text.
     */
    private void doSubject(@NonNull CommonViewHolder viewHolder, Object object) {
        Subject subject = (Subject) object;

        image_iv(viewHolder,subject);
        title_tv(viewHolder, subject);
        content_tv(viewHolder, subject);
        atention_tv(viewHolder, subject);
        take_part_in_tv(viewHolder,subject);
    }

    private void take_part_in_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        // The count is joined as it is, so a subject with 30 participants shows "30人参与".
        viewHolder.setText(R.id.take_part_in_tv,subject.getHasPeople()+"人参与");
    }

    private void atention_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        viewHolder.setText(R.id.atention_tv,subject.getFollowPeople()+"人关注");
    }

    private void content_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        TextView content_tv = (TextView) viewHolder.getTView(R.id.content_tv);
        String s = subject.getComment();
        // Null becomes empty text so that a recycled row does not keep another subject's comment.
        if (null == s)
            s = "";
        content_tv.setText(s);
    }

    private void title_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        TextView title_tv = (TextView) viewHolder.getTView(R.id.title_tv);
        String title = subject.getTitle();
        // Null becomes empty text for the same reason, whereas HotSubjectAdapter leaves the old
        // title in place.
        if (null == title)
            title = "";
        title_tv.setText(title);
    }

    private void image_iv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        ImageView imageView = (ImageView) viewHolder.getTView(R.id.image_iv);
        // Loads through GlideHelper.loadDefault1, the same helper the home gallery uses, instead
        // of a rounded Glide request.
        GlideHelper.loadDefault1(context,subject.getImage(),imageView);
    }

    private void doTitle(@NonNull CommonViewHolder viewHolder, Object object) {
      // The list entry itself is the title text, cast straight to String.
      viewHolder.setText(R.id.title_tv, (String)object);
    }

}

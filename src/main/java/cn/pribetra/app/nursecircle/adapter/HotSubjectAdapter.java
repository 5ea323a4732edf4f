/*
 * Binds Subject items into item_hot_subject rows through CommonAdapter, filling a rounded cover
 * image, a title and two counters in each row. bindData takes the item for the position and passes
 * it to one helper per view. getCount caps the rows at four, so entries after the fourth are never
 * bound.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HotSubjectAdapter extends CommonAdapter<Subject>{


    public HotSubjectAdapter(@NonNull Context context, @Nullable List<Subject> list) {
        super(context, list);
    }

    // Shows at most four subjects
    @Override
    public int getCount() {
        // With six subjects this returns 4. With two subjects it returns 2.
        if (list.size() >= 4)
            return 4;
        return list.size();
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, int position) {
        Subject subject = getItem(position);
        image_iv(viewHolder,subject);
        title_tv(viewHolder, subject);
        atention_tv(viewHolder, subject);
        take_part_in_tv(viewHolder,subject);
    }

    private void take_part_in_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        TextView take_part_in_tv = (TextView) viewHolder.getTView(R.id.take_part_in_tv);
        // The participant count is joined with a fixed suffix, so a count of 12 shows as "12人参与".
        take_part_in_tv.setText(subject.getHasPeople()+"人参与");
    }

    private void atention_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        TextView atention_tv = (TextView) viewHolder.getTView(R.id.atention_tv);
        // The follower count is joined with its suffix in the same way, so 0 shows as "0人关注".
        atention_tv.setText(subject.getFollowPeople()+"人关注");
    }

    private void title_tv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        TextView title_tv = (TextView) viewHolder.getTView(R.id.title_tv);
        String title = subject.getTitle();
        // A null title skips setText, so the view keeps whatever text it already holds.
        if (null != title)
            title_tv.setText(title);
    }

    private void image_iv(@NonNull CommonViewHolder viewHolder, Subject subject) {
        ImageView imageView = (ImageView) viewHolder.getTView(R.id.image_iv);

        // Glide shows default_pic1 while the image loads, then applies GlideRoundTransform with 5
        // to round the corners.
        Glide.with(context)
                .load(subject.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_pic1)
                        .transform(new GlideRoundTransform(5)))
                .into(imageView);
    }

    @Override
    public int getLayout(int position) {
        return R.layout.item_hot_subject;
    }
}

/*
 * Binds one course comment row: user nickname, comment time, comment text, star rating and a round
 * avatar. The base class keeps the Context used for image loading, and every row uses the
 * adapter_comment_course layout.
 */
package cn.pribetra.app.adapter.comment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.CommentCourseBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 课程评论列表
 */
public class CourseCommentAdapter extends ComRecyclerAdapter<CommentCourseBean.CommentsBean.RecordsBean> {


    public CourseCommentAdapter(Context context, List<CommentCourseBean.CommentsBean.RecordsBean> data) {
        super(context, R.layout.adapter_comment_course, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentCourseBean.CommentsBean.RecordsBean bean) {


        TextView tvName = holder.getView(R.id.tv_user_name);
        TextView tvTime = holder.getView(R.id.tv_comment_time);
        TextView tvContent = holder.getView(R.id.tv_comment_content);
        ImageView tvUserAvatar = holder.getView(R.id.img_user_avatar);
        RatingBar rtBar=holder.getView(R.id.rat_bar_comment);

        tvName.setText(bean.getNickName());
        tvTime.setText(bean.getTime());
        tvContent.setText(bean.getComment());
        // The score level maps straight to the number of stars the rating bar shows.
        rtBar.setRating(bean.getScoreLevel());


        // Glide crops the avatar to a circle. If loading fails, the default avatar drawable is
        // shown instead.
        Glide.with(context).load(bean.getHeadImg()).apply(new RequestOptions().circleCrop()
                .error(R.drawable.img_user_avatar_df)).into(tvUserAvatar);

    }
}

/*
 * Binds each UserCourseBean to a course card showing its title, cover image, validity text,
 * learner count and up to three progress rings, each with a count label and an action button. The
 * bean's display type string decides which rings appear and which counters feed them: video,
 * questions or knowledge points. The rings and buttons are filled from the first view onward, so
 * the first ring can show questions or points. Once that branch has run, a constructor type of 1
 * hides every action button and the divider. The three buttons are registered as child-click
 * targets on the holder.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.UserCourseBean;
import cn.lanrezo.app.uilts.LogFactory;
import cn.lanrezo.app.view.TextRoundProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCourseAdapter extends ComRecyclerAdapter<UserCourseBean> {
    /**
     * The layout is fixed here; type only changes what is hidden at the end of convert.
     */
    public UserCourseAdapter(Context context, List<UserCourseBean> data, int type) {
        super(context, R.layout.adapter_user_course, data);
        this.type = type;
    }

    /**
     * Field initializers run before the constructor body, so this default of 0 never overwrites
     * the value assigned in the constructor. Only the value 1 changes behaviour.
     */
    private int type = 0;

    @Override
    protected void convert(BaseViewHolder holder, UserCourseBean userCourseBean) {
        // Views are looked up on every bind. Recycled rows keep whatever visibility and text an
        // earlier bean left, so each branch below sets all nine ring, label and button views it
        // uses.
        TextView tvCourseDes = holder.getView(R.id.tv_course_des);
        TextView tvCourseTime = holder.getView(R.id.tv_course_time);
        TextView tvCourseLearnNum = holder.getView(R.id.tv_course_learn_num);

        TextView tvVideoDes = holder.getView(R.id.tv_video_des);
        TextView tvExerciseDes = holder.getView(R.id.tv_exercise_des);
        TextView tvPointDes = holder.getView(R.id.tv_point_des);

        TextView tvLookVideo = holder.getView(R.id.tv_look_video);
        TextView tvDoExercise = holder.getView(R.id.tv_do_exercise);
        TextView tvLookPoint = holder.getView(R.id.tv_look_point);
        View vLine = holder.getView(R.id.v_line);

        // The returned holder is chained. Clicks on these three ids reach the adapter's item-child
        // click handling, and the id alone identifies which button was tapped, not what it was
        // labelled.
        holder.addOnClickListener(R.id.tv_look_video)
                .addOnClickListener(R.id.tv_do_exercise)
                .addOnClickListener(R.id.tv_look_point);

        TextRoundProgress pgVideo = holder.getView(R.id.pg_video);
        TextRoundProgress pgExercise = holder.getView(R.id.pg_exercise);
        TextRoundProgress pgPoint = holder.getView(R.id.pg_point);


        ImageView imgCourse = holder.getView(R.id.img_course);

        // The null check comes first, so a missing flag falls through to the date range instead of
        // throwing. Any value other than "2", null included, shows the open and close times joined
        // by " - ".
        if (userCourseBean.getIsForever() != null && userCourseBean.getIsForever().equals("2")) {
            tvCourseTime.setText("永久有效");
        } else {
            tvCourseTime.setText("有效期：" + userCourseBean.getValidityOpenTime() + " - " + userCourseBean.getValidityCloseTime());
        }

        tvCourseLearnNum.setText(userCourseBean.getSaleed() + "人在学");

        // A null display type hides every ring, count and button (the else branch below).
        if (userCourseBean.getDisplayType() != null) {
            LogFactory.test("课程类型 : " + userCourseBean.getDisplayType());
            // Display types are compared as strings "1" to "7". A value outside that set matches
            // no branch, so these views are neither shown, hidden nor relabelled for this bean.
            if (userCourseBean.getDisplayType().equals("1")) {//视频 + 习题  两个圆环
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.VISIBLE);
                tvPointDes.setVisibility(View.GONE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.VISIBLE);
                pgPoint.setVisibility(View.GONE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.VISIBLE);
                tvLookPoint.setVisibility(View.GONE);

                tvLookVideo.setText("看视频");
                tvDoExercise.setText("去做题");

                // Guarded on the total, so a ring with nothing watched yet still gets its max,
                // progress and label; a zero total is skipped rather than setting a max of 0.
                if (userCourseBean.getVideoCount() != 0) {
                    // For example, videoCount 10 and videoedCount 4 give a ring with max 10 and
                    // progress 4.
                    pgVideo.setMax(userCourseBean.getVideoCount());
                    pgVideo.setProgress(userCourseBean.getVideoedCount());
                    pgVideo.setText("视频");
                }
                // Guarded on the total here, like the video ring, so a zero total leaves the
                // previous max and progress in place rather than setting a max of 0.
                if (userCourseBean.getQuestionCount() != 0) {
                    pgExercise.setMax(userCourseBean.getQuestionCount());
                    pgExercise.setProgress(userCourseBean.getQuestionedCount());
                    pgExercise.setText("习题");
                }

                // Labels are written even when a total is 0, which gives text such as "0/0课时". For
                // the counts above the label reads "4/10课时".
                tvVideoDes.setText(userCourseBean.getVideoedCount() + "/" + userCourseBean.getVideoCount() + "课时");
                tvExerciseDes.setText(userCourseBean.getQuestionedCount() + "/" + userCourseBean.getQuestionCount() + "套");
            } else if (userCourseBean.getDisplayType().equals("2")) {//视频 + 习题 + 知识点  三个圆环
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.VISIBLE);
                tvPointDes.setVisibility(View.VISIBLE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.VISIBLE);
                pgPoint.setVisibility(View.VISIBLE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.VISIBLE);
                tvLookPoint.setVisibility(View.VISIBLE);

                tvLookVideo.setText("看视频");
                tvDoExercise.setText("去做题");
                tvLookPoint.setText("看知识点");

                if (userCourseBean.getVideoCount() != 0) {
                    pgVideo.setMax(userCourseBean.getVideoCount());
                    pgVideo.setProgress(userCourseBean.getVideoedCount());
                    pgVideo.setText("视频");
                }
                if (userCourseBean.getQuestionCount() != 0) {
                    pgExercise.setMax(userCourseBean.getQuestionCount());
                    pgExercise.setProgress(userCourseBean.getQuestionedCount());
                    pgExercise.setText("习题");
                }
                if (userCourseBean.getKgCount() != 0) {
                    pgPoint.setMax(userCourseBean.getKgCount());
                    pgPoint.setProgress(userCourseBean.getKgedCount());
                    pgPoint.setText("知识点");
                }

                tvVideoDes.setText(userCourseBean.getVideoedCount() + "/" + userCourseBean.getVideoCount() + "课时");
                tvExerciseDes.setText(userCourseBean.getQuestionedCount() + "/" + userCourseBean.getQuestionCount() + "套");
                tvPointDes.setText(userCourseBean.getKgedCount() + "/" + userCourseBean.getKgCount() + "知识点");

            } else if (userCourseBean.getDisplayType().equals("3")) {//视频 + 知识点  两个圆环

                // The second ring, label and button are reused for knowledge points. A tap on that
                // button therefore still arrives with the tv_do_exercise id, and handlers must
                // check the display type to know what it means.
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.VISIBLE);
                tvPointDes.setVisibility(View.GONE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.VISIBLE);
                pgPoint.setVisibility(View.GONE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.VISIBLE);
                tvLookPoint.setVisibility(View.GONE);

                tvLookVideo.setText("看视频");
                // The third button is hidden in this branch, so its text has no visible effect.
                tvDoExercise.setText("看知识点");
                tvLookPoint.setText("看知识点");

                if (userCourseBean.getVideoCount() != 0) {
                    pgVideo.setMax(userCourseBean.getVideoCount());
                    pgVideo.setProgress(userCourseBean.getVideoedCount());
                    pgVideo.setText("视频");
                }
                if (userCourseBean.getKgCount() != 0) {
                    // Knowledge-point counts drive the exercise ring here, not the point ring,
                    // which stays hidden.
                    pgExercise.setMax(userCourseBean.getKgCount());
                    pgExercise.setProgress(userCourseBean.getKgedCount());
                    pgExercise.setText("知识点");
                }

                tvVideoDes.setText(userCourseBean.getVideoedCount() + "/" + userCourseBean.getVideoCount() + "课时");
                tvExerciseDes.setText(userCourseBean.getKgedCount() + "/" + userCourseBean.getKgCount() + "知识点");

            } else if (userCourseBean.getDisplayType().equals("4")) {//习题 + 知识点  两个圆环

                // Questions move to the first ring and the first button, which still carries the
                // tv_look_video id. Knowledge points take the second slot.
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.VISIBLE);
                tvPointDes.setVisibility(View.GONE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.VISIBLE);
                pgPoint.setVisibility(View.GONE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.VISIBLE);
                tvLookPoint.setVisibility(View.GONE);

                tvLookVideo.setText("去做题");
                tvDoExercise.setText("看知识点");
                tvLookPoint.setText("看知识点");

                if (userCourseBean.getQuestionCount() != 0) {
                    // For example, questionCount 5 and questionedCount 2 set max 5 and progress 2
                    // on the first ring, and the label reads "2/5套".
                    pgVideo.setMax(userCourseBean.getQuestionCount());
                    pgVideo.setProgress(userCourseBean.getQuestionedCount());
                    pgVideo.setText("习题");
                }
                if (userCourseBean.getKgCount() != 0) {
                    pgExercise.setMax(userCourseBean.getKgCount());
                    pgExercise.setProgress(userCourseBean.getKgedCount());
                    pgExercise.setText("知识点");
                }

                tvVideoDes.setText(userCourseBean.getQuestionedCount() + "/" + userCourseBean.getQuestionCount() + "套");
                tvExerciseDes.setText(userCourseBean.getKgedCount() + "/" + userCourseBean.getKgCount() + "知识点");
            } else if (userCourseBean.getDisplayType().equals("5")) {//只有视频  一个圆环

                // The first slot is the only one visible. The second and third buttons get text,
                // but they are hidden.
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.GONE);
                tvPointDes.setVisibility(View.GONE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.GONE);
                pgPoint.setVisibility(View.GONE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.GONE);
                tvLookPoint.setVisibility(View.GONE);

                tvLookVideo.setText("看视频");
                tvDoExercise.setText("看知识点");
                tvLookPoint.setText("看知识点");

                if (userCourseBean.getVideoCount() != 0) {
                    pgVideo.setMax(userCourseBean.getVideoCount());
                    pgVideo.setProgress(userCourseBean.getVideoedCount());
                    pgVideo.setText("视频");
                }

                tvVideoDes.setText(userCourseBean.getVideoedCount() + "/" + userCourseBean.getVideoCount() + "课时");
            } else if (userCourseBean.getDisplayType().equals("6")) {//只有习题  一个圆环

                // Same single-slot layout as type 5, but fed from the question counters and
                // labelled for exercises.
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.GONE);
                tvPointDes.setVisibility(View.GONE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.GONE);
                pgPoint.setVisibility(View.GONE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.GONE);
                tvLookPoint.setVisibility(View.GONE);

                tvLookVideo.setText("去做题");
                tvDoExercise.setText("看知识点");
                tvLookPoint.setText("看知识点");

                if (userCourseBean.getQuestionCount() != 0) {
                    pgVideo.setMax(userCourseBean.getQuestionCount());
                    pgVideo.setProgress(userCourseBean.getQuestionedCount());
                    pgVideo.setText("习题");
                }

                tvVideoDes.setText(userCourseBean.getQuestionedCount() + "/" + userCourseBean.getQuestionCount() + "套");
            } else if (userCourseBean.getDisplayType().equals("7")) {//只有知识点  一个圆环

                // Same single-slot layout, fed from the knowledge-point counters. A tap on the
                // first button still arrives with the tv_look_video id.
                tvVideoDes.setVisibility(View.VISIBLE);
                tvExerciseDes.setVisibility(View.GONE);
                tvPointDes.setVisibility(View.GONE);

                pgVideo.setVisibility(View.VISIBLE);
                pgExercise.setVisibility(View.GONE);
                pgPoint.setVisibility(View.GONE);

                tvLookVideo.setVisibility(View.VISIBLE);
                tvDoExercise.setVisibility(View.GONE);
                tvLookPoint.setVisibility(View.GONE);

                tvLookVideo.setText("看知识点");
                tvDoExercise.setText("看知识点");
                tvLookPoint.setText("看知识点");

                if (userCourseBean.getKgCount() != 0) {
                    pgVideo.setMax(userCourseBean.getKgCount());
                    pgVideo.setProgress(userCourseBean.getKgedCount());
                    pgVideo.setText("知识点");
                }

                tvVideoDes.setText(userCourseBean.getKgedCount() + "/" + userCourseBean.getKgCount() + "知识点");
            }
        } else {
            // Without a display type no ring, count or button applies, so none shows; the first
            // ring's text is a fixed prefix plus the row's layout position.
            tvVideoDes.setVisibility(View.GONE);
            tvExerciseDes.setVisibility(View.GONE);
            tvPointDes.setVisibility(View.GONE);
            pgVideo.setVisibility(View.GONE);
            pgExercise.setVisibility(View.GONE);
            pgPoint.setVisibility(View.GONE);
            tvLookVideo.setVisibility(View.GONE);
            tvDoExercise.setVisibility(View.GONE);
            tvLookPoint.setVisibility(View.GONE);
            pgVideo.setText("自考" + holder.getLayoutPosition());
        }

        // Runs after the display-type branch, so it overrides any VISIBLE that branch set on the
        // buttons. The rings and count labels stay as the branch left them.
        if (this.type == 1) {
            tvLookVideo.setVisibility(View.GONE);
            tvDoExercise.setVisibility(View.GONE);
            tvLookPoint.setVisibility(View.GONE);

            vLine.setVisibility(View.GONE);
        }

        tvCourseDes.setText(userCourseBean.getTitle());

        // The cover loads through Glide. Center crop runs before the 5 px rounded corners, so the
        // corners are cut on the final cropped bitmap; the default drawable is shown if the load
        // fails.
        Glide.with(context).load(userCourseBean.getImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))
                        .error(R.drawable.img_default))
                .into(imgCourse);
    }
}

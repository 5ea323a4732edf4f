/*
 * Binds one row of the user's course list: title, cover image, validity period, learner count, and
 * up to three progress rings with their count texts and action buttons. The course's display type
 * string picks which rings and buttons show and which counters feed them. The three view slots are
 * reused, so the first slot can stand for videos, exercises or knowledge points. The type given to
 * the constructor is applied last and can hide the buttons and the divider, whatever the display
 * type chose. The button ids are registered as child clicks, so a click reports the fixed view id
 * rather than the action its label shows.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.UserCourseBean;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.view.TextRoundProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCourseAdapter extends ComRecyclerAdapter<UserCourseBean> {
    /**
     * Only the value 1 is checked. Any other value, including the default 0, leaves the buttons
     * and divider as the display-type branch set them.
     */
    private int type = 0;

    //type 1 : 隐藏操作按钮和分割线
    public UserCourseAdapter(Context context, List<UserCourseBean> data, int type) {
        // Every row inflates the same layout, and the display type decides per row what in it is
        // shown.
        super(context, R.layout.adapter_user_course, data);
        this.type = type;
    }

    /**
     * Each display-type branch sets the visibility of every ring, count text and button, because
     * holders are recycled and a row must not keep views shown for an earlier course. A non-null
     * display type outside 1 to 7 matches no branch and leaves those views as the recycled row had
     * them.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserCourseBean item) {
        TextView tv_course_des = helper.getView(R.id.tv_course_des);
        TextView tv_course_time = helper.getView(R.id.tv_course_time);
        TextView tv_course_learn_num = helper.getView(R.id.tv_course_learn_num);
        TextView tv_video_des = helper.getView(R.id.tv_video_des);
        TextView tv_exercise_des = helper.getView(R.id.tv_exercise_des);
        TextView tv_point_des = helper.getView(R.id.tv_point_des);
        TextView tv_look_video = helper.getView(R.id.tv_look_video);
        TextView tv_do_exercise = helper.getView(R.id.tv_do_exercise);
        TextView tv_look_point = helper.getView(R.id.tv_look_point);
        View v_line = helper.getView(R.id.v_line);
        // Taps on these three ids go to the adapter's child-click listener. Labels change with the
        // display type, so the same id can mean watch videos in one row, do exercises in another
        // (types 4 and 6), or view knowledge points (type 7).
        helper.addOnClickListener(R.id.tv_look_video)
                .addOnClickListener(R.id.tv_do_exercise)
                .addOnClickListener(R.id.tv_look_point);

        TextRoundProgress pg_video = (TextRoundProgress) helper.getView(R.id.pg_video);
        TextRoundProgress pg_exercise = (TextRoundProgress) helper.getView(R.id.pg_exercise);
        TextRoundProgress pg_point = (TextRoundProgress) helper.getView(R.id.pg_point);

        ImageView img_course = (ImageView) helper.getView(R.id.img_course);

        // Only an isForever of "2" shows permanent validity. Null or any other value falls through
        // to the open–close range text built from the two validity fields.
        if (item.getIsForever() != null){
            if (item.getIsForever().equals("2")){
                tv_course_time.setText("永久有效");
            }else tv_course_time.setText("有效期：" + item.getValidityOpenTime() + " - " + item.getValidityCloseTime());
        }else tv_course_time.setText("有效期：" + item.getValidityOpenTime() + " - " + item.getValidityCloseTime());

        // The sold count is shown as the number of people studying, e.g. 120 gives "120人在学".
        tv_course_learn_num.setText(item.getSaleed() + "人在学");
        if (item.getDisplayType() != null){
            LogFactory.test("课程类型 : "+item.getDisplayType());
            // Type 1 shows the video and exercise slots and hides the point slot.
            if (item.getDisplayType().equals("1")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.VISIBLE);
                tv_point_des.setVisibility(View.GONE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.VISIBLE);
                pg_point.setVisibility(View.GONE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.VISIBLE);
                tv_look_point.setVisibility(View.GONE);
                tv_look_video.setText("看视频");
                tv_do_exercise.setText("去做题");
                // The video ring is updated whenever the course has videos, so a row with zero
                // progress shows zero rather than the recycled view's last values.
                if (item.getVideoCount() != 0){
                    // With 10 videos and 3 watched, the ring gets max 10 and progress 3, so it is
                    // three tenths full.
                    pg_video.setMax(item.getVideoCount());
                    pg_video.setProgress(item.getVideoedCount());
                    pg_video.setText("视频");
                }
                // The exercise ring follows the same rule, e.g. 8 sets done of 20 gives max 20 and
                // progress 8.
                if (item.getQuestionCount() !=0){
                    pg_exercise.setMax(item.getQuestionCount());
                    pg_exercise.setProgress(item.getQuestionedCount());
                    pg_exercise.setText("习题");
                }
                // Count texts are written even when the count is zero: 3 of 10 reads "3/10课时" and
                // 0 of 0 reads "0/0课时".
                tv_video_des.setText(item.getVideoedCount() + "/" +item.getVideoCount() + "课时");
                tv_exercise_des.setText(item.getQuestionedCount() + "/" +item.getQuestionCount() + "套");
            }else if (item.getDisplayType().equals("2")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.VISIBLE);
                tv_point_des.setVisibility(View.VISIBLE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.VISIBLE);
                pg_point.setVisibility(View.VISIBLE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.VISIBLE);
                tv_look_point.setVisibility(View.VISIBLE);
                tv_look_video.setText("看视频");
                tv_do_exercise.setText("去做题");
                tv_look_point.setText("看知识点");
                if (item.getVideoCount() != 0){
                    pg_video.setMax(item.getVideoCount());
                    pg_video.setProgress(item.getVideoedCount());
                    pg_video.setText("视频");
                }
                if (item.getQuestionCount() !=0){
                    pg_exercise.setMax(item.getQuestionCount());
                    pg_exercise.setProgress(item.getQuestionedCount());
                    pg_exercise.setText("习题");
                }
                // Only in type 2 does the point ring take the knowledge-point counts in its own
                // slot.
                if (item.getKgCount() != 0){
                    pg_point.setMax(item.getKgCount());
                    pg_point.setProgress(item.getKgedCount());
                    pg_point.setText("知识点");
                }
                tv_video_des.setText(item.getVideoedCount() + "/" +item.getVideoCount() + "课时");
                tv_exercise_des.setText(item.getQuestionedCount() + "/" +item.getQuestionCount() + "套");
                tv_point_des.setText(item.getKgedCount() + "/" +item.getKgCount() + "知识点");
            }else if (item.getDisplayType().equals("3")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.VISIBLE);
                tv_point_des.setVisibility(View.GONE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.VISIBLE);
                pg_point.setVisibility(View.GONE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.VISIBLE);
                tv_look_point.setVisibility(View.GONE);
                tv_look_video.setText("看视频");
                // This button keeps the exercise button's id, so a tap still reports that id even
                // though the label asks to view knowledge points.
                tv_do_exercise.setText("看知识点");
                tv_look_point.setText("看知识点");
                if (item.getVideoCount() != 0){
                    pg_video.setMax(item.getVideoCount());
                    pg_video.setProgress(item.getVideoedCount());
                    pg_video.setText("视频");
                }
                if (item.getKgCount() !=0){
                    pg_exercise.setMax(item.getKgCount());
                    pg_exercise.setProgress(item.getKgedCount());
                    pg_exercise.setText("知识点");
                }
                tv_video_des.setText(item.getVideoedCount() + "/" +item.getVideoCount() + "课时");
                tv_exercise_des.setText(item.getKgedCount() + "/" +item.getKgCount() + "知识点");
            }else if (item.getDisplayType().equals("4")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.VISIBLE);
                tv_point_des.setVisibility(View.GONE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.VISIBLE);
                pg_point.setVisibility(View.GONE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.VISIBLE);
                tv_look_point.setVisibility(View.GONE);
                tv_look_video.setText("去做题");
                tv_do_exercise.setText("看知识点");
                tv_look_point.setText("看知识点");
                if (item.getQuestionCount() != 0){
                    // The video ring here shows exercise sets, e.g. 2 done of 5 gives max 5 and
                    // progress 2.
                    pg_video.setMax(item.getQuestionCount());
                    pg_video.setProgress(item.getQuestionedCount());
                    pg_video.setText("习题");
                }
                if (item.getKgCount() !=0){
                    pg_exercise.setMax(item.getKgCount());
                    pg_exercise.setProgress(item.getKgedCount());
                    pg_exercise.setText("知识点");
                }
                tv_video_des.setText(item.getQuestionedCount() + "/" +item.getQuestionCount() + "套");
                tv_exercise_des.setText(item.getKgedCount() + "/" +item.getKgCount() + "知识点");
            }else if (item.getDisplayType().equals("5")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.GONE);
                tv_point_des.setVisibility(View.GONE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.GONE);
                pg_point.setVisibility(View.GONE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.GONE);
                tv_look_point.setVisibility(View.GONE);
                tv_look_video.setText("看视频");
                tv_do_exercise.setText("看知识点");
                tv_look_point.setText("看知识点");
                if (item.getVideoCount() != 0){
                    pg_video.setMax(item.getVideoCount());
                    pg_video.setProgress(item.getVideoedCount());
                    pg_video.setText("视频");
                }
                tv_video_des.setText(item.getVideoedCount() + "/" +item.getVideoCount() + "课时");
            }else if (item.getDisplayType().equals("6")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.GONE);
                tv_point_des.setVisibility(View.GONE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.GONE);
                pg_point.setVisibility(View.GONE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.GONE);
                tv_look_point.setVisibility(View.GONE);
                // In type 6 a tap on this button reports the video button id while its label asks
                // to do exercises.
                tv_look_video.setText("去做题");
                tv_do_exercise.setText("看知识点");
                tv_look_point.setText("看知识点");
                if (item.getQuestionCount() != 0){
                    pg_video.setMax(item.getQuestionCount());
                    pg_video.setProgress(item.getQuestionedCount());
                    pg_video.setText("习题");
                }
                tv_video_des.setText(item.getQuestionedCount() + "/" +item.getQuestionCount() + "套");
            }else if (item.getDisplayType().equals("7")){
                tv_video_des.setVisibility(View.VISIBLE);
                tv_exercise_des.setVisibility(View.GONE);
                tv_point_des.setVisibility(View.GONE);
                pg_video.setVisibility(View.VISIBLE);
                pg_exercise.setVisibility(View.GONE);
                pg_point.setVisibility(View.GONE);
                tv_look_video.setVisibility(View.VISIBLE);
                tv_do_exercise.setVisibility(View.GONE);
                tv_look_point.setVisibility(View.GONE);
                // In type 7 the same id is labelled to view knowledge points, and its ring uses
                // the knowledge-point counters.
                tv_look_video.setText("看知识点");
                tv_do_exercise.setText("看知识点");
                tv_look_point.setText("看知识点");
                if (item.getKgCount() != 0){
                    pg_video.setMax(item.getKgCount());
                    pg_video.setProgress(item.getKgedCount());
                    pg_video.setText("知识点");
                }
                tv_video_des.setText(item.getKgedCount() + "/" +item.getKgCount() + "知识点");

            }
        }else {
            // Without a display type no ring, count or button applies, so none shows.
            tv_video_des.setVisibility(View.GONE);
            tv_exercise_des.setVisibility(View.GONE);
            tv_point_des.setVisibility(View.GONE);
            pg_video.setVisibility(View.GONE);
            pg_exercise.setVisibility(View.GONE);
            pg_point.setVisibility(View.GONE);
            tv_look_video.setVisibility(View.GONE);
            tv_do_exercise.setVisibility(View.GONE);
            tv_look_point.setVisibility(View.GONE);
            // The label goes into the hidden video ring and carries the holder's layout position,
            // e.g. "自考3" for the fourth row.
            pg_video.setText("自考"+helper.getLayoutPosition());
        }
        // This runs after the display-type branches, so it overrides any button visibility they
        // set. The divider is only ever hidden here, never set visible.
        if (type == 1){
            tv_look_video.setVisibility(View.GONE);
            tv_do_exercise.setVisibility(View.GONE);
            tv_look_point.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        tv_course_des.setText(item.getTitle());
        // CenterCrop runs before RoundedCorners(5), so the 5-pixel corners are cut from the
        // already cropped image. A failed load shows img_default.
        Glide.with(context).load(item.getImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))
                        .error(R.drawable.img_default)).into(img_course);
    }
}

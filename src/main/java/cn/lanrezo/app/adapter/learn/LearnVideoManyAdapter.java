/*
 * Binds a two-level expandable video list. Chapter rows (VideoChapterBean, view type 0) and their
 * child video rows (VideoChildBean, view type 1) each show a progress line chosen by the bean's
 * status code. Tapping a chapter calls the base adapter's expand or collapse at the row's current
 * position. Tapping a child that has a video URL posts a LearnVideo event on the default EventBus
 * for whichever subscriber handles playback. getDatasyncFactory runs a background GET whose
 * response is only logged, and setCoreData just stores a LearnVideoMany reference.
 */
package cn.lanrezo.app.adapter.learn;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.entity.learn.LearnVideoMany;
import cn.lanrezo.app.entity.learn.VideoChapterBean;
import cn.lanrezo.app.entity.learn.VideoChildBean;
import cn.lanrezo.app.uilts.LogFactory;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LearnVideoManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,
        BaseViewHolder> {

    private LearnVideoMany learnVideoSingle;

    /**
     * Registers one layout per view type. The switch in convert handles only TYPE_LEVEL_0 and
     * TYPE_LEVEL_1, so each item's getItemType must return one of these.
     */
    public LearnVideoManyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_learn);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_learn_child);

    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the holder's view type. The casts below rely on each item's type value
        // matching its bean class: 0 for VideoChapterBean, 1 for VideoChildBean.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final VideoChapterBean chapter = (VideoChapterBean) item;
                final TextView tvTitle = helper.getView(R.id.tv_exercise_name);
                final TextView tvNum = helper.getView(R.id.tv_exercise_num);
                final ImageView imgPoint = helper.getView(R.id.img_item_state);
                final ImageView imgLearnState = helper.getView(R.id.img_learn_state);
                final View view = helper.getView(R.id.vertical_line);

                // Resets the dot to the not-started shape first, because holders are recycled.
                // Only the non-"1" branches overwrite it, so a status "1" chapter never keeps
                // another row's dot.
                imgPoint.setBackgroundResource(R.drawable.shape_round_9d_90);

                tvTitle.setText(chapter.getTitle());
                // Status "1" shows not learned plus total minutes, "3" shows watched and total
                // minutes, and any other value shows finished. For example, status "3" with watch
                // time 12 and video time 30 gives 已学12分钟  共30分钟. getStatus() must be non-null or
                // equals throws.
                if (chapter.getStatus().equals("1")) {
                    tvNum.setText("未学过"+"  "+"共"+chapter.getVideoTime()+"分钟");

                } else if(chapter.getStatus().equals("3")){
                    tvNum.setText("已学"+chapter.getWatchVideoTime()+"分钟"+"  "+"共"+chapter
                            .getVideoTime()+"分钟");
                    imgPoint.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                }else {
                    tvNum.setText("已学完"+"  "+"共"+chapter.getVideoTime()+"分钟");
                    imgPoint.setBackgroundResource(R.drawable.shape_round_1c_20_white);
                }

                // Applies the stored expanded flag on every bind, so a recycled row shows the
                // connector line and arrow for this chapter rather than the previous one.
                if(chapter.isExpanded()){
                    view.setVisibility(View.VISIBLE);
                    imgLearnState.setBackgroundResource(R.drawable.ic_learn_close);
                }
                else {
                    view.setVisibility(View.GONE);
                    imgLearnState.setBackgroundResource(R.drawable.ic_learn_open);
                }


                // The listener is rebuilt on each bind and captures this row's chapter and views.
                // The position is read only at click time because it shifts as chapters above
                // expand or collapse.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (chapter.isExpanded()) {
                            collapse(pos);
                            imgLearnState.setBackgroundResource(R.drawable.ic_learn_close);
                            view.setVisibility(View.GONE);

                        } else {
                            expand(pos);
                            imgLearnState.setBackgroundResource(R.drawable.ic_learn_open);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                final VideoChildBean childBean = (VideoChildBean) item;
                final TextView tvTitle2 = helper.getView(R.id.tv_exercise_name);
                final TextView tvNum2 = helper.getView(R.id.tv_exercise_num);
                final TextView tvContinueLearn = helper.getView(R.id.tv_continue_learn);
                final View dot=helper.getView(R.id.gray_point);
                final View bottomLine=helper.getView(R.id.bottom_vertical_line);

                tvTitle2.setText(childBean.getTitle());
                // 最后一个item
                if (childBean.isLastOne()) {
                    bottomLine.setVisibility(View.GONE);

                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                // Uses the same status codes as chapters, but only status "3" shows the
                // continue-learning label. Every branch sets the text, label and dot, so nothing
                // carries over on recycled views.
                if (childBean.getStatus().equals("1")) {
                    tvNum2.setText("未学过"+"  "+"共"+childBean.getVideoTime()+"分钟");
                    dot.setBackgroundResource(R.drawable.shape_round_9d_90);
                    tvContinueLearn.setVisibility(View.GONE);

                } else if(childBean.getStatus().equals("3")){
                    tvNum2.setText("已学"+childBean.getWatchVideoTime()+"分钟"+"  "+"共"+
                            childBean.getVideoTime()+"分钟");
                    tvContinueLearn.setVisibility(View.VISIBLE);
                    dot.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                }else {
                    tvNum2.setText("已学完"+"  "+"共"+childBean.getVideoTime()+"分钟");
                    tvContinueLearn.setVisibility(View.GONE);
                    dot.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                }


                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果视频地址不为空，则发送播放该视频的事件
                        if (childBean.getVideoUrl() != null) {
                            // Only an in-progress video (status "3") passes its watched minutes as
                            // the fourth LearnVideo argument; every other status passes 0 there.
                            // Title, id and total minutes are passed either way.
                            if(childBean.getStatus().equals("3")) {
                                EventBus.getDefault().post(new LearnVideo(childBean.getVideoUrl
                                        (), childBean
                                        .getId(),childBean.getTitle(),childBean.getWatchVideoTime(),childBean.getVideoTime()));
                            }else {
                                EventBus.getDefault().post(new LearnVideo(childBean.getVideoUrl
                                        (), childBean
                                        .getId(),childBean.getTitle(),0,childBean.getVideoTime()));
                            }
                        }

                    }
                });
                break;
        }
    }

    // 请求观看历史接口并打印响应
    public void getDatasyncFactory(final String urlVideoInfo) {
        LogFactory.test("视频信息参数", urlVideoInfo);
        // Runs OkHttp's blocking execute() on a new thread, since Android forbids network calls on
        // the main thread, and builds a new OkHttpClient for each call. Only successful responses
        // are logged, and any exception is printed and swallowed, so the caller gets no result or
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(urlVideoInfo)
                            .build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        LogFactory.test("kwwl", "response.code()==" + response.code());
                        LogFactory.test("kwwl", "response.message()==" + response.message());
                        LogFactory.test("kwwl", "res==" + response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    public void setCoreData(LearnVideoMany learnVideoSingle) {
        this.learnVideoSingle = learnVideoSingle;
    }
}

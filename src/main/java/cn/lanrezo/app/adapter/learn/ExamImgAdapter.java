/*
 * Shows the media attached to an exam question as thumbnails. Image items load their URL through
 * Glide, and every other item gets a frame taken from the video by ImageUtil plus a video badge. A
 * tap on a "video" item opens OfflineVideoPlayActivity. A tap on an "image" item opens
 * LookBigImageDialog over the URL list gathered in the constructor, starting at the tapped
 * position.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.ExamJsonBean;
import cn.lanrezo.app.system.activity.learn.OfflineVideoPlayActivity;
import cn.lanrezo.app.uilts.ImageUtil;
import cn.lanrezo.app.view.dialog.LookBigImageDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamImgAdapter extends ComRecyclerAdapter<ExamJsonBean.LstQuestionMediaBean> {
    private LookBigImageDialog lookBigImageDialog;
    /**
     * URLs of all items in list order, videos included, so the dialog's start index matches the
     * adapter position.
     */
    private List<String> beanList = new ArrayList<>();
    private boolean isLook;

    public ExamImgAdapter(Context context, List<ExamJsonBean.LstQuestionMediaBean> list) {
        super(context, R.layout.adapter_img_exam, list);
        // A null or empty list leaves beanList empty.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                beanList.add(list.get(i).getUrl());
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamJsonBean.LstQuestionMediaBean item) {
        //添加布局
        RelativeLayout rl_exam = (RelativeLayout) helper.getView(R.id.rl_exam);
        //文件信息
        ImageView img_exam_info = (ImageView) helper.getView(R.id.img_exam_info);
        //视频图片标志
        ImageView img_video = (ImageView) helper.getView(R.id.img_video);
        //判断是图片还是视频
        if ("image".equals(item.getMediaType())) {
            //添加网络图片
            Glide.with(context).load(item.getUrl()).into(img_exam_info);
            img_video.setVisibility(View.GONE);
        } else {
            // Any non-image item, including one with a null type, reaches this branch and gets a
            // still frame from its video URL instead of a Glide load of the URL.
            ImageUtil.loadVideoScreenshot(context, item.getUrl(), img_exam_info, 6000000L);
            img_video.setVisibility(View.VISIBLE);
        }

        //添加图片布局监听
        rl_exam.setOnClickListener(v -> {
            // Taps on items of any other type, or with a null type, are ignored.
            if (item.getMediaType() != null) {
                if (item.getMediaType().equals("video")) {
                    //展示为视频
                    OfflineVideoPlayActivity.Start(context, item.getUrl(), "");
                } else if (item.getMediaType().equals("image")) {

                    //展示点击图片
                    lookBigImageDialog = new LookBigImageDialog(context, beanList, helper.getAdapterPosition());
                    // A new dialog is created on each tap, starting at the position read when the
                    // tap happens.
                    lookBigImageDialog.show();
                }
            }
        });
    }

    public void setLook(boolean look) {
        isLook = look;
    }
}

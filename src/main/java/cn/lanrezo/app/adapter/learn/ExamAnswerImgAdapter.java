/*
 * Shows the media attached to an exam answer as thumbnails, loading each URL with Glide and
 * badging every item that is not an "image". A tap on a "video" item opens
 * OfflineVideoPlayActivity with its URL. A tap on an "image" item opens LookBigImageDialog over
 * the URL list gathered in the constructor, starting at the tapped row's position. That list is
 * built once, so its indexes match adapter positions only while the data list stays as it was
 * passed in.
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
import cn.lanrezo.app.view.dialog.LookBigImageDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamAnswerImgAdapter extends ComRecyclerAdapter<ExamJsonBean.LstQuestionAnswerBean.LstMediaBean> {
    private LookBigImageDialog lookBigImageDialog;
    /**
     * URLs of every item in list order, videos included, so an adapter position indexes the same
     * item here.
     */
    private List<String> beanList = new ArrayList<>();

    public ExamAnswerImgAdapter(Context context, List<ExamJsonBean.LstQuestionAnswerBean.LstMediaBean> list) {
        super(context, R.layout.adapter_img_exam, list);
        // A null or empty list leaves beanList empty.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                beanList.add(list.get(i).getUrl());
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamJsonBean.LstQuestionAnswerBean.LstMediaBean item) {
        //添加布局
        RelativeLayout rl_exam = (RelativeLayout) helper.getView(R.id.rl_exam);
        //文件信息
        ImageView img_exam_info = (ImageView) helper.getView(R.id.img_exam_info);
        //视频图片标志
        ImageView img_video = (ImageView) helper.getView(R.id.img_video);
        //添加网络图片
        Glide.with(context)
                .load(item.getUrl())
                .into(img_exam_info);

        //判断是图片还是视频
        if ("image".equals(item.getMediaType())) {
            // A media type other than "image", including null, shows the video badge. A null type
            // is safe with the equals call above and reaches the else branch.
            img_video.setVisibility(View.GONE);
        } else {
            img_video.setVisibility(View.VISIBLE);
        }


        //添加图片布局监听
        rl_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any type other than "video" or "image", including null, makes the tap do
                // nothing.
                if (item.getMediaType() != null) {
                    if (item.getMediaType().equals("video")) {
                        //展示为视频
                        OfflineVideoPlayActivity.Start(context, item.getUrl(), "");
                    } else if (item.getMediaType().equals("image")) {

                        //展示点击图片
                        lookBigImageDialog = new LookBigImageDialog(context, beanList, helper.getAdapterPosition());
                        lookBigImageDialog.show();
                    }
                }
            }
        });

    }
}

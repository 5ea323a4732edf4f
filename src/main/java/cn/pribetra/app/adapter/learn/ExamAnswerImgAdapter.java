/*
 * Binds the media attached to a question's answer as thumbnails. Tapping a video opens the offline
 * player on its URL, and tapping an image opens a full-size viewer over all the URLs. The URL list
 * is built once in the constructor from the list passed in. The viewer gets the row's adapter
 * position as its starting index, which lines up with that list while the items keep their order.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.system.activity.learn.OfflineVideoPlayActivity;
import cn.pribetra.app.view.dialog.LookBigImageDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamAnswerImgAdapter extends ComRecyclerAdapter<ExamJsonBean.LstQuestionAnswerBean.LstMediaBean> {
    private LookBigImageDialog lookBigImageDialog;
    /**
     * URLs in list order, shared by the viewer of every image row.
     */
    private List<String> beanList = new ArrayList<>();

    public ExamAnswerImgAdapter(Context context, List<ExamJsonBean.LstQuestionAnswerBean.LstMediaBean> list) {
        super(context, R.layout.adapter_img_exam, list);
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                beanList.add(list.get(k).getUrl());
            }
        }
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ExamJsonBean.LstQuestionAnswerBean.LstMediaBean item) {
        RelativeLayout rl_exam = helper.getView(R.id.rl_exam);
        ImageView img_exam_info = helper.getView(R.id.img_exam_info);
        ImageView img_video = helper.getView(R.id.img_video);
        Glide.with(context).load(item.getUrl()).into(img_exam_info);
        // getMediaType() may be null here, as the click handler below also allows.
        if ("image".equals(item.getMediaType())) {
            img_video.setVisibility(View.GONE);
        } else {
            // Any type other than image, including null, shows the play overlay.
            img_video.setVisibility(View.VISIBLE);
        }
        rl_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the type is null, or neither video nor image, the tap does nothing.
                if (item.getMediaType() != null) {
                    if (item.getMediaType().equals("video")) {
                        OfflineVideoPlayActivity.Start(context, item.getUrl(), "");
                    } else if (item.getMediaType().equals("image")) {
                        // A new dialog is created on each tap, and the field keeps only the latest
                        // one.
                        lookBigImageDialog = new LookBigImageDialog(context, beanList, helper.getAdapterPosition());
                        lookBigImageDialog.show();
                    }
                }
            }
        });
    }
}

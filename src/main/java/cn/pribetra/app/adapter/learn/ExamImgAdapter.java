/*
 * Binds a question's own media as thumbnails, with the same image and video handling as the answer
 * media rows, plus a look flag under which rows get no click handler. The URL list is gathered
 * once in the constructor, and a tapped image opens the viewer at the row's adapter position.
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

public class ExamImgAdapter extends ComRecyclerAdapter<ExamJsonBean.LstQuestionMediaBean> {
    private LookBigImageDialog lookBigImageDialog;
    private List<String> beanList = new ArrayList<>();

    public ExamImgAdapter(Context context, List<ExamJsonBean.LstQuestionMediaBean> list) {
        super(context, R.layout.adapter_img_exam, list);
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                beanList.add(list.get(k).getUrl());
            }
        }
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ExamJsonBean.LstQuestionMediaBean item) {
        RelativeLayout rl_exam = helper.getView(R.id.rl_exam);
        ImageView img_exam_info = helper.getView(R.id.img_exam_info);
        ImageView img_video = helper.getView(R.id.img_video);
        Glide.with(context).load(item.getUrl()).into(img_exam_info);
        if ("image".equals(item.getMediaType())) {
            img_video.setVisibility(View.GONE);
        } else {
            img_video.setVisibility(View.VISIBLE);
        }
        // The flag is read when a row is bound, so setLook has to be called before the rows it
        // should affect are bound.
        if (!isLook) {
            rl_exam.setOnClickListener(v ->     {
                    if (item.getMediaType() != null) {
                        if (item.getMediaType().equals("video")) {
                            OfflineVideoPlayActivity.Start(context, item.getUrl(), "");
                        } else if (item.getMediaType().equals("image")) {
                            lookBigImageDialog = new LookBigImageDialog(context, beanList, helper.getAdapterPosition());
                            lookBigImageDialog.show();
                        }
                    }
                });
        }
    }

    /**
     * False by default, so taps are handled unless setLook(true) is called.
     */
    private boolean isLook;

    public void setLook(boolean look) {
        isLook = look;
    }
}

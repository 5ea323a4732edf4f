/*
 * Binds free exam category rows: name, progress text chosen by doStatus, an accuracy percentage,
 * and an icon that Glide loads with a circular crop.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.FreeCourseBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FreeQuestionAdapter extends ComRecyclerAdapter<FreeCourseBean.LstFreeExamCategoryBean> {

    public FreeQuestionAdapter(Context context, List<FreeCourseBean.LstFreeExamCategoryBean> data) {
        super(context, R.layout.adapter_free_question, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCourseBean.LstFreeExamCategoryBean item) {
        TextView tvFreeName = helper.getView(R.id.tv_free_name);
        TextView tvFreeState = helper.getView(R.id.tv_free_state);
        TextView tvAccuracyRate = helper.getView(R.id.tv_accuracy_rate);
        ImageView imgFree = helper.getView(R.id.img_free);
        tvFreeName.setText(item.getName());
        // A null doStatus is shown like "0": not done, out of questionCount. "1" shows done/total
        // questions, and "2" shows finished. Any other value sets neither field.
        if (item.getDoStatus() != null) {
            switch (item.getDoStatus()) {
                case "0":
                    tvFreeState.setText(new StringBuffer("未做过/共").append(item.getQuestionCount()).append("题"));
                    tvAccuracyRate.setVisibility(View.GONE);
                    break;
                case "1":
                    tvFreeState.setText(new StringBuffer("已做").append(item.getDoneQuestion()).append("题/").append(item.getQuestionCount()).append("题"));
                    tvAccuracyRate.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvFreeState.setText("已做完");
                    tvAccuracyRate.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            tvFreeState.setText(new StringBuffer("未做过/共").append(item.getQuestionCount()).append("题"));
            tvAccuracyRate.setVisibility(View.GONE);
        }
        // The rate text is set on every bind, even when the view is hidden.
        tvAccuracyRate.setText(new StringBuffer("正确率").append(item.getRightQuestionRate()).append("%"));

        // CircleCrop makes the icon round; img_default shows if loading fails.
        Glide.with(context).load(item.getImageUrl()).apply(new RequestOptions()
                .transform(new CircleCrop())
                .error(R.drawable.img_default)
        ).into(imgFree);

    }
}

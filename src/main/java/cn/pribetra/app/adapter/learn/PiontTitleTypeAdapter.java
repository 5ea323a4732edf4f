/*
 * Shows knowledge categories by name with the same layout and single-selection highlight as
 * LearnVideoTitleAdapter: the row at the stored position gets the theme frame and color, and every
 * other row is gray.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.KnowledgeCategory;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PiontTitleTypeAdapter extends ComRecyclerAdapter<KnowledgeCategory> {

    /**
     * -1 leaves every row unselected.
     */
    private int mPosition = -1;

    public PiontTitleTypeAdapter(Context context, List<KnowledgeCategory> data) {
        super(context, R.layout.adapter_video_info_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeCategory item) {
        TextView tvNameVideoTitle = helper.getView(R.id.tv_name_video_title);

        tvNameVideoTitle.setText(item.getName());

        //选中背景设置
        if (mPosition == helper.getAdapterPosition()) {
            tvNameVideoTitle.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            tvNameVideoTitle.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            tvNameVideoTitle.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            tvNameVideoTitle.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }
    /**
     * Stores the index without redrawing; the adapter needs a refresh before the highlight moves.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}

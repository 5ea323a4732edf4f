/*
 * Renders a list of titles as pill-shaped items and highlights the one item whose adapter position
 * matches a stored selection index. The index starts at -1, so nothing is highlighted until
 * setmPosition is called.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.LearnExamTitle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnExamTitleAdapter extends ComRecyclerAdapter<LearnExamTitle> {

    /**
     * Selected position; -1 matches no row, so every row uses the plain style.
     */
    private int mPosition = -1;

    public LearnExamTitleAdapter(Context context, List<LearnExamTitle> data) {
        super(context, R.layout.adapter_video_info_title, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnExamTitle bean) {

        TextView textView = (TextView) holder.getView(R.id.tv_name_video_title);

        textView.setText(bean.getName());

        // Each bind compares this holder's current position with the selection to pick the
        // highlighted or plain background and text color.
        if (mPosition == holder.getAdapterPosition()) {
            textView.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            textView.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            textView.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            textView.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }

    /**
     * Only stores the index; rows already on screen keep their old style until they are bound
     * again.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}

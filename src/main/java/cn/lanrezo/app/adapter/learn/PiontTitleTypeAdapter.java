/*
 * Binds a row of selectable category chips for KnowledgeCategory items, using the same chip layout
 * as the video title list. The chip at mPosition gets the theme frame and color, and all others
 * are gray. The caller sets the selection with setmPosition and must refresh the adapter for it to
 * show.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.KnowledgeCategory;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PiontTitleTypeAdapter extends ComRecyclerAdapter<KnowledgeCategory> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until setmPosition is called.
     */
    private int mPosition = -1;

    public PiontTitleTypeAdapter(Context context, List<KnowledgeCategory> dataList) {
        super(context, R.layout.adapter_video_info_title, dataList);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, KnowledgeCategory item) {
        final TextView tv = (TextView) viewHolder.getView(R.id.tv_name_video_title);
        tv.setText(item.getName());

        // Both branches set the background and the color on every bind, so a recycled chip never
        // keeps the highlight.
        if (mPosition == viewHolder.getAdapterPosition()) {
            tv.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            tv.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            tv.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            tv.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}

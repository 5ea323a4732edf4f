/*
 * Renders a list of name chips in which at most one row, chosen by adapter position, gets the
 * highlighted frame and theme text color, while every other row gets the gray frame and gray text.
 */
package cn.pribetra.app.adapter.learn.error;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.UserErrorTitle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ErrorExercisesTitleAdapter extends ComRecyclerAdapter<UserErrorTitle> {
    /**
     * Adapter position of the highlighted row; -1 matches no row, so all chips start gray.
     */
    private int mPosition = -1;

    public ErrorExercisesTitleAdapter(Context context, List<UserErrorTitle> data) {
        super(context, R.layout.adapter_video_info_title,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserErrorTitle item) {
        TextView textView = holder.getView(R.id.tv_name_video_title);
        textView.setText(item.getName());
        // Both branches set the background and the color, so a recycled view never keeps the
        // previous row's highlight.
        if (mPosition == holder.getAdapterPosition()) {
            textView.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            textView.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            textView.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            textView.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }

    }

    /**
     * Only stores the index; the highlight shows up only after the rows are bound again, so
     * callers must notify the adapter afterwards.
     */
    public void setmPosition(int position) {
        mPosition=position;
    }

}

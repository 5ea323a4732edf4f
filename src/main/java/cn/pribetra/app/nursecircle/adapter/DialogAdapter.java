/*
 * Binds a list of strings into rows of the item_dialog_text layout through the CommonAdapter base,
 * which supplies the item lookup, the backing list and the context used for colour resources.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.pribetra.app.R;

import java.util.List;

public class DialogAdapter extends CommonAdapter<String>{

    public DialogAdapter(@NonNull Context context, @Nullable List<String> list) {
        super(context, list);
    }

    /**
     * Colours each row by comparing its position with the full list size. With three entries,
     * positions 0 and 1 get the theme colour and position 2 gets color_3333. With a single entry,
     * that one row takes color_3333.
     */
    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, int position) {
        String s = getItem(position);
        viewHolder.setText(R.id.tv_content, s);

        // The last entry uses a neutral colour, the others the theme colour
        if (position == list.size()-1)
            viewHolder.setTextColor(R.id.tv_content,ContextCompat.getColor(context,R.color.color_3333));
        else
            viewHolder.setTextColor(R.id.tv_content,ContextCompat.getColor(context,R.color.color_main_theme));

    }

    @Override
    public int getLayout(int position) {
        return R.layout.item_dialog_text;
    }
}

/*
 * Shows each QuestionType as a rounded label carrying its name, with a background color parsed
 * from its colour string.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.bean.QuestionType;

import java.util.List;

public class TextAdapter extends CommonAdapter<QuestionType> {

    public TextAdapter(Context context, List<QuestionType> list) {
        super(context, list);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position) {
        QuestionType item = getItem(position);
        // A fresh drawable on each bind, so labels never share one mutable background; the radius
        // of 20 is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(20f);
        // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws on text it cannot
        // parse.
        drawable.setColor(Color.parseColor(item.getColour()));
        holder.setText(R.id.tv_type, item.getName()).setBckground(R.id.tv_type, drawable);
    }

    @Override
    public int getLayout(int viewType) {
        return R.layout.item_text;
    }
}

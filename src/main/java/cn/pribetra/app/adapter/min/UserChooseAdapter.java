/*
 * Shows each string in the list as a term name, with surrounding whitespace trimmed.
 */
package cn.pribetra.app.adapter.min;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserChooseAdapter extends ComRecyclerAdapter<String> {

    public UserChooseAdapter(Context context, List<String> data) {
        super(context, R.layout.adapter_choose_user,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView termName=holder.getView(R.id.tv_term_name);

        // Trimming changes only the text shown, not the list item; a null entry throws here.
        termName.setText(item.trim());

    }

}

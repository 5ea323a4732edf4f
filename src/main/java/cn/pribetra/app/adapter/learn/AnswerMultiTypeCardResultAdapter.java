/*
 * Builds the result-view answer card, where each row is one question type headed by its first
 * map's "typeName". Each row shows the type's maps in a nested seven-column grid via
 * AnswerCardResultAdapter, which only distinguishes answered from unanswered cells. A tap on a
 * cell passes that map's "position" string to the listener set through setOnItemTypeClickListener.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerMultiTypeCardResultAdapter extends ComRecyclerAdapter<ArrayList<HashMap<String, String>>> {

    private OnItemTypeClickListener itemTypeClickListener;
    private Context mContext;

    public interface OnItemTypeClickListener {
        void onItemTypeClick(String position);
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener itemTypeClickListener) {
        this.itemTypeClickListener = itemTypeClickListener;
    }


    public AnswerMultiTypeCardResultAdapter(Context context, ArrayList<ArrayList<HashMap<String, String>>> data) {
        super(context, R.layout.item_answer_multi_type, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<HashMap<String, String>> item) {
        // Null or empty groups return early, so item.get(0) is only reached when a first map
        // exists.
        if (item == null || item.size() == 0) {
            return;
        }

        // Exceptions during binding are printed and swallowed, leaving the row possibly half
        // bound.
        try {
            TextView multiTypeName = holder.getView(R.id.tv_answer_multi_type_name);
            multiTypeName.setText(item.get(0).get("typeName"));


            // The grid is rebuilt on every bind with 7 columns, e.g. 10 questions fill one full
            // row and 3 cells of a second.
            GridLayoutManager manager = new GridLayoutManager(mContext, 7);
            RecyclerView rvMultiTypeList = holder.getView(R.id.recycler_view_multi_type);
            rvMultiTypeList.setLayoutManager(manager);

            AnswerCardResultAdapter cardAdapter = new AnswerCardResultAdapter(mContext, item);
            rvMultiTypeList.setAdapter(cardAdapter);
            cardAdapter.setNewData(item);

            // The forwarded value is the tapped map's "position" entry, the question's overall
            // index, not the cell's index within this group.
            cardAdapter.setOnItemClickListener((adapter, view1, position) -> {
                itemTypeClickListener.onItemTypeClick(item.get(position).get("position"));
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Builds the outer answer-card list, where each row is one question type holding that type's group
 * of maps. The first map's "typeName" becomes the row heading. The whole group is shown in a
 * nested seven-column grid through AnswerCardAdapter. Tapping a cell forwards that map's
 * "position" string to the listener given to setOnItemTypeClickListener, which has to be set
 * before cells can be tapped.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.uilts.LogFactory;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerMultiTypeCardAdapter extends ComRecyclerAdapter<ArrayList<HashMap<String, String>>> {

    private OnItemTypeClickListener itemTypeClickListener;
    private Context mContext;

    public interface OnItemTypeClickListener {
        void onItemTypeClick(String position);
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener itemTypeClickListener) {
        this.itemTypeClickListener = itemTypeClickListener;
    }


    public AnswerMultiTypeCardAdapter(Context context, ArrayList<ArrayList<HashMap<String, String>>> data) {
        super(context, R.layout.item_answer_multi_type, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<HashMap<String, String>> item) {
        // A null or empty group returns early, so the heading is only read from a group that has a
        // first map.
        if (item == null || item.size() == 0) {
            return;
        }

        // Any exception while binding is printed and swallowed, so the row may be left partly
        // filled.
        try {
            TextView multiTypeName = holder.getView(R.id.tv_answer_multi_type_name);
            multiTypeName.setText(item.get(0).get("typeName"));
            LogFactory.test("testTag", "这道题型是：" + item.get(0).get("typeName"));

            // A new layout manager and inner adapter are built on every bind. With 7 columns, 15
            // questions take 3 rows.
            GridLayoutManager manager = new GridLayoutManager(mContext, 7);

            RecyclerView rvMultiTypeList = holder.getView(R.id.recycler_view_multi_type);
            rvMultiTypeList.setLayoutManager(manager);

            AnswerCardAdapter cardAdapter = new AnswerCardAdapter(mContext, item);
            rvMultiTypeList.setAdapter(cardAdapter);
            cardAdapter.setNewData(item);

            cardAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // The inner position indexes this group, but the value forwarded is the map's own
                // "position" string, which is the question's overall index rather than its index
                // within the type.
                itemTypeClickListener.onItemTypeClick(item.get(position).get("position"));
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

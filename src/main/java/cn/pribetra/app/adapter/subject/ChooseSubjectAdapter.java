/*
 * Renders a list of subject groups, each with its name above a wrapping, centred grid of its
 * lower-level entries drawn by ChooseSubjectChildAdapter. While binding, it marks as checked the
 * first lower-level entry whose id equals the id passed to the constructor, then clears that id so
 * no later entry is preselected. A click on a child entry redraws that group's grid. It then
 * reports the entry's name, id and code, its index in the group and the group's position to the
 * registered OnClickItemListener.
 */
package cn.pribetra.app.adapter.subject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.subject.SubjectChooseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubjectAdapter extends ComRecyclerAdapter<SubjectChooseBean> {
    /**
     * Reassigned on every bind, so it refers only to the child adapter of the group bound most
     * recently.
     */
    private ChooseSubjectChildAdapter adapter;
    private List<SubjectChooseBean.LowerLevelsBean> lowerLevelsBeans = new ArrayList<>();
    /**
     * Id of the entry to preselect. It is set to the empty string after its first match, so
     * preselection happens once for the whole list.
     */
    private String Id;

    public ChooseSubjectAdapter(Context context, List<SubjectChooseBean> dataList,String  id) {
        super(context, R.layout.adapter_subject, dataList);
        Id = id;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SubjectChooseBean item) {
        TextView tvSubject = helper.getView(R.id.tv_subject);
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        tvSubject.setText(item.getName());

        //是否默认选中
        for (SubjectChooseBean.LowerLevelsBean lowerLevelsBean : item.getLowerLevels()) {
            // A match sets the checked flag on the bean itself, so the flag survives rebinding.
            // Clearing Id stops a later entry with the same id from being checked too.
            if (lowerLevelsBean.getId().equals(Id)) {
                lowerLevelsBean.setChecked(true);
                Id = "";
            }
        }

        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        //设置主轴排列方式
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        //设置子项对齐方式
        manager.setAlignItems(AlignItems.CENTER);
        manager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setLayoutManager(manager);

        // The child adapter is built over the group's own list, so checked flags set above show in
        // its rows.
        adapter = new ChooseSubjectChildAdapter(context, item.getLowerLevels());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Here adapter is the callback parameter, which is the clicked child adapter and
                // shadows the field of the same name.
                adapter.notifyDataSetChanged();

                // position indexes the entry inside this group, while helper.getLayoutPosition()
                // gives the group's row in the outer list.
                if (onClickItemListener != null)
                    onClickItemListener.onItemClick(item.getLowerLevels().get(position).getName(), item.getLowerLevels().get(position).getId(), item.getLowerLevels().get(position).getCode(), position, helper.getLayoutPosition());
            }
        });

    }

    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onItemClick(String name, String id, String code, int position, int layoutPosition);
    }
}

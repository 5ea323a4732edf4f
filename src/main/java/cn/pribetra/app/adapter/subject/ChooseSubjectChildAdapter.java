/*
 * Binds each lower-level subject entry to a text label whose background and text colour show
 * whether the bean's checked flag is set; the adapter keeps no selection state of its own.
 */
package cn.pribetra.app.adapter.subject;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.subject.SubjectChooseBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseSubjectChildAdapter extends ComRecyclerAdapter<SubjectChooseBean.LowerLevelsBean> {
	int res;
	public ChooseSubjectChildAdapter(Context context, List<SubjectChooseBean.LowerLevelsBean> dataList) {
		super(context, R.layout.adapter_subject_name, dataList);
	}

	@Override
	protected void convert(BaseViewHolder helper, SubjectChooseBean.LowerLevelsBean item) {
		TextView tvSubjectName = helper.getView(R.id.tv_subject_name);

		tvSubjectName.setText(item.getName());
		// Unchecked entries get the neutral frame and title colour, and checked ones get the theme
		// frame and main theme colour. The background is chosen into res and applied once after
		// the branch.
		if (!item.isChecked()) {
			res = R.drawable.shape_frame_504f_20;
			tvSubjectName.setTextColor(context.getResources().getColor(R.color.color_table_title));

		} else {
			res = R.drawable.shape_frame_theme_bg_20;
			tvSubjectName.setTextColor(context.getResources().getColor(R.color.color_main_theme));
		}
		tvSubjectName.setBackgroundResource(res);

	}

}

/*
 * Lists the categories for reporting an error in a question, one row each with its text and a
 * check icon. The selected look comes from swapping the CheckBox background according to the
 * bean's isCheck flag, not from the box's own checked state.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.ExamFeedbackBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ErrorCorrectionAdapter extends ComRecyclerAdapter<ExamFeedbackBean> {
    public ErrorCorrectionAdapter(Context context, List<ExamFeedbackBean> list) {
        super(context, R.layout.adapter_error_correct, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamFeedbackBean item) {
        CheckBox cb_check = (CheckBox) helper.getView(R.id.cb_check);
        TextView tv_error_name = (TextView) helper.getView(R.id.tv_error_name);
        tv_error_name.setText(item.getTypeContent());
        // Both branches set a background, so a recycled row never keeps the previous item's icon.
        if (item.isCheck()) {
            cb_check.setBackgroundResource(R.drawable.ic_error_ok);
        } else {
            cb_check.setBackgroundResource(R.drawable.ic_error_df);
        }
    }
}

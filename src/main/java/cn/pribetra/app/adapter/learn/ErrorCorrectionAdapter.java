/*
 * Binds a list of feedback categories, showing each one's text and marking its selection through
 * the checkbox's background drawable.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.ExamFeedbackBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 错题纠正
 */
public class ErrorCorrectionAdapter extends ComRecyclerAdapter<ExamFeedbackBean> {

    public ErrorCorrectionAdapter(Context context, List<ExamFeedbackBean> list) {
        super(context, R.layout.adapter_error_correct,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamFeedbackBean examFeedbackBean) {
        CheckBox cb_check = helper.getView(R.id.cb_check);
        TextView tv_error_name = helper.getView(R.id.tv_error_name);
        tv_error_name.setText(examFeedbackBean.getTypeContent());
        // Selection is read from the bean's flag, not from the CheckBox's own checked state, so
        // changing the mark means changing the flag and rebinding the row.
        if(examFeedbackBean.isCheck()){
            cb_check.setBackgroundResource(R.drawable.ic_error_ok);
        }else{
            cb_check.setBackgroundResource(R.drawable.ic_error_df);
        }
    }
}

/*
 * Forwards a click on one exam answer view back to its adapter. The holder, the two text views and
 * the answer bean are captured when the listener is built, and the clicked view is passed along
 * with them, so a single adapter method handles every answer's click.
 */
package cn.pribetra.app.adapter.learn;

import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.entity.learn.ExamJsonBean;

import com.chad.library.adapter.base.BaseViewHolder;

public final class ExamItemClickListener implements View.OnClickListener {
    private final ExamItemAdapter adapter;

    private final BaseViewHolder holder;

    private final TextView firstView;

    private final TextView secondView;

    private final ExamJsonBean.LstQuestionAnswerBean bean;

    public ExamItemClickListener(ExamItemAdapter convert, BaseViewHolder holder, TextView tv_first, TextView tv_other, ExamJsonBean.LstQuestionAnswerBean item) {
        this.adapter = convert;
        this.holder = holder;
        this.firstView = tv_first;
        this.secondView = tv_other;
        this.bean = item;
    }

    @Override
    public final void onClick(View v) {
       adapter.handleConvertClick(holder,firstView,secondView,bean,v);
    }
}

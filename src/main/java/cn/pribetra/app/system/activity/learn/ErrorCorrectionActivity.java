/*
 * Lets the user tick one or more feedback types loaded from the server, add optional free text,
 * and submit both against the question id carried in the intent. net() fills the adapter with the
 * type beans, each tap flips the check flag on a bean in place, and commit() later reads those
 * same beans back from the adapter, so the adapter's data is the only record of the selection.
 * Submission is refused locally when nothing is ticked, and only a response code of 0 closes the
 * screen.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.ErrorCorrectionAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.learn.ExamFeedbackBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 试题纠错：勾选错误类型、填写内容后提交（extra question_id）。
 */
public class ErrorCorrectionActivity extends BaseActivity {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ed_error_content)
    EditText edErrorContent;

    private ErrorCorrectionAdapter adapter;

    @Override
    protected void initUiAndListener() {
        // The adapter starts with an empty list, so taps and commit() see no rows until the
        // response in net() replaces the data.
        adapter = new ErrorCorrectionAdapter(mContext, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamFeedbackBean bean = adapter.getItem(position);
            // The selection is stored on the bean itself, inside the adapter's data, rather than
            // in a separate set.
            bean.setCheck(!bean.isCheck());
            // Redraws every row, not only the tapped one, so the toggled check mark shows.
            adapter.notifyDataSetChanged();
        });
        commonTitle.setRightText("提交");
        commonTitle.setRightShowOrHide(true);
        // The title bar's right text acts as the submit button.
        commonTitle.getmRightTv().setOnClickListener(v -> commit());
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().queryExamFeedback()
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<ExamFeedbackBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<ExamFeedbackBean> list) {
                        // Replaces the whole list, so any ticks made on earlier beans are dropped
                        // together with those beans.
                        adapter.setNewData(list);
                    }
                });
    }

    private void commit() {
        StringBuilder types = new StringBuilder();
        for (ExamFeedbackBean bean : adapter.getData()) {
            if (bean.isCheck()) {
                // Joins the checked type contents with plain commas in adapter order, adding a
                // comma only once the builder holds something; ticking items A and C out of A, B,
                // C yields "A,C" with no leading comma.
                types.append(types.length() > 0 ? "," : "").append(bean.getTypeContent());
            }
        }
        // An empty builder means no box was ticked, so the request is never sent.
        if (types.length() == 0) {
            CommonUtil.showSingleToast("请选择错误类型");
            return;
        }
        // Only the type string is checked; the description may be empty after trimming, and
        // user_id falls back to "" when nothing is stored.
        ApiFactory.getInstance().addExamFeedback(SPUtils.getIntance().getString("user_id", ""),
                edErrorContent.getText().toString().trim(), getIntent().getStringExtra("question_id"), types.toString())
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        CommonUtil.showSingleToast(data.getMsg());
                        // The server message is shown whatever the result; on a non-zero code the
                        // screen stays open with the ticks and text intact for another try.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_correction;
    }

    @Override
    public String getActivityTitle() {
        return "试题纠错";
    }
}

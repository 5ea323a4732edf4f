/*
 * Shows one course of an order (cover image, name and spec) and sends the user's star rating and
 * typed text as a comment on that course. Start packs the course bean and order number into the
 * intent, and initUiAndListener reads them back under the same two keys, so those keys must stay
 * in step. Tapping the commit button calls commit, which posts course id, order number, rating,
 * stored user_id and text, then closes the screen only when the reply code is 0.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.course.CourseInfosBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import com.bumptech.glide.Glide;

import io.reactivex.disposables.Disposable;

/**
 * 评价课程: stars and text for one course of an order, sent through courseAddComment; the review
 * then shows among the course's reviews.
 */
public class ReleaseEvaluationActivity extends BaseActivity {

    private CourseInfosBean courseInfos;
    private String orderNo;
    private RatingBar ratingBar;
    private EditText edEvaluation;

    @Override
    protected void initUiAndListener() {
        // getSerializableExtra returns null when the extra is absent, and the Glide call a few
        // lines down dereferences it at once, so this screen must be opened through Start.
        courseInfos = (CourseInfosBean) getIntent().getSerializableExtra("course_infos");
        orderNo = getIntent().getStringExtra("order_no");
        ((CommonTitleBar) findViewById(R.id.common_title)).setmTitle("评价课程");
        Glide.with(mContext).load(courseInfos.getImgUrl()).into((ImageView) findViewById(R.id.img_goods));
        ((TextView) findViewById(R.id.tv_goods_name)).setText(courseInfos.getCourseName());
        ((TextView) findViewById(R.id.tv_goods_content)).setText(courseInfos.getSpecName());
        ratingBar = findViewById(R.id.rating_bar);
        edEvaluation = findViewById(R.id.ed_evaluation);
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        // The cast drops the fraction, so 3.5 stars is sent as 3; the user id falls back to ""
        // when none is stored, and the text is trimmed of surrounding spaces.
        ApiFactory.getInstance().courseAddComment(courseInfos.getCourseId(), orderNo, (int) ratingBar.getRating(),
                SPUtils.getIntance().getString("user_id", ""), edEvaluation.getText().toString().trim())
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription joins the activity's others through addDisposables.
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        CommonUtil.showSingleToast(data.getMsg());
                        // The server message is shown on every reply, but only code 0 closes the
                        // screen; otherwise the rating and text stay in place for another try.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void net() {
    }

    /**
     * Puts the bean and order number under the exact keys initUiAndListener reads.
     */
    public static void Start(Context context, CourseInfosBean courseInfos, String orderNo) {
        Intent intent = new Intent(context, ReleaseEvaluationActivity.class);
        intent.putExtra("course_infos", courseInfos);
        intent.putExtra("order_no", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_evaluation;
    }

    @Override
    public String getActivityTitle() {
        return "评价课程";
    }
}

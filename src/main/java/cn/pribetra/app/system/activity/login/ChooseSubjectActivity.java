/*
 * Lets the user pick one course from a two-level list and submit it. net() loads the courses into
 * data and the adapter. The item click listener keeps at most one sub-item checked across all
 * groups and copies that choice into mCourseId, mCourseName and mCourseCode. The confirm button
 * sends mCourseId with the stored user id; on a zero code, the choice is saved to preferences
 * under keys chosen by the launch type. The launch type also decides whether leaving opens
 * MainActivity, and every finish sets result code 1013.
 */
package cn.pribetra.app.system.activity.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.adapter.subject.ChooseSubjectAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.subject.SubjectChooseBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 类描述：选科目
 */
public class ChooseSubjectActivity extends BaseActivity {
    @BindView(R.id.img_close_subject)
    ImageView imgCloseSubject;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * After a load, its beans are the same objects handed to the adapter, so checked flags changed
     * here show in the list.
     */
    ArrayList<SubjectChooseBean> data = new ArrayList<>();
    @BindView(R.id.tv_choose_ok)
    TextView tvChooseOk;
    @BindView(R.id.tv_jump_choose)
    TextView tvJumpChoose;
    private ChooseSubjectAdapter adapter;
    /**
     * Empty when nothing is selected, and submitted as it is.
     */
    private String mCourseId = "";
    private String mCourseName;
    private String mCourseCode;
    private int type = 0;
    private String ID;

    @Override
    protected void initUiAndListener() {
        // Start always puts both extras. Without extras getExtras() returns null and this line
        // throws.
        type = getIntent().getExtras().getInt("choose_type", 0);
        ID = getIntent().getExtras().getString("ID");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChooseSubjectAdapter(mContext, data, ID);
        recycler.setAdapter(adapter);
        // position is the group index and index the sub-item. The tapped sub-item toggles and
        // every other one is cleared. Example: with group 1 item 2 checked, tapping group 0 item 0
        // checks it and clears the other. Tapping a checked item again leaves nothing selected.
        adapter.setOnClickItemListener((cname, cId, ccode, index, position) -> {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getLowerLevels().size(); j++) {
                    if (i == position && j == index) {
                        if (!data.get(i).getLowerLevels().get(index).isChecked()) {
                            data.get(i).getLowerLevels().get(index).setChecked(true);
                        } else {
                            data.get(i).getLowerLevels().get(index).setChecked(false);
                        }
                    } else {
                        data.get(i).getLowerLevels().get(j).setChecked(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The flag is read after the loop, so the stored fields match what the list now shows.
            boolean checked = data.get(position).getLowerLevels().get(index).isChecked();
            mCourseId = checked ? cId : "";
            mCourseName = checked ? cname : null;
            mCourseCode = checked ? ccode : null;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_subject;
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().coureList().compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<SubjectChooseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<SubjectChooseBean> data) {
                        // A null or empty response keeps the current list. Clearing before addAll
                        // stops a reload from duplicating groups.
                        if (data != null && data.size() > 0) {
                            ChooseSubjectActivity.this.data.clear();
                            adapter.setNewData(data);
                            ChooseSubjectActivity.this.data.addAll(data);
                        }
                    }
                });
    }

    @OnClick({R.id.img_close_subject, R.id.tv_choose_ok, R.id.tv_jump_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close_subject:
            case R.id.tv_jump_choose:
                // For launch type 0 both close and skip open MainActivity before finishing; other
                // types just finish.
                if (type == 0)
                    startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.tv_choose_ok:
                userCourse();
                break;
        }
    }

    private void userCourse() {
        ApiFactory.getInstance().userSubmitCourse(mCourseId, SPUtils.getIntance().getString("user_id", ""))
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver<Data>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onNext(Data data) {
                // Type 3 saves only the name and id under the report keys; other types also save
                // the course code.
                if (data.getCode() == 0) {
                    if (type == 3) {
                        SPUtils.getIntance().setString("user_course_report", mCourseName);
                        SPUtils.getIntance().setString("user_course_report_id", mCourseId);
                    } else {
                        SPUtils.getIntance().setString("user_course", mCourseName);
                        SPUtils.getIntance().setString("user_choose_course", mCourseId);
                        SPUtils.getIntance().setString("user_choose_course_code", mCourseCode);
                    }
                }
                // The screen closes whatever code comes back; the choice is saved only for code 0.
                if (type == 0) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the error text when there is one, then leaves the same way as on success.
                if (e.getMessage() != null)
                    CommonUtil.showSingleToast(e.getMessage());
                if (type == 0) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Puts in the two extras that initUiAndListener reads.
     */
    public static void Start(Context mContext, int chooseType, String treatmentId) {
        Intent intent = new Intent(mContext, ChooseSubjectActivity.class);
        intent.putExtra("choose_type", chooseType);
        intent.putExtra("ID", treatmentId);
        mContext.startActivity(intent);
    }

    @Override
    public void finish() {
        // Setting the result here means every way out of the screen reports 1013.
        setResult(1013);
        super.finish();
    }

    @Override
    public String getActivityTitle() {
        return "选择意向科目";
    }
}

/*
 * Lists the current user's expired courses. The user id is read from shared preferences and the
 * list and adapter are set up empty. The net step then loads the courses and either fills the
 * adapter or shows an empty view. Tapping a row opens that course's details.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.UserCourseAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.UserCourseBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OverdueCourseActivity extends BaseActivity {


    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private UserCourseAdapter adapter;
    private String userId;
    private List<UserCourseBean> list;
    private EmptyView emptyView;

    @Override
    protected void initUiAndListener() {
        // With no stored id this is an empty string, and it is passed unchanged to the
        // expired-course query.
        userId = SPUtils.getIntance().getString("user_id", "");
        list = new ArrayList<>();

        // One empty view is reused for both the empty result and the network error.
        emptyView = new EmptyView(mContext);
        emptyView.setText("您暂无已过期课程");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on an empty list; results later replace its data through setNewData.
        adapter = new UserCourseAdapter(mContext, list, 1);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The clicked row's bean supplies the course id for the details screen.
                UserCourseBean bean = (UserCourseBean) adapter.getItem(i);
                CourseDetailsActivity.start(mContext, bean.getCourseId());

            }
        });

    }


    @Override
    protected void net() {

        // Work runs on an IO thread and results arrive on the main thread through
        // RxSchedulers.io_main.
        ApiFactory.getInstance().queryUserExpriedCourse(userId)
                .compose(RxSchedulers.<ArrayList<UserCourseBean>>io_main())
                .subscribe(new ComObserver2<ArrayList<UserCourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with the activity's disposables lets it be
                        // disposed of along with the screen.
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserCourseBean> list) {
                        // A null or zero-size result shows the "no expired courses" empty view
                        // instead of data.
                        if (list != null && list.size() > 0) {
                            adapter.setNewData(list);
                        } else {
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        // After the parent's default error handling, the same empty view is shown.
                        adapter.setEmptyView(emptyView);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overdue_course;
    }

    @Override
    public String getActivityTitle() {
        return "过期课程";
    }
}

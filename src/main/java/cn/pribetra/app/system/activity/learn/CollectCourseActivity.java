/*
 * Shows the user's collected courses in a pull-to-refresh list and lets the user select and remove
 * them. net() fetches the list for the stored user id and copies the records into courseLists,
 * which item clicks, select-all and statistics() read by position. A management mode (state 2),
 * toggled from the title's right text, shows checkboxes on the items. Each change in the selection
 * runs statistics(), which rebuilds the comma-joined ids string and the delete button's look.
 * deleteCourser() sends that string and removes the matching records locally once the server
 * reports success.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.CollectCourseAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.learn.CollectCourseBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/*
收藏课程
 */
public class CollectCourseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.rl_net_fail)
    RelativeLayout rlNetFail;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.cb_all_choose)
    CheckBox cbAllChoose;
    @BindView(R.id.tv_delete_collect)
    TextView tvDeleteCollect;
    @BindView(R.id.rl_all_choose)
    RelativeLayout rlAllChoose;
    /**
     * Local copy of the loaded records. Adapter positions index into it, so its order must match
     * the adapter's data.
     */
    private List<CollectCourseBean.CollectCourseList> courseLists;
    private CollectCourseAdapter adapter;
    /**
     * 1 is normal browsing, where a tap opens the course; 2 is management mode, where a tap
     * toggles the item's check.
     */
    private int state = 1;
    private String userId;
    private EmptyView emptyView;
    /**
     * Whether every item is checked. isChooseAll decides its direction from this flag, and
     * statistics() re-derives it from the actual checks.
     */
    private boolean IsSelectAll = false;
    /**
     * The userCollectCourseId values of the checked items, joined with commas; statistics()
     * rebuilds it and deleteCourser() sends it as it is.
     */
    private String ids;
    /**
     * Number of checked items found by the last statistics() call.
     */
    private int total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_course;
    }

    @Override
    public String getActivityTitle() {
        return "收藏课程";
    }

    @Override
    public void onRefresh() {
        // A pull reloads the whole list; the request's onFinal stops the spinner.
        net();

    }

    @Override
    protected void initUiAndListener() {
        // The user id read from shared preferences is used by every list query.
        userId = SPUtils.getIntance().getString("user_id");
        courseLists = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on courseLists, but net() later hands it the response list. From then
        // on the two lists hold the same items in the same order without being the same object.
        adapter = new CollectCourseAdapter(mContext, courseLists);
        recycler.setAdapter(adapter);
        SwipeRefreshUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this);
        cbAllChoose.setChecked(false);
        emptyView = new EmptyView(mContext);
        emptyView.setText("暂无已收藏的课程");
        adapter.setEmptyView(emptyView);
        // The delete button starts in its grey look, matching the nothing-selected state that
        // statistics() sets.
        tvDeleteCollect.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
        tvDeleteCollect.setBackgroundResource(R.drawable.shape_round_button_gray_default);
        // The management button stays hidden until a load returns at least one record.
        commonTitle.getmRightTv().setVisibility(View.GONE);
        // Toggles between browsing and management. Entering shows the select-all bar and the item
        // checkboxes, leaving hides them, and checks already set on items are kept either way.
        commonTitle.getmRightTv().setOnClickListener(view -> {
            if (state == 1) {
                state = 2;
                commonTitle.setRightText("完成");
                rlAllChoose.setVisibility(View.VISIBLE);
                adapter.setShowCb(true);

            } else {
                state = 1;
                commonTitle.setRightText("管理");
                rlAllChoose.setVisibility(View.GONE);
                adapter.setShowCb(false);
            }
            // A full redraw is needed because every row's checkbox visibility changed.
            adapter.notifyDataSetChanged();
        });

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // In management mode a tap toggles that record's check and recounts; the empty-list
            // guard returns before any indexing.
            if (state == 2) {
                if (courseLists == null || courseLists.size() <= 0) {
                    return;
                }
                if (courseLists.get(i).isCheck()) {
                    courseLists.get(i).setCheck(false);
                } else {
                    courseLists.get(i).setCheck(true);
                }
                adapter.notifyDataSetChanged();
                statistics();
            } else {
                // Outside management mode, a course with isBuy 1 opens the learning screen with
                // its display type, id, name and image. Any other value opens the course detail
                // screen by id.
                if (courseLists.get(i).getIsBuy() == 1) {
                    LearnDetailsActivity.Start(mContext, String.valueOf(courseLists.get(i).getDisplayType()), courseLists.get(i).getId(),
                            "", 0, courseLists.get(i).getCourseName(), null, courseLists.get(i).getImgUrl());
                } else {
                    CourseDetailsActivity.start(mContext, courseLists.get(i).getId());
                }

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only after a request has finished, because isNetFuctionRequested is
        // set in onFinal.
        if (isNetFuctionRequested) {
            net();
        }
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().queryCollectCourse(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<CollectCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(CollectCourseBean bean) {
                        // A null response leaves the current list and the management button
                        // unchanged.
                        if (bean != null) {
                            courseLists.clear();
                            // Records present: the management button appears and both courseLists
                            // and the adapter get the same records in order.
                            if (bean.getRecords() != null && bean.getRecords().size() > 0) {
                                commonTitle.getmRightTv().setVisibility(View.VISIBLE);
                                courseLists.addAll(bean.getRecords());
                                adapter.setNewData(bean.getRecords());
                            } else {
                                commonTitle.getmRightTv().setVisibility(View.GONE);
                                // An empty result clears the adapter, so its empty view with the
                                // no-collections text shows.
                                adapter.setNewData(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // The null check matters because unbinding nulls swipeRefresh, and the
                        // response may arrive after that.
                        isNetFuctionRequested = true;
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });


    }

    @Override
    public void onLoadMoreRequested() {

    }

    @OnClick({R.id.rl_net_fail, R.id.tv_all_choose, R.id.cb_all_choose, R.id.tv_delete_collect})
    public void onViewClicked(View view) {
        // The select-all text and the checkbox share one action; ids with no case here do nothing.
        switch (view.getId()) {
            case R.id.tv_all_choose:
            case R.id.cb_all_choose:
                isChooseAll();
                break;
            case R.id.tv_delete_collect:
                deleteCourser();
                break;
        }
    }

    /**
     * Checks every item when not everything is checked, otherwise unchecks them all. statistics()
     * then recomputes ids, total and the checkbox from the items, overwriting the checkbox's own
     * toggle on tap. For example, with 3 items and IsSelectAll false, all three become checked,
     * total comes to 3 and the checkbox ends checked.
     */
    private void isChooseAll() {
        if (courseLists == null || courseLists.size() <= 0) {
            return;
        }
        if (!IsSelectAll) {
            //全选
            for (int i = 0; i < courseLists.size(); i++) {
                courseLists.get(i).setCheck(true);
            }
            IsSelectAll = true;
        } else {//非全选
            for (int i = 0; i < courseLists.size(); i++) {
                courseLists.get(i).setCheck(false);
            }
            IsSelectAll = false;
        }
        adapter.notifyDataSetChanged();
        statistics();
    }

    private void deleteCourser() {
        // Sends the ids built by the last statistics() call. The local list changes only when the
        // server answers with code 0.
        ApiFactory.getInstance().deleteCollectCourse(ids)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        if (data.getCode() == 0) {
                            CommonUtil.showSingleToast(data.getMsg());
                            // Matches each record's userCollectCourseId against the split ids and
                            // removes hits from a copy, so courseLists is not changed while it is
                            // being iterated. For ids "4,9" and records 4, 7 and 9, the copy ends
                            // with only record 7.
                            String[] split = ids.split(",");
                            List<CollectCourseBean.CollectCourseList> list = new ArrayList<>();
                            list.addAll(courseLists);
                            for (int i = 0; i < courseLists.size(); i++) {
                                CollectCourseBean.CollectCourseList collectCourse = courseLists.get(i);
                                for (String aSplit : split) {
                                    if (aSplit.equals(collectCourse.getUserCollectCourseId())) {
                                        list.remove(collectCourse);
                                    }
                                }
                            }
                            // courseLists is refilled from the copy and the adapter is switched to
                            // the copy, keeping both in the same order.
                            courseLists.clear();
                            courseLists.addAll(list);
                            adapter.setNewData(list);
                            adapter.notifyDataSetChanged();
                            // Once nothing remains, management mode is left and its button hidden,
                            // the same as when a load returns no records.
                            if (courseLists.size() == 0) {
                                state = 1;
                                commonTitle.setRightText("管理");
                                rlAllChoose.setVisibility(View.GONE);
                                adapter.setShowCb(false);
                                commonTitle.getmRightTv().setVisibility(View.GONE);
                            }
                        }
                    }

                });

    }

    /**
     * Walks courseLists once, counting the checked items and joining their userCollectCourseId
     * with commas, with no comma before the first. For checked ids 3 and 8 out of 5 items, ids
     * becomes "3,8" and total 2.
     */
    private void statistics() {
        ids = "";
        total = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < courseLists.size(); i++) {
            CollectCourseBean.CollectCourseList collectCourse = courseLists.get(i);
            if (collectCourse.isCheck()) {
                total = total + 1;
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(collectCourse.getUserCollectCourseId());
            }
        }
        ids = sb.toString();
        // With nothing selected, the delete button is disabled and greyed and select-all is
        // cleared.
        if (total == 0) {
            tvDeleteCollect.setEnabled(false);
            IsSelectAll = false;
            cbAllChoose.setChecked(false);
            tvDeleteCollect.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
            tvDeleteCollect.setBackgroundResource(R.drawable.shape_round_button_gray_default);
        } else {
            tvDeleteCollect.setEnabled(true);
            tvDeleteCollect.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDeleteCollect.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
            // Select-all is on only when every item is checked: 5 of 5 checked sets it, 4 of 5
            // clears it.
            if (total == courseLists.size()) {
                IsSelectAll = true;
                cbAllChoose.setChecked(true);
            } else {
                IsSelectAll = false;
                cbAllChoose.setChecked(false);
            }
        }
    }
}

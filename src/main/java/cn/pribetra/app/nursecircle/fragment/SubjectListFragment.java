/*
 * Shows hot subjects as a header filled from the first page, with a pull-to-refresh, load-more
 * list below it. getData fetches page number page with num items; on page 1 it fills the header
 * once and lists that page minus its first four records, and later pages are appended. Item clicks
 * post a detail Intent on the default EventBus, which starForResultActivity receives and starts
 * with request code 400. The edited subject that comes back is swapped into the list or the
 * header. Bus registration lasts only from onStart to onStop.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.adapter.SubjectRecyclerAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.util.SwipeUtil;
import cn.pribetra.app.nursecircle.view.HotSubjectHeader;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.LoadingDialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    private SwipeRefreshLayout swipe;
    private RecyclerView recycler;
    private SubjectRecyclerAdapter adapter;
    List<Subject> list = new ArrayList<>();
    private HotSubjectHeader header;
    List<Subject> hotList = new ArrayList<>();
    /**
     * page value after the last successful load, used to restore page when a refresh fails.
     */
    int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject_list;
    }

    @Override
    protected void initUiAndListener() {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        // initView must run before addHead and listener, since both use the adapter it creates.
        initView();
        addHead();
        listener();
    }

    private void listener() {
        swipe.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemClickListener(this);
    }


    private void getData() {
        ApiFactory.getInstance()
                .getHotSubject(String.valueOf(page), String.valueOf(num))
                .compose(RxSchedulers.<SubjectParent>io_main())
                .subscribe(new ComObserver2<SubjectParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(SubjectParent subjectParent) {
                        List<Subject> records = subjectParent.getRecords();
                        // Null or empty records end loading and leave page, the header and the
                        // list untouched.
                        if (records == null || records.isEmpty()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            if (page == 1) {
                                // hotList is filled only while empty, so the header keeps its
                                // first set until onRefresh clears it.
                                if (header != null && hotList.isEmpty()) {
                                    hotList.addAll(records);
                                    header.setData(hotList);
                                }
                                // The header gets all records, copied into hotList before the
                                // removal, while the list drops the first four, e.g. a first page
                                // of 10 shows all 10 in the header and records 5 to 10 below.
                                records = deleteFour(records);
                                adapter.replaceData(records);
                            } else {
                                adapter.addData(records);
                            }

                            ++page;
                            // e.g. after pages 1 and 2 load, page and currentPage are both 3.
                            currentPage = page;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onRefresh sets page to 1, so a failed refresh puts page back to the
                        // saved value, e.g. 3, and load-more continues from there; failures on
                        // later pages leave page as it was.
                        if (page == 1 && currentPage > 0) {
                            page = currentPage;
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (swipe != null)
                            swipe.setRefreshing(false);
                    }
                });
    }

    private List<Subject> deleteFour(List<Subject> records) {
        // Works in place on the passed list: more than four records loses the first four (7 leaves
        // 3), four or fewer leaves it empty.
        if (records.size() > 4) {
            for (int i = 0; i < 4; i++) {
                records.remove(0);
            }
        } else {
            records.clear();
            return records;
        }
        return records;
    }

    private void addHead() {
        header = new HotSubjectHeader(context);
        adapter.addHeaderView(header);
    }

    public void initView() {
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        SwipeUtil.init(swipe);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubjectRecyclerAdapter(context, list);
        recycler.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on request code 400, the code starForResultActivity uses; a null data Intent is
        // ignored.
        switch (requestCode) {
            case 400: {
                if (data == null)
                    return;
                doBackSubject(data);
                break;
            }
        }
    }

    public void doBackSubject(Intent data) {
        Subject subject = (Subject) data.getSerializableExtra("subject");
        // Only the first subject with the same id is replaced, at its old index; returning right
        // after the remove and add matters, as continuing the for-each over the changed list would
        // throw ConcurrentModificationException.
        for (Subject subject1 : list) {
            if (subject1.getId().equals(subject.getId())) {
                int oldIndex = list.indexOf(subject1);
                list.remove(oldIndex);
                list.add(oldIndex, subject);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                return;
            }
        }

        // Searched only when the subject was not in the list; the break likewise stops iteration
        // after hotList changes, and the header is reset with the updated list.
        inner:
        for (Subject subject1 : hotList) {
            if (subject1.getId().equals(subject.getId())) {
                int oldIndex = hotList.indexOf(subject1);
                hotList.remove(oldIndex);
                hotList.add(oldIndex, subject);
                if (header != null)
                    header.setData(hotList);
                break inner;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void starForResultActivity(Intent intent) {
        startActivityForResult(intent, 400);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void net() {
        getData();
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the next success replace the list, and clearing hotList lets the
        // header refill from the new first page.
        page = 1;
        hotList.clear();
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen is not started here but posted on the bus and launched by
        // starForResultActivity, so its result comes back to this fragment's onActivityResult.
        Subject subject = list.get(position);
        Intent intent = SubjectDetailActivity.getIntent(context, subject);
        EventBus.getDefault().post(intent);
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }

    @Override
    public String getFragmentTitle() {
        return null;
    }
}

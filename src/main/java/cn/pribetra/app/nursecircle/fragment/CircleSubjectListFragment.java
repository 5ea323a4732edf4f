/*
 * Shows a paged list of the subjects a given user follows, loading the next page whenever the
 * adapter asks for more. Each response either ends loading when empty, or appends its records,
 * replacing the list when on page 1, and advances the inherited page counter. Tapping a row opens
 * that subject's detail screen.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.adapter.SubjectBaseQuickAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.util.ObjUtils;
import cn.pribetra.app.nursenews.base.RxBaseFragment;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleSubjectListFragment extends RxBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private String user_id;
    private int homeTag;

    /**
     * The user id and homeTag travel in the arguments Bundle and are read back in onCreate.
     */
    public static CircleSubjectListFragment newInstance(String user_id,int homeTag) {
        CircleSubjectListFragment fragment = new CircleSubjectListFragment();
        Bundle args = new Bundle();
        args.putString("user_id",user_id);
        args.putInt("homeTag",homeTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, user_id stays null and homeTag stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            user_id = arguments.getString("user_id");
            homeTag = arguments.getInt("homeTag");
        }
    }

    private RecyclerView recycler;
    private SubjectBaseQuickAdapter adapter;
    ArrayList<Subject> data = new ArrayList<>();
    /**
     * Page size sent with every request.
     */
    int num = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubjectBaseQuickAdapter(context, data);
        recycler.setAdapter(adapter);
        // The first page is requested before the load-more listener is attached.
        netRequest();
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Builds the query from num, the inherited page counter and user_id, then calls
     * attentionSujectList on the io_main schedulers.
     */
    private void netRequest() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageSize", String.valueOf(num));
        hashMap.put("pageNo", String.valueOf(page));
        hashMap.put("userId",user_id);
        ApiFactory.getInstance().attentionSujectList(hashMap)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SubjectParent>() {
                    @Override
                    public void onSuccess(SubjectParent t) {
                        // A null response or an empty records list marks loading as finished, and
                        // page is not advanced.
                        if(t == null || ObjUtils.isEmpty(t.getRecords())){
                            adapter.loadMoreEnd();
                            return;
                        }
                        adapter.loadMoreComplete();
                        // On page 1 the old rows are replaced rather than appended to.
                        if ( page == 1){
                            data.clear();
                        }
                        data.addAll(t.getRecords());
                        adapter.notifyDataSetChanged();
                        // The page advances only after a non-empty response, so the next load-more
                        // asks for the following page.
                        page ++;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addRxDestroy(d);
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        netRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        Subject subject = data.get(position);
        // The detail screen receives the subject's title, the signed-in user's id from SPUtils
        // (not user_id) and homeTag.
        SubjectDetailActivity.start(context, subject.getTitle(), SPUtils.getIntance().getUserId(),homeTag);

    }
}

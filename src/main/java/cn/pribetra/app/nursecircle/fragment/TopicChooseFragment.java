/*
 * Shows a pageable list of subjects for the user to pick from: either every subject, or only those
 * matching a keyword passed in through the factory. The keyword travels from newInstance through
 * the fragment arguments to onCreate, and whether it is present decides which endpoint getData
 * calls. getData reads the shared page counter, appends each returned page to list and then
 * advances page; a pull down resets page to 1 before reloading. Clicking a row hands the chosen
 * Subject back to the host activity.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.ChooseTopicActivity;
import cn.pribetra.app.nursecircle.adapter.SubjectAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.util.ObjUtils;
import cn.pribetra.app.nursenews.util.PullToRefreshUtil;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.LoadingDialogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicChooseFragment extends BaseFragment implements  AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Argument key for the search keyword. onCreate reads the same text as a literal, so the two
     * must stay equal.
     */
    private static final String KEY_WORD = "keyword";
    private PullToRefreshListView lv;
    private String key_word;
    private SubjectAdapter adapter;
    private View vEmpty;
    /**
     * Rows behind the adapter. getData clears this list for page 1 and appends to it for later
     * pages.
     */
    List<Subject> list = new ArrayList<>();

    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_choose;
    }

    @Override
    protected void initUiAndListener() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when newInstance was given an empty keyword, which leaves key_word
        // null and selects the unfiltered list in getData.
        Bundle arguments = getArguments();
        if (arguments != null) {
            key_word=arguments.getString("keyword");
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        // Views are looked up before getData because its callbacks use lv and the loading dialog;
        // listeners are attached last.
        initView();
        getData();
        initData();
        listener();
    }

    private void listener() {
        lv.setOnItemClickListener(this);
        lv.setOnRefreshListener(this);
    }
    private void initData() {
        adapter = new SubjectAdapter(context, list);
        lv.setAdapter(adapter);
    }

    private void initView() {
        vEmpty = LayoutInflater.from(context).inflate(R.layout.itme_no_seller_search, null);
        TextView tv_content = (TextView) vEmpty.findViewById(R.id.tv_content);
        tv_content.setText("暂无搜索结果");
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // The empty view takes the list's place whenever the adapter holds no rows, such as a
        // search with no hits.
        lv.setEmptyView(vEmpty);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), which reach
        // onPullDownToRefresh and onPullUpToRefresh.
        PullToRefreshUtil.init(lv, PullToRefreshBase.Mode.BOTH);
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        // num and page come from the base fragment, so the request uses whatever page the last
        // success left, e.g. page 3 after two pages loaded.
        map.put("pageSize",String.valueOf(num));
        map.put("pageNo", String.valueOf(page));
        // A null or empty keyword lists all subjects. Otherwise the keyword is added to the same
        // paging map and the search endpoint is used instead.
        if(ObjUtils.isEmpty(key_word)){
            ApiFactory.getInstance().subjectList(map)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ComObserver2<SubjectParent>() {
                        @Override
                        public void onSuccess(SubjectParent subjectParent) {
                            List<Subject> subjects = subjectParent.getRecords();
                            // A null record list leaves both list and page untouched, so the next
                            // pull-up asks for the same page again.
                            if (subjects == null) return;
                            // Page 1 means a fresh load (first load or pull down), so old rows are
                            // dropped; later pages only append.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(subjects);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // page advances only after a page arrives, so pageNo follows what is
                            // shown: after pages 1 and 2 load, page is 3 and a pull-up requests
                            // pageNo=3.
                            page++;
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onFinal() {
                            super.onFinal();
                            // Closes the loading dialog and stops the pull-to-refresh animation,
                            // which would otherwise keep spinning after a pull.
                            LoadingDialogUtils.closeDialog(loadDialog);
                            if (lv.isRefreshing()) {
                                lv.onRefreshComplete();
                            }
                        }
                    });
        }else {
            map.put("keyword",String.valueOf(key_word));
            ApiFactory.getInstance().searchSubjectList(map)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ComObserver2<SubjectParent>() {
                        @Override
                        public void onSuccess(SubjectParent subjectParent) {
                            List<Subject> subjects = subjectParent.getRecords();
                            if (subjects == null) return;
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(subjects);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            page++;
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onFinal() {
                            super.onFinal();
                            LoadingDialogUtils.closeDialog(loadDialog);
                            if (lv.isRefreshing()) {
                                lv.onRefreshComplete();
                            }
                        }
                    });
        }

    }

    @Override
    protected void net() {

    }

    /**
     * The keyword is stored only when non-empty, so an empty keyword yields a fragment with no
     * arguments at all.
     */
    public static TopicChooseFragment newInstance(String key_word){
        TopicChooseFragment topicChooseFragment=new TopicChooseFragment();
        if (!TextUtils.isEmpty(key_word)){
            Bundle bundle=new Bundle();
            bundle.putString(KEY_WORD,key_word);
            topicChooseFragment.setArguments(bundle);
        }
        return topicChooseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the adapter index.
        final Subject item = adapter.getItem((int) id);
        ((ChooseTopicActivity)getActivity()).doBack(item);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting page to 1 makes getData clear list on success before adding the first page.
        page=1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is left as it is, so this fetches the page after the last one loaded.
        getData();
    }
}

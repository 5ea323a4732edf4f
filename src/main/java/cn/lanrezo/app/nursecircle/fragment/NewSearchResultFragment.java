/*
 * Runs a text search over users, subjects and posts and shows the results as one sectioned list.
 * The three requests run one after another: the user request starts the subject request when it
 * ends, and the subject request starts the post request the same way. Because of this chain,
 * sections are always appended in the order users, subjects, posts. Each section is a plain label
 * string followed by its records in one untyped list that SearchResultAdapter renders. A tap opens
 * the screen that matches the record's type, and the follow button toggles follow state through
 * the API.
 */
package cn.lanrezo.app.nursecircle.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.IPService;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.nursecircle.activity.DynamicDetailActivity;
import cn.lanrezo.app.nursecircle.activity.SubjectDetailActivity;
import cn.lanrezo.app.nursecircle.activity.UserInfoCircleActivity;
import cn.lanrezo.app.nursecircle.adapter.SearchResultAdapter;
import cn.lanrezo.app.nursecircle.bean.CircleUserInfo;
import cn.lanrezo.app.nursecircle.bean.SearchUserInfo;
import cn.lanrezo.app.nursecircle.bean.SearchUserInfoParent;
import cn.lanrezo.app.nursecircle.bean.Subject;
import cn.lanrezo.app.nursecircle.bean.SubjectParent;
import cn.lanrezo.app.nursecircle.bean.Topic;
import cn.lanrezo.app.nursecircle.bean.TopicParent;
import cn.lanrezo.app.nursecircle.view.Attention;
import cn.lanrezo.app.nursenews.base.BaseFragment1;
import cn.lanrezo.app.nursenews.util.PullToRefreshUtil;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.LogFactory;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NewSearchResultFragment extends BaseFragment1 implements AdapterView.OnItemClickListener {


    private PullToRefreshListView lv;

    private int homeTag;

    private String text;
    private SearchResultAdapter adapter;
    /**
     * Mixed list: String entries are section labels, and the others are SearchUserInfo, Subject or
     * Topic records.
     */
    ArrayList list = new ArrayList();

    /**
     * The value passed as homeTagship is stored under the homeTag key.
     */
    public static NewSearchResultFragment newInstance(String text, int homeTagship) {
        NewSearchResultFragment fragment = new NewSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt("homeTag", homeTagship);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        text = arguments.getString("text");
        homeTag = arguments.getInt("homeTag");
    }

    @Override
    protected void initUiAndListener() {
        initView();
        // The whole search chain starts from the user request, so empty text loads no results at
        // all.
        if(!TextUtils.isEmpty(text))
            getUserData();
        initData();
        listener();

    }


    /**
     * First request in the chain. Whether it succeeds or fails, it goes on to getSubjectData.
     */
    private void getUserData() {
        ApiFactory.getInstance()
                .searchUser(text)
                .compose(RxSchedulers.<SearchUserInfoParent>io_main())
                .subscribe(new ComObserver2<SearchUserInfoParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SearchUserInfoParent searchUserInfoParent) {
                        if(searchUserInfoParent!= null&&searchUserInfoParent.getRecords()!= null){
                            try {
                                // The user section appears only when at least one user was found.
                                // Its label is inserted at index 0 so it stays first.
                                if(searchUserInfoParent.getRecords().size()>0){
                                    list.add(0,"用户");
                                    list.addAll(searchUserInfoParent.getRecords());
                                }
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                LogFactory.test(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed user search is logged and skipped, and the chain still
                        // continues to subjects.
                        LogFactory.test(e.getMessage());
                        getSubjectData();
                    }

                    @Override
                    public void onComplete() {
                        // Starts the next section only once this stream has finished.
                        getSubjectData();
                    }
                });
    }

    private void getSubjectData() {
        ApiFactory.getInstance()
                .searchSubject(text)
                .compose(RxSchedulers.<SubjectParent>io_main())
                .subscribe(new ComObserver2<SubjectParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SubjectParent subjectParent) {
                        if(subjectParent!= null&&subjectParent.getRecords()!= null){
                            try {
                                // Unlike the user section, the subject label is appended whenever
                                // a records list exists, even an empty one.
                                list.add("话题");
                                list.addAll(subjectParent.getRecords());
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                LogFactory.test(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogFactory.test(e.getMessage());
                        getTopicData();
                    }

                    @Override
                    public void onComplete() {
                        // Last handoff: the post search runs after the subject request ends.
                        getTopicData();
                    }
                });
    }
    /**
     * End of the chain. Its error and completion callbacks start nothing further.
     */
    private void getTopicData() {
        ApiFactory.getInstance()
                .searchTopic2( text)
                .compose(RxSchedulers.<TopicParent>io_main())
                .subscribe(new ComObserver2<TopicParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(TopicParent searchUserInfoParent) {
                        if(searchUserInfoParent!= null&&searchUserInfoParent.getRecords()!= null){
                            try {
                                // The post label and records always go at the end, after any user
                                // and subject entries.
                                list.add("动态");
                                list.addAll(searchUserInfoParent.getRecords());
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                LogFactory.test(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void listener() {
        lv.setOnItemClickListener(this);
        // The follow-button handler is set on the adapter created in initData, so initData must
        // run before this method.
        adapter.setAttentionListener(new SearchResultAdapter.OnAttentionListener() {
            private ProgressDialog dialog;

            @Override
            public void onClick(final Attention view, String uid) {
                // A blocking progress dialog stays up until the request's final callback closes
                // it.
                dialog = ProgressDialog.show(getActivity(), "提示", "正在更新信息,请稍后...");
                //更新关注信息
                final boolean isChecked = view.isChecked();
                IPService apiService = ApiFactory.getInstance();
                Observable<CircleUserInfo> observable;
                if (isChecked)
                    observable = apiService.cancelAttention(uid);
                else
                    observable = apiService.addAttention(uid);

                observable.compose(RxSchedulers.<CircleUserInfo>io_main())
                        .subscribe(new ComObserver2<CircleUserInfo>() {
                            @Override
                            public void onSuccess(CircleUserInfo info) {
                                // The button changes only after the server confirms, so a failed
                                // call leaves it as it was.
                                view.setChecked(!isChecked);
                            }

                            @Override
                            public void onFinal() {
                                // Closes the dialog from the final callback, so it does not stay
                                // open after an error.
                                CommonUtil.closeDialog(dialog);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposables(d);
                            }
                        });
            }
        });
    }


    @Override
    public String getFragmentTitle() {
        return null;
    }
    private void initData() {
        // The adapter holds the same list that the search callbacks fill, so their notify calls
        // refresh it.
        adapter = new SearchResultAdapter(context, list);
        lv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

        // The row id, not position1, is used as the adapter index, and a negative id is ignored.
        if (id < 0)
            return;
        int position = (int) id;
        Object o = adapter.getItem(position);
        //用户
        if (o instanceof SearchUserInfo) {
            SearchUserInfo author = (SearchUserInfo) o;
            UserInfoCircleActivity.start(context, author.getId(), homeTag);
        } else if (o instanceof Subject) {//话题
            SubjectDetailActivity.start(getContext(), (Subject) o);
        } else if (o instanceof Topic   ) {//动态
            Topic topic = (Topic) o;
            DynamicDetailActivity.start(context, "护士广场", topic, homeTag);
        }

    }

    public void initView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // Pull gestures are disabled, so the list shows a single result set with no refresh or
        // paging.
        PullToRefreshUtil.init(lv, PullToRefreshBase.Mode.DISABLED);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_search_result;
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }


}

/*
 * Shows a paged list of topics for a target user, as seen by the signed-in user, and keeps it in
 * step with edits made on the detail screen. Load-more requests call netRequest, which appends
 * each page and advances the inherited page counter. A row tap opens DynamicDetailActivity with
 * Constant.BACK. onActivityResult then swaps in the returned topic, or drops it when is_delete is
 * non-zero.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.adapter.TopicAdapter;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.bean.TopicParent;
import cn.pribetra.app.nursenews.base.RxBaseFragment;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CircleTopicListFragment extends RxBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private String user_id;
    private int homeTag;

    /**
     * The user id and homeTag are passed through the arguments Bundle and restored in onCreate.
     */
    public static CircleTopicListFragment newInstance(String user_id, int homeTag) {
        CircleTopicListFragment fragment = new CircleTopicListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putInt("homeTag", homeTag);
        fragment.setArguments(args);
        return fragment;
    }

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
    private TopicAdapter quickAdapter;
    List<Topic> data = new ArrayList<>();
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
        // homeTag is handed to the adapter as well as to the detail screen.
        quickAdapter = new TopicAdapter(context, data, homeTag);
        quickAdapter.setHiden(true);
        recycler.setAdapter(quickAdapter);
        // Here the load-more listener is attached before the first request is made.
        quickAdapter.setOnLoadMoreListener(this, recycler);
        netRequest();
        quickAdapter.setOnItemClickListener(this);
    }


    /**
     * userId is the signed-in user from SPUtils, while toUserId is the user whose topics are
     * listed.
     */
    private void netRequest() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageSize", String.valueOf(num));
        hashMap.put("pageNo", String.valueOf(page));
        hashMap.put("userId", SPUtils.getIntance().getUserId());
        hashMap.put("toUserId", user_id);
        ApiFactory.getInstance().topicList(hashMap)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<TopicParent>() {
                    @Override
                    public void onSuccess(TopicParent t) {
                        ArrayList<Topic> records = t.getRecords();
                        // A null or empty records list ends load-more without advancing page.
                        if (records == null || records.isEmpty()) {
                            quickAdapter.loadMoreEnd();
                            return;
                        }
                        quickAdapter.loadMoreComplete();
                        // The first page replaces the current rows; later pages append to them.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(records);
                        quickAdapter.notifyDataSetChanged();
                        // The page advances only after rows are added.
                        page++;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addRxDestroy(d);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // Matches the request code Constant.BACK used in onItemClick, so this handles results coming back
        // from the detail screen.
        if (requestCode == Constant.BACK) {
            // is_delete defaults to 0, which means the returned topic replaces the old one in
            // place.
            Topic topic = (Topic) data.getSerializableExtra("topic");
            int is_delete = data.getIntExtra("is_delete",0);
            if(topic == null)
                return;
            String str = topic.getId();
            // The list is matched by id. The first topic with the same id is removed and, unless
            // it was deleted, the returned topic is put back at the same index. With ids [a, b, c]
            // and a returned b with is_delete 0, the list stays [a, b', c].
            Iterator<Topic> iterator = this.data.iterator();
            while (iterator.hasNext()){
                Topic next = iterator.next();
                String id = next.getId();
                if(id != null && id.equals(str)){
                    int position = this.data.indexOf(next);
                    this.data.remove(position);
                    if(is_delete == 0)
                        this.data.add(position, topic);
                    if (quickAdapter != null)
                        quickAdapter.notifyDataSetChanged();
                    // Returning right after changing this.data stops the loop, which matters
                    // because the list was changed directly rather than through the iterator.
                    return;
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        netRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        Topic topic = data.get(position);
        String id = topic.getId();
        // Rows without an id do not open the detail screen.
        if(TextUtils.isEmpty(id))
            return;
        Intent intent = DynamicDetailActivity.getIntent(getActivity(), null, topic, homeTag);

        // Constant.BACK ties the detail screen's result to the handler in onActivityResult.
        startActivityForResult(intent,Constant.BACK);
    }
}

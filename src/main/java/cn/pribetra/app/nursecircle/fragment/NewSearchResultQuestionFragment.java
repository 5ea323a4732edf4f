/*
 * Lists the questions that match a keyword in a RecyclerView, with load-more paging; swipe refresh
 * is turned off. refreshData resets the inherited page to 1 and calls net. net asks for that page
 * with the inherited page size and the user id. Each success appends to the data list shared with
 * the adapter and moves page forward. A null or empty page ends load-more, and reaching the end of
 * the list calls net again for the next page.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.QuestionDetailActivity;
import cn.pribetra.app.nursecircle.adapter.CircleQuestionAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursenews.base.BaseFragment1;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.RecyclerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchResultQuestionFragment extends BaseFragment1 implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
	@BindView(R.id.recycler)
	RecyclerView recycler;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;

	private CircleQuestionAdapter adapter;
	private List<QuestionListCircle> data = new ArrayList<>();
	private String keyword;

	public static NewSearchResultQuestionFragment newInstance(String text) {
		NewSearchResultQuestionFragment fragment = new NewSearchResultQuestionFragment();

		Bundle b = new Bundle();
		b.putString("text", text);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keyword = getArguments().getString("text");
	}

	@Override
	public String getFragmentTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_result;
	}

	@Override
	protected void refreshData(Bundle savedInstanceState) {
		// Starting again at page 1 makes onSuccess clear the old results before adding new ones.
		page = 1;
		net();
	}

	private void net() {
		// The keyword "[]" shows a toast and sends no request.
		if (keyword.equals("[]")) {
			CommonUtil.showSingleToast("没有搜索到相关信息");
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("keywords", keyword);
		map.put("pageNo", page);
		map.put("pageSize", num);
		map.put("userId", SPUtils.getIntance().getUserId());
		ApiFactory.getInstance().questionList(map).compose(RxSchedulers.<ArrayList<QuestionListCircle>>io_main())
				.subscribe(new ComObserver2<ArrayList<QuestionListCircle>>() {
					@Override
					public void onSuccess(ArrayList<QuestionListCircle> result) {
						// Only the first page clears the list; later pages append to it.
						if (page == 1) {
							data.clear();
						}

						if (result != null) data.addAll(result);
						// page moves forward even when the result is empty. For example, if page 1
						// returns items, page becomes 2 and the next load-more asks for page 2.
						page++;

						// A null or empty page calls loadMoreEnd, which stops further load-more
						// requests.
						if (result == null || result.isEmpty()) {
							adapter.loadMoreEnd();
							return;
						}

						adapter.loadMoreComplete();
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// page is not advanced on error, so retrying after loadMoreFail asks for
						// the same page again.
						adapter.loadMoreFail();
					}

					@Override
					public void onFinal() {

					}

					@Override
					public void onSubscribe(Disposable d) {
						addDisposables(d);
					}
				});
	}

	@Override
	protected void initUiAndListener() {
		// Pull-to-refresh is turned off; new data comes only from refreshData and load-more.
		swipeRefresh.setEnabled(false);
		recycler.setLayoutManager(new LinearLayoutManager(context));
		adapter = new CircleQuestionAdapter(context, data);
		recycler.setAdapter(adapter);
		recycler.addItemDecoration(new RecyclerItemDecoration(1, 0));

		// Load-more is tied to this recycler, and reaching its end calls onLoadMoreRequested.
		adapter.setOnLoadMoreListener(this, recycler);
		adapter.setOnItemClickListener(this);
	}

	@Override
	public void onLoadMoreRequested() {
		net();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		QuestionListCircle questionListCircle = (QuestionListCircle) adapter.getItem(position);
		String id = questionListCircle.getId();
		// Questions without an id are not opened.
		if (TextUtils.isEmpty(id)) return;
		QuestionDetailActivity.start(getActivity(), id);
	}
}

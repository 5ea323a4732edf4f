/*
 * Searches users, subjects and topics for one text and shows them all in a single list, with a
 * title string before each section. The three requests are chained: each one starts the next from
 * its onComplete or onError. The sections are therefore added in a fixed order to the list that
 * the adapter shares, with a notify after each success. A tap opens a user, subject or topic
 * detail screen, depending on the item's class. The adapter's follow toggle calls add or cancel
 * attention and flips the toggle when that succeeds.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.IPService;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;
import cn.pribetra.app.nursecircle.adapter.SearchResultAdapter;
import cn.pribetra.app.nursecircle.bean.CircleUserInfo;
import cn.pribetra.app.nursecircle.bean.SearchUserInfo;
import cn.pribetra.app.nursecircle.bean.SearchUserInfoParent;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.bean.TopicParent;
import cn.pribetra.app.nursecircle.view.Attention;
import cn.pribetra.app.nursenews.base.BaseFragment1;
import cn.pribetra.app.nursenews.util.PullToRefreshUtil;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.pribetra.app.entity.base.Data;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NewSearchResultFragment extends BaseFragment1 implements AdapterView.OnItemClickListener {
	private String text;
	private int homeTag;
	private PullToRefreshListView lv;
	private SearchResultAdapter adapter;

	/**
	 * A raw list that mixes title strings with SearchUserInfo, Subject and Topic items; the
	 * adapter holds this same instance, so anything appended shows up after notifyDataSetChanged.
	 */
	ArrayList list = new ArrayList();

	public static NewSearchResultFragment newInstance(String text, int homeTag) {
		NewSearchResultFragment fragment = new NewSearchResultFragment();
		Bundle b = new Bundle();
		b.putString("text", text);
		b.putInt("homeTag", homeTag);
		fragment.setArguments(b);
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
	protected int getLayoutId() {
		return R.layout.fragment_new_search_result;
	}

	/**
	 * Nothing reloads here; the search runs once from initUiAndListener.
	 */
	@Override protected void refreshData(Bundle savedInstanceState) {}

	@Override
	protected void initUiAndListener() {
		// initView must create lv before initData attaches the adapter, and listener needs that
		// adapter. getUserData starts before the adapter exists, which is why the callbacks check
		// adapter for null.
		initView();

		// With empty text no request is made and the list stays empty.
		if (!TextUtils.isEmpty(text)) {
			getUserData();
		}
		initData();
		listener();
	}

	// Users, then subjects, then topics are fetched one after another so the sections keep this order
	private void getUserData() {
		ApiFactory.getInstance().searchUser(text)
				.compose(RxSchedulers.<SearchUserInfoParent>io_main())
				.subscribe(new ComObserver2<SearchUserInfoParent>() {
					@Override
					public void onSuccess(SearchUserInfoParent result) {
						if (result == null || result.getRecords() == null) {
							return;
						}
						try {
                            // The user title is added only when there is at least one user. Index
                            // 0 puts it first; for example, two users give ["用户", u1, u2].
                            if (result.getRecords().size() > 0) {
                                list.add(0, "用户");
                                list.addAll(result.getRecords());
                            }

							if (adapter != null) adapter.notifyDataSetChanged();
						} catch (Exception e) {
							LogFactory.test(e.getMessage());
						}
					}

					@Override
					public void onError(Throwable e) {
						LogFactory.test(e.getMessage());
						// A failed user search still moves on to the subject search.
						getSubjectData();
					}

					// The next request starts from onComplete, or from onError when the user search
					// fails.
					@Override
					public void onComplete() {
						getSubjectData();
					}

					@Override
					public void onSubscribe(Disposable d) {

					}
				});
	}

	private void getSubjectData() {
		ApiFactory.getInstance().searchSubject(text)
				.compose(RxSchedulers.<SubjectParent>io_main())
				.subscribe(new ComObserver2<SubjectParent>() {
					@Override
					public void onSuccess(SubjectParent sb) {
						if (sb == null) return;
						if (sb.getRecords() == null) return;

						try {
							// The subject title is appended whenever records is non-null, even
							// when it is empty.
							list.add("话题");
							list.addAll(sb.getRecords());
							if (adapter != null) adapter.notifyDataSetChanged();
						} catch (Exception e) {
							LogFactory.test(e.getMessage());
						}
					}

					@Override
					public void onError(Throwable e) {
						LogFactory.test(e.getMessage());
						// Both failure and completion of the subject search start the topic
						// search.
						getTopicData();
					}

					@Override
					public void onComplete() {
						getTopicData();
					}

					@Override
					public void onSubscribe(Disposable d) {

					}
				});
	}

	private void getTopicData() {
		ApiFactory.getInstance().searchTopic2(text)
				.compose(RxSchedulers.<TopicParent>io_main())
				.subscribe(new ComObserver2<TopicParent>() {
					@Override
					public void onSuccess(TopicParent sb) {
						if (sb == null) return;
						if (sb.getRecords() == null) return;

						try {
							list.add("动态");
							list.addAll(sb.getRecords());
							if (adapter != null) adapter.notifyDataSetChanged();
						} catch (Exception e) {
							LogFactory.test(e.getMessage());
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onSubscribe(Disposable d) {

					}
				});
	}

	private void listener() {
		lv.setOnItemClickListener(this);

		adapter.setAttentionListener(new SearchResultAdapter.OnAttentionListener() {
			// The dialog lives in the listener so that onFinal can close it; each click replaces
			// the reference.
			private ProgressDialog dialog;

			@Override
			public void onClick(final Attention br, String follow) {
				dialog = ProgressDialog.show(getActivity(), "提示", "正在更新信息,请稍后...");

				// The state is captured before the request. Checked means the user is already
				// followed, so the request cancels; otherwise it adds.
				final boolean isChecked = br.isChecked();
				IPService instance = ApiFactory.getInstance();
				Observable<Data<CircleUserInfo>> observable = isChecked ? instance.cancelAttention(follow) : instance.addAttention(follow);
				observable.compose(RxSchedulers.<CircleUserInfo>io_main())
						.subscribe(new ComObserver2<CircleUserInfo>() {
							@Override
							public void onSubscribe(Disposable d) {
								addDisposables(d);
							}

							@Override
							public void onSuccess(CircleUserInfo result) {
								// The toggle flips only on success, so a failed request leaves it
								// as it was.
								br.setChecked(!isChecked);
							}

							@Override
							public void onFinal() {
								CommonUtil.closeDialog(dialog);
							}
						});
			}
		});
	}

	private void initData() {
		adapter = new SearchResultAdapter(context, list);
		lv.setAdapter(adapter);
	}

	public void initView() {

		lv = (PullToRefreshListView) findViewById(R.id.lv);
		// Pulling is disabled, so the list is loaded only by the search chain.
		PullToRefreshUtil.init(lv, PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with a negative id, such as list header rows, are ignored.
		if (id < 0) {
			return;
		}

		// The item id, not the position, is used as the adapter index.
		Object obj = adapter.getItem((int) id);
		// Section title strings match none of the branches, so tapping a title does nothing.
		if (obj instanceof SearchUserInfo) {
			SearchUserInfo info = (SearchUserInfo) obj;
			UserInfoCircleActivity.start(context, info.getId(), homeTag);
		} else if (obj instanceof Subject) {
			Subject subject = (Subject) obj;
			SubjectDetailActivity.start(getContext(), subject);
		} else if (obj instanceof Topic) {
			Topic info = (Topic) obj;

			DynamicDetailActivity.start(context, "护士广场", info, homeTag);
		}
	}

	@Override
	public String getFragmentTitle() {
		return null;
	}
}

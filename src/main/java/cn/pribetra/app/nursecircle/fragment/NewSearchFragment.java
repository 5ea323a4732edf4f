/*
 * Shows hot search keywords as tappable tags in a flow layout. The type argument picks the source:
 * 0 loads circle keywords, 1 loads up to 10 question keywords, and any other value loads nothing.
 * Both requests end in initFlowLayout, which rebuilds the tags. Tapping a tag passes its keyword
 * and the type to the hosting NewSearchActivity. Each subscription is registered through
 * addDisposables.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.NewSearchActivity;
import cn.pribetra.app.nursecircle.bean.NewHotSearch;
import cn.pribetra.app.nursecircle.bean.NewHotSearchParent;
import cn.pribetra.app.nursecircle.view.XFlowLayout;
import cn.pribetra.app.nursenews.base.BaseFragment1;
import cn.pribetra.app.uilts.CommonUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchFragment extends BaseFragment1 implements View.OnClickListener {
	private XFlowLayout flow_layout;
	private int type;//0 动态 1问答

	/**
	 * type is stored in the arguments so that onCreate can read it back, including when the
	 * fragment is recreated.
	 */
	public static NewSearchFragment newInstance(int type) {
		NewSearchFragment fragment = new NewSearchFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is read without a null check, so the fragment has to be created through
		// newInstance.
		type = getArguments().getInt("type");
	}

	private void getData() {
		ApiFactory
				.getInstance()
				.circleKeyWords()
				.compose(RxSchedulers.<NewHotSearchParent> io_main())
				.subscribe(new ComObserver2<NewHotSearchParent>() {
					@Override
					public void onSuccess(NewHotSearchParent result) {
						// A null result, or null or empty records, returns early and leaves the
						// current tags on screen.
						if (result == null) {
							return;
						}
						List<NewHotSearch> parent = result.getRecords();
						if (parent == null || parent.isEmpty()) {
							return;
						}
						// Each record becomes one keyword in the same order; for example, three
						// records give three tags.
						List<String> data = new ArrayList<String>();
						for (NewHotSearch item : parent) {
							data.add(item.getKeyword());
						}

						initFlowLayout(data);
					}

					@Override
					public void onSubscribe(Disposable d) {
						addDisposables(d);
					}
				});
	}

	protected void initFlowLayout(List<String> data) {
		// The padding is converted from dp to pixels: 2dp top and bottom, 5dp left and right.
		int paddingV = CommonUtil.dip2px(context, 2);
		int paddingH = CommonUtil.dip2px(context, 5);

		// Old tags are removed first, so a second load replaces the tags instead of adding
		// duplicates.
		flow_layout.removeAllViews();

		for (int i = 0; i < data.size(); i++) {
			TextView tv = new TextView(context);

			String str = data.get(i);
			// The keyword is kept as the view's tag so onClick can read it back without going
			// through the TextView.
			tv.setTag(str);
			tv.setBackgroundResource(R.drawable.gray_bg_radius3);
			tv.setPadding(paddingH, paddingV, paddingH, paddingV);
			tv.setText(str);
			flow_layout.addView(tv);
			tv.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String str = (String) v.getTag();
		// If the host is not a NewSearchActivity, the click does nothing.
		if (!(getActivity() instanceof NewSearchActivity)) {
			return;
		}
		NewSearchActivity activity = (NewSearchActivity) getActivity();
		activity.doSearch(str, type);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_new_search;
	}

	@Override
	protected void refreshData(Bundle args) {
		// Only 0 and 1 start a request; any other type leaves the layout empty.
		switch (type) {
			case 0:
				getData();
				break;
			case 1:
				net();
				break;
		}
	}

	private void net() {
		HashMap<String, Integer> map = new HashMap<>();
		// num 10 is the number of question keywords requested.
		map.put("num", 10);
		ApiFactory.getInstance().questionKeyWords(map).compose(RxSchedulers.io_main())
				.subscribe(new ComObserver2<List<String>>() {
					@Override
					public void onSuccess(List<String> parent) {
						if (parent == null || parent.isEmpty()) {
							return;
						}
						initFlowLayout(parent);
					}

					@Override
					public void onSubscribe(Disposable d) {
						addDisposables(d);
					}
				});
	}

	@Override
	protected void initUiAndListener() {
		// flow_layout must be bound before any response arrives, because initFlowLayout uses it
		// directly.
		flow_layout = (XFlowLayout) findViewById(R.id.flow_layout);
	}

	@Override
	public String getFragmentTitle() {
		return null;
	}
}

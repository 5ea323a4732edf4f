/*
 * Shows the base topic list with two header views above it and a visible title bar whose back
 * button is hidden. Every request is sent with hot set to 1 on top of the base parameters. addHead
 * creates both headers; listener then inserts a status-bar spacer on newer Android versions and
 * wires the second header's item and "more" clicks to this fragment. Tapping a subject in that
 * header opens its detail screen.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.NurseHeader1;
import cn.pribetra.app.nursecircle.view.NurseHeader2;
import cn.pribetra.app.nursenews.view.StatesBarView;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class NewNurseFragment extends TopicListBaseFragment implements NurseHeader2.OnItemClickListener, View.OnClickListener{
	private NurseHeader1 header1;
	private NurseHeader2 header2;

	@Override
	public PostFormBuilder addParams(PostFormBuilder builder) {
		// The hot flag goes on the builder first, and the builder returned by the base method is
		// the one used.
		builder.addParams("hot", String.valueOf(1));

		return super.addParams(builder);
	}

	@Override
	protected void listener() {
		super.listener();
		// On API 19 and later a spacer view is put at index 0 of the parent layout, so it sits
		// above every other child.
		if (Build.VERSION.SDK_INT >= 19) {
			View v = new StatesBarView(context);
			((LinearLayout)findViewById(R.id.parent)).addView(v, 0);
		}

		// header2 is assigned only in addHead, so it is null here unless addHead has already run.
		header2.setOnItemClickListener(this);
		header2.setMoreTopicListener(this);
	}

	@Override
	protected void addHead(ListView lv) {
		header1 = new NurseHeader1(context);
		lv.addHeaderView(header1);
		header2 = new NurseHeader2(context);
		lv.addHeaderView(header2);
	}

	@Override
	protected void doTitleBar(CircleTitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackGone();
	}

	@Override
	public void onItemClick(Subject subject) {
		SubjectDetailActivity.start(getActivity(), subject);
	}

	@Override
	public void onClick(View v) {
	}
}

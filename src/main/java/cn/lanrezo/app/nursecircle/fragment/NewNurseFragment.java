/*
 * Configures the hot-topic feed on top of TopicListBaseFragment: requests carry hot=1, two header
 * views are added to the list, and a status-bar spacer is inserted on newer devices. A tap on a
 * subject in the second header opens that subject's detail screen.
 */
package cn.lanrezo.app.nursecircle.fragment;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.nursecircle.activity.SubjectDetailActivity;
import cn.lanrezo.app.nursecircle.bean.Subject;
import cn.lanrezo.app.nursecircle.view.CircleTitleBar;
import cn.lanrezo.app.nursecircle.view.NurseHeader1;
import cn.lanrezo.app.nursecircle.view.NurseHeader2;
import cn.lanrezo.app.nursenews.view.StatesBarView;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class NewNurseFragment extends TopicListBaseFragment implements NurseHeader2.OnItemClickListener, View.OnClickListener {
	private NurseHeader2 header2;
	private NurseHeader1 header1;

	@Override
	public PostFormBuilder addParams(PostFormBuilder builder) {
		// Adds the hot flag, then lets the base class add its own parameters.
		builder.addParams("hot", String.valueOf(1));
		return super.addParams(builder);
	}

	@Override
	protected void listener() {
		super.listener();
		// On API 19 and up, a StatesBarView is inserted as the first child of the parent layout,
		// above everything else.
		if (Build.VERSION.SDK_INT >= 19) {
			StatesBarView statesBarView = new StatesBarView(context);
			LinearLayout ll = (LinearLayout) findViewById(R.id.parent);
			ll.addView(statesBarView, 0);
		}
		// header2 is only created in addHead, so addHead has to run before this method.
		header2.setOnItemClickListener(this);
		header2.setMoreTopicListener(this);

	}

	@Override
	protected void addHead(ListView listView) {
		// Header order matters: header1 is added first and so sits above header2 in the list.
		header1 = new NurseHeader1(context);
		listView.addHeaderView(header1);

		header2 = new NurseHeader2(context);
		listView.addHeaderView(header2);
	}

	@Override
	protected void doTitleBar(CircleTitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		// The title bar is shown without its back control.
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

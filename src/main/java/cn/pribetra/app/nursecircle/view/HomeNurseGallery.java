/*
 * Shows a title and a three-column grid of CrossTarget items. The adapter is built over this
 * view's own list, so setData refills that same list and notifies the adapter. Tapping the title
 * opens SubjectListActivity, and tapping an item opens SubjectDetailActivity when the item is a
 * Subject.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.activity.SubjectListActivity;
import cn.pribetra.app.nursecircle.adapter.HomeNurseGalleryAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.impl.CrossTarget;
import cn.pribetra.app.nursecircle.impl.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeNurseGallery extends FrameLayout implements View.OnClickListener , OnItemClickListener {
	private TextView super_nurse_tv;
	private RecyclerView recyclerView;
	private HomeNurseGalleryAdapter adapter;
	/**
	 * This list is shared with the adapter created in init. It must be changed in place with clear
	 * and addAll; if it were replaced, the adapter would keep showing the old list.
	 */
	List<CrossTarget> list = new ArrayList<>();

	/**
	 * Only this constructor calls init; the other two chain into it.
	 */
	public HomeNurseGallery(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public HomeNurseGallery(Context context) {
		this(context, null);
	}

	public HomeNurseGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.home_nurse_gallery,
				this, true);
		super_nurse_tv = (TextView) findViewById(R.id.super_nurse_tv);
		super_nurse_tv.setOnClickListener(this);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
		adapter = new HomeNurseGalleryAdapter(getContext(),list);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	public void setData(List<? extends CrossTarget> list){
		// An empty list is ignored, so the grid keeps its previous items instead of being cleared.
		if(list.isEmpty()) return;
		this.list.clear();
		this.list.addAll(list);
		if(adapter!=null) {
			// The whole data set is reported as changed, so a shorter or longer list than before
			// is handled as well.
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onClick(View v) {
		getContext().startActivity(new Intent(getContext(),SubjectListActivity.class));
	}

	@Override
	public void onClick(View view, int position) {
		// Tapping an item of any other CrossTarget type does nothing.
		if (list.get(position) instanceof Subject)
			SubjectDetailActivity.start(getContext(), (Subject) list.get(position));
	}
}

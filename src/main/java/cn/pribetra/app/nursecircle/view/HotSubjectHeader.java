/*
 * Shows a grid of subjects inside a header view, and turns a tap on a cell into an event rather
 * than a screen change. The constructors run init, which inflates the layout, finds the grid,
 * attaches an adapter over the shared list and registers this view as the click listener. setData
 * refills that same list and refreshes the adapter. A tap builds the detail-screen Intent for the
 * tapped subject and posts it on the default EventBus, so whichever subscriber handles Intent
 * events decides how to launch it.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.adapter.HotSubjectAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HotSubjectHeader extends FrameLayout implements AdapterView.OnItemClickListener {
    private NoScrollGridView no_scroll_gv;

   /**
    * The adapter holds this same list object, so setData must change it in place; assigning a new
    * list would leave the adapter showing the old items.
    */
   ArrayList<Subject> list = new ArrayList<>();

    /**
     * The order matters: the layout must be inflated before findViewById can find the grid, and
     * the grid must exist before the adapter and the click listener are attached.
     */
    private void init() {
        inflater();
        initView();
        initData();
        listener();
    }

    private void listener() {
        no_scroll_gv.setOnItemClickListener(this);
    }

    private void initData() {
        adapter = new HotSubjectAdapter(getContext(), list);
        no_scroll_gv.setAdapter(adapter);
    }



    private void initView() {
        no_scroll_gv = (NoScrollGridView) findViewById(R.id.no_scroll_gv);
    }

    private void inflater() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // Passing this as the root adds the inflated layout as a child of this FrameLayout.
        from.inflate(R.layout.hot_subject_header,this);
    }

    public HotSubjectHeader(Context context) {
        // Each shorter constructor chains to the three-argument one, so init runs once whichever
        // is used.
        this(context,null);
    }

    public HotSubjectHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HotSubjectHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private HotSubjectAdapter adapter;
    public void setData(List<Subject> list) {
        // A null list is ignored and keeps the current items; an empty list clears the grid.
        if(list == null){
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        if(adapter == null){
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the shared list directly, which matches the adapter's order because
        // both use the same list.
        Subject subject = list.get(position);

        Intent intent = SubjectDetailActivity.getIntent(getContext(), subject);

        EventBus.getDefault().post(intent);
    }
}

/*
 * Header view showing a horizontal list of subjects, each with an image and title, filled from the
 * subjectList request. The topics list and the adapter built over it are fields, so both exist
 * before init() runs. init inflates the layout, starts the request, attaches the adapter with a
 * horizontal layout manager and item spacing, and registers for item clicks. Network results and
 * setData both pass the same topics list to AdapterNotify.notifyFreshData, and onItemClick reads
 * that list to hand the tapped Subject to the outside listener.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.mian.Banner;
import cn.pribetra.app.nursecircle.adapter.CommonRecyclerViewAdapter;
import cn.pribetra.app.nursecircle.adapter.CommonRecyclerViewHolder;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.util.AdapterNotify;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.uilts.CommonUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NurseHeader2 extends FrameLayout implements CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(Subject subject);
    }

    /**
     * When null, item taps are ignored.
     */
    OnItemClickListener listener;

    private RecyclerView recyclerView;
    private TextView textView;
    private Banner banner;

    public NurseHeader2(Context context) {
        this(context, null);
    }

    public NurseHeader2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NurseHeader2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.head_2_nurse, this, true);
        initView();
        // getData runs before initData, but its result is handled in a callback that uses the
        // topics and adapter fields, which are already set at this point.
        getData();
        initData();
        listener();
    }

    private void getData() {
        ApiFactory.getInstance().subjectList(new java.util.HashMap<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SubjectParent>() {
                    @Override
                    public void onSuccess(SubjectParent subjectParent) {
                        // The request sends an empty parameter map; a null records list leaves the
                        // current topics as they are.
                        List<Subject> seacchList = subjectParent.getRecords();
                        if (seacchList == null)
                            return;
                        if (adapter != null)
                            AdapterNotify.notifyFreshData(topics, seacchList, adapter);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        //分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets CommonUtil.dip2px(context, 5) as its inset on all four sides, so
                // two neighbouring items sit twice that distance apart.
                int px2dip = CommonUtil.dip2px(getContext(), 5);
                outRect.set(px2dip, px2dip, px2dip, px2dip);
            }
        });
    }

    /**
     * The backing list is shared by the adapter, setData, the network callback and onItemClick,
     * and RecyclerView positions index straight into it.
     */
    ArrayList<Subject> topics = new ArrayList<>();
    CommonRecyclerViewAdapter adapter = new CommonRecyclerViewAdapter<Subject>(getContext(), topics) {
        @Override
        public int getLayoutViewId(int viewType) {
            return R.layout.item_head_2_nurse;
        }

        @Override
        public void convert(CommonRecyclerViewHolder holder, Subject subject, int position) {
            ImageView imageIv = (ImageView) holder.getView(R.id.image_iv);
            GlideHelper.loadDefault2(getContext(),subject.getImage(), imageIv);
            TextView textTv = (TextView) holder.getView(R.id.text_tv);
            String title = subject.getTitle();
            // A null title is replaced by an empty string before display.
            textTv.setText(title==null?"":title);
        }


    };

    /**
     * An external list goes through the same notifyFreshData path as the network result, so both
     * update the shared topics list.
     */
    public void setData(List<Subject> topics) {
        AdapterNotify.notifyFreshData(this.topics, topics, adapter);
    }

    public void refresh() {
        // This repeats the subjectList request, and its result goes through the same
        // notifyFreshData call as setData.
        getData();
    }

    private void listener() {
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler);
        textView = findViewById(R.id.more_hot_topic_tv);
        banner = findViewById(R.id.banner);
    }

    public void setMoreTopicListener(OnClickListener listener) {
        // textView is found during construction, so this can be called any time after the view
        // exists.
        textView.setOnClickListener(listener);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (listener != null)
            listener.onItemClick(topics.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setBannerVisible() {

    }
}

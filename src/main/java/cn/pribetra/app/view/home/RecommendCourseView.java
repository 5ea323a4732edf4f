/*
 * Shows a title and recommended courses in a paged RecyclerView, with a row of dot indicators.
 * setRecommendData stores the list, sets the title and hands the list to the adapter. Only when
 * there are more than three items does it build one dot per three items and highlight the first.
 * When the layout manager reports a page change, onPageSelect recolours the dots so only the
 * current page's dot uses the selected shape. Tapping an item opens LearnDetailsActivity for type
 * 1 and CourseDetailsActivity for any other type.
 */
package cn.pribetra.app.view.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.home.RecommendCourseAdapter;
import cn.pribetra.app.entity.course.HomeCourse;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.PagerGridLayoutManager;
import cn.pribetra.app.uilts.PagerGridSnapHelper;
import cn.pribetra.app.view.PageRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseView extends FrameLayout implements PagerGridLayoutManager.PageListener {

    private Context context;
    private RecyclerView mRecyclerView;
    private LinearLayout indicatorContainer;

    private List<HomeCourse.RecommendCourseBean.RecordsBeanX> dataList = null;
    private PageRecyclerView.PageAdapter myAdapter = null;
    private PagerGridLayoutManager mLayoutManager;
    private RecommendCourseAdapter adapter;
    private TextView name;


    /**
     * Delegates to the inflating constructor so views and adapter are set up.
     */
    public RecommendCourseView(Context context) {
        this(context, null);
    }

    public RecommendCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recommend_course, this);
        mRecyclerView = findViewById(R.id.page_recycler);
        indicatorContainer = findViewById(R.id.page_index);
        name =findViewById(R.id.tv_recommend_name);
        indicatorContainer.setGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        dataList = new ArrayList<>();

        mLayoutManager = new PagerGridLayoutManager(1, 3, 1);
        // Registering this view as page listener is what routes page changes to onPageSelect and
        // onPageSizeChanged.
        mLayoutManager.setPageListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //这行为了实现类似viewpager切换一页的功能的
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        //这个绑定recycleView
        pageSnapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter starts on the empty list; real data arrives later through setNewData, not by
        // filling this list.
        adapter = new RecommendCourseAdapter(context, dataList);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes every adapter item is a RecordsBeanX, and the result is used
            // without a null check.
            HomeCourse.RecommendCourseBean.RecordsBeanX recordsBeanX = (HomeCourse.RecommendCourseBean.RecordsBeanX) adapter.getItem(position);
            if (recordsBeanX.getType() == 1){
                LearnDetailsActivity.Start(context,String.valueOf(recordsBeanX.getDisplayType()),recordsBeanX.getId(),"",0,recordsBeanX.getCourseName(),null,recordsBeanX.getImgUrl());

            } else {
                CourseDetailsActivity.start(context,recordsBeanX.getId());
            }

        });
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // Same more-than-three threshold as setNotices: below it no dots were built for the
        // current data, so there is nothing to recolour.
        if (dataList != null && dataList.size() > 3) {
            coll_models(pageIndex);
        }
    }

    private void coll_models(int selectedPosition) {
        int childCount = indicatorContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Dot i gets the selected shape only when it matches the page index. For example, page
            // 1 of three dots gives shapes 9d, 1c, 9d.
            indicatorContainer.getChildAt(i).setBackgroundResource(selectedPosition == i ? R.drawable.shape_round_1c_90 : R.drawable.shape_round_9d_90);
        }
    }


    public void setNotices(List<HomeCourse.RecommendCourseBean.RecordsBeanX> notices) {
        adapter.setNewData(notices);
        // Three or fewer items fit on one page, so no indicator is built; dots left over from
        // earlier data are neither removed nor updated.
        if (notices.size() <= 3) {
            return;
        }
        initIndicator(notices);
    }

    private void initIndicator(List<HomeCourse.RecommendCourseBean.RecordsBeanX> notices) {
        // Clears dots from a previous call so repeated data loads do not stack indicators.
        indicatorContainer.removeAllViews();
        // Integer division gives one dot per full group of three: 7 items give 7 / 3 = 2 dots, and
        // 9 items give 3.
        for (int i = 0; i < notices.size() / 3; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.shape_round_1c_90);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(8), CommonUtil.dip2px(8));
            // Each dot is dip2px(8) square; every dot after the first gets the same amount as its
            // left margin, and the first gets none.
            if (i != 0) {
                layoutParams.leftMargin = CommonUtil.dip2px(8);
            }
            view.setLayoutParams(layoutParams);
            indicatorContainer.addView(view);
        }
        // Every dot was created with the selected shape, so this resets all but the first to
        // unselected.
        coll_models(0);
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    /**
     * 设置数据
     * @param recommendList
     * @param recommendName
     */
    public void setRecommendData(List<HomeCourse.RecommendCourseBean.RecordsBeanX> recommendList, String recommendName) {
        this.dataList = recommendList;
        // The title view is null-checked, but the list is not: a null list fails in setNotices at
        // notices.size().
        if (name != null) name.setText(recommendName);
        setNotices(dataList);
    }
}

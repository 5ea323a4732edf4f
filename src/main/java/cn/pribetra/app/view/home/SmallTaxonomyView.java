/*
 * Grid of recommended course categories, four per row, that never scrolls by itself.
 * setSmallTaxonomy copies a non-empty list into the field list and gives it to the adapter. A null
 * or empty list leaves the current items in place. Tapping an item opens AllCourseActivity: the
 * item named 全部 opens it with an empty id, type "1" and the title 全部课程. Any other item passes its
 * own course type id, type and name.
 */
package cn.pribetra.app.view.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.home.TaxonomyAdapter;
import cn.pribetra.app.entity.course.HomeCourse;
import cn.pribetra.app.system.activity.home.AllCourseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmallTaxonomyView extends FrameLayout {

    private Context context;
    private List<HomeCourse.CourseClassRecommendsBean> courseClassRecommendsList = new ArrayList<>();



    private TaxonomyAdapter adapter;
    private RecyclerView recyclerView;

    public SmallTaxonomyView(Context context) {
        this(context, null);
    }

    public SmallTaxonomyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_small_taxonomy, this);
        recyclerView = findViewById(R.id.recycler);

        init();

    }

    private void init() {
        // Scrolling is disabled in both directions, so the grid cannot scroll itself and its items
        // move only with whatever contains this view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is built on the field list, which starts empty and is refilled only by
        // setSmallTaxonomy.
        adapter = new TaxonomyAdapter(context, courseClassRecommendsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击推荐分类跳转所有课程  分类id type name

                HomeCourse.CourseClassRecommendsBean courseClassRecommendsBean = (HomeCourse.CourseClassRecommendsBean) adapter.getItem(position);
                // A missing item or an item without a name ignores the tap.
                if (courseClassRecommendsBean != null && courseClassRecommendsBean.getName() != null) {
                    if ((courseClassRecommendsBean.getName()).equals("全部")) {
                        AllCourseActivity.Start(context,"","1","全部课程");
                    }else {
                        // Reads the field list at the tapped position, which matches the adapter
                        // item only while both hold the same entries in the same order.
                        AllCourseActivity.Start(context,courseClassRecommendsList.get(position).getCourseTypeId(),String.valueOf(courseClassRecommendsList.get(position).getType()),courseClassRecommendsList.get(position).getName());

                    }
                }
            }
        });

    }


    public void setSmallTaxonomy(List<HomeCourse.CourseClassRecommendsBean> courseClassRecommendsBeanList) {
        // Null or empty input is ignored, so the grid keeps showing whatever it showed before.
        if (courseClassRecommendsBeanList != null && courseClassRecommendsBeanList.size() > 0) {
            // Clears before appending, so the field list matches the adapter data used for
            // clicks.
            courseClassRecommendsList.clear();
            courseClassRecommendsList.addAll(courseClassRecommendsBeanList );
            adapter.setNewData(courseClassRecommendsBeanList);
        }
    }
}

/*
 * Home-page category grid: a RecyclerView with a four-column GridLayoutManager that never scrolls,
 * backed by TaxonomyAdapter over a local list. setSmallTaxonomy copies a non-empty list into that
 * local list and hands the caller's list to the adapter; null or empty input keeps the current
 * items. Tapping an item named "全部" opens AllCourseActivity with an empty type id, type "1" and
 * the title "全部课程". Any other item opens it with that item's type id, type and name.
 */
package cn.lanrezo.app.view.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.home.TaxonomyAdapter;
import cn.lanrezo.app.entity.course.HomeCourse;
import cn.lanrezo.app.system.activity.home.AllCourseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类图标
 */
public class SmallTaxonomyView extends FrameLayout {

    private Context context;
    private TaxonomyAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * Created once and passed to the adapter, then refilled in place rather than replaced.
     */
    private List<HomeCourse.CourseClassRecommendsBean> courseClassRecommendsList = new ArrayList<>();

    public SmallTaxonomyView(Context context) {
        this(context,null);
    }

    public SmallTaxonomyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_small_taxonomy, this);

        recyclerView = findViewById(R.id.recycler);
        init();
    }


    private void init() {
        // Both scroll directions return false, so the grid never scrolls on its own and all rows
        // are laid out.
        recyclerView.setLayoutManager(
                new GridLayoutManager(context, 4){
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                }
        );
        adapter = new TaxonomyAdapter(context, courseClassRecommendsList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeCourse.CourseClassRecommendsBean bean = (HomeCourse.CourseClassRecommendsBean)adapter.getItem(position);
                // Items that are missing or have no name are ignored, which also keeps the equals
                // call below from failing.
                if(null == bean || null == bean.getName()){
                    return;
                }
                if (bean.getName().equals("全部")) {
                    AllCourseActivity.Start(context,"","1","全部课程");
                }else {

                    // Reads the local list at the same position as the adapter item; both are
                    // filled from the same input, so their order matches.
                    AllCourseActivity.Start(context,courseClassRecommendsList.get(position).getCourseTypeId(),
                            String.valueOf(courseClassRecommendsList.get(position).getType()),
                            courseClassRecommendsList.get(position).getName());
                }
            }
        });
    }

    public void setSmallTaxonomy(List<HomeCourse.CourseClassRecommendsBean> lists) {
        if(lists == null || lists.size() <= 0){
            return;
        }
        // Clear then addAll keeps the same list object the adapter was built with while copying
        // the new contents.
        courseClassRecommendsList.clear();
        courseClassRecommendsList.addAll(lists);
        adapter.setNewData(lists);

    }
}

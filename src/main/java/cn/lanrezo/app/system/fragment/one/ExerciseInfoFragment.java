/*
 * Sets up two RecyclerViews, a vertical list and a horizontal title strip, and fills two string
 * lists with "0" to "14". It loads nothing from the network, does nothing on refresh and returns a
 * null title.
 */
package cn.lanrezo.app.system.fragment.one;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.comment.CourseCommentAdapter;
import cn.lanrezo.app.adapter.home.VideoInfoTitleAdapter;
import cn.lanrezo.app.system.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseInfoFragment extends BaseFragment {
  @BindView(R.id.recycler_title)
  RecyclerView titleRecycler;
  @BindView(R.id.recycler)
  RecyclerView recyclerView;


  //data
  private List<String> strings;
  private List<String> titles;
   private VideoInfoTitleAdapter titleAdapter;
  private CourseCommentAdapter adapter;
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_exercise_info;
  }

  @Override
  protected void initUiAndListener() {
    strings=new ArrayList<>();
    titles=new ArrayList<>();
    // Each pass adds the same text to both lists, so after the loop each list holds 15 entries,
    // "0" through "14".
    for (int i = 0; i < 15; i++) {
      strings.add("" + i);
      titles.add(""+i);
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    // A second LayoutManager is created because one instance can be attached to only one
    // RecyclerView. This one is set horizontal so the titles scroll sideways.
    LinearLayoutManager layoutManager=new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    titleRecycler.setLayoutManager(layoutManager);
  }

  @Override
  protected void refreshData(Bundle bundle) {

  }

  @Override
  protected void net() {

  }

  @Override
  public String getFragmentTitle() {
    return null;
  }
}

/*
 * Prepares an exercise screen with two lists: a vertical one and a horizontal title strip, each
 * given its own layout manager in initUiAndListener. It fills two string lists with the numbers 0
 * to 14. Network loading and refresh do nothing, and the title is null.
 */
package cn.pribetra.app.system.fragment.one;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.comment.CourseCommentAdapter;
import cn.pribetra.app.adapter.home.VideoInfoTitleAdapter;
import cn.pribetra.app.system.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseInfoFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_title)
    RecyclerView titleRecycler;

    private CourseCommentAdapter adapter;
    private VideoInfoTitleAdapter titleAdapter;

    private List<String> strings;
    private List<String> titles;
    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_exercise_info;
    }

    @Override
    protected void initUiAndListener() {

        strings = new ArrayList<>();
        titles = new ArrayList<>();
        // Adds fifteen entries, the strings "0" through "14", to both lists.
        for (int i = 0; i < 15; i++) {
            strings.add(i+"");
            titles.add(i+"");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The title strip needs its own manager set to horizontal, because a layout manager can
        // serve only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void net() {

    }

    @Override
    protected void refreshData(Bundle bundle) {

    }
}

/*
 * Loads the categories from questTypeList on the io_main schedulers and shows them through
 * TextAdapter. The fetched list replaces the shared list in place, and a tap returns the tapped
 * category's name and closes the screen. The subscription is registered with addDisposables.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Intent;
import android.widget.ListView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.adapter.TextAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionType;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a question category from questTypeList; the chosen name goes back with result 6516 and
 * extra "type".
 */
public class QuestionTypeActivity extends BaseActivity {

    /**
     * Shared with TextAdapter and replaced in place on each successful load, so the adapter keeps
     * the same list object.
     */
    private final List<QuestionType> list = new ArrayList<>();
    private TextAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_type;
    }

    @Override
    protected void initUiAndListener() {
        ((CommonTitleBar) findViewById(R.id.title_bar)).setmTitle(getActivityTitle());
        ListView lv = (ListView) findViewById(R.id.lv);
        adapter = new TextAdapter(this, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // Reads through the adapter, so the name sent back is the tapped row's; only the name
            // is returned, not the QuestionType.
            intent.putExtra("type", adapter.getItem(position).getName());
            setResult(6516, intent);
            finish();
        });
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().questTypeList()
                .compose(RxSchedulers.<ArrayList<QuestionType>>io_main())
                .subscribe(new ComObserver2<ArrayList<QuestionType>>() {
                    @Override
                    public void onSuccess(ArrayList<QuestionType> types) {
                        // Cleared before addAll so a repeated load does not duplicate rows.
                        list.clear();
                        list.addAll(types);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handed to the base activity so the request can be disposed there;
                        // onSuccess is the only other callback overridden, so failures go to
                        // ComObserver2.
                        addDisposables(d);
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "问题分类";
    }
}

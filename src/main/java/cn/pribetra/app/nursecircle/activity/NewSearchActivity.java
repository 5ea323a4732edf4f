/*
 * Search page with two modes chosen by the "type" extra: 0 searches circles and 1 searches
 * questions. NewSearchFragment fills the container first. Pressing the keyboard's search action
 * calls doSearch, which adds a result fragment on top for the current mode. Suggested keywords are
 * fetched in the background into keywords, and only question mode uses them, to pick the terms to
 * send. The cancel text simply goes back.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.fragment.NewSearchFragment;
import cn.pribetra.app.nursecircle.fragment.NewSearchResultFragment;
import cn.pribetra.app.nursecircle.fragment.NewSearchResultQuestionFragment;
import cn.pribetra.app.nursecircle.util.CircleUtil;
import cn.pribetra.app.nursecircle.util.FragmentUtils;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.JsonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 圈子的搜索页
 */
public class NewSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    private EditText searchTv;
    private TextView cancelTv;
    /**
     * Filled by the asynchronous CircleUtil.getKeywords call. It stays empty until a response
     * arrives, and for good if the call fails.
     */
    private List<String> keywords = new ArrayList<>();
    private int type;// 0 圈子 1 提问

    @Override
    protected void initUiAndListener() {
        type = getIntent().getIntExtra("type", 0);
        searchTv = findViewById(R.id.search_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        // Question mode limits input to 20 characters and changes the hint.
        if (type == 1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            searchTv.setFilters(filters);
            searchTv.setHint("输入要搜索的内容");
        }
        searchTv.setOnEditorActionListener(NewSearchActivity.this);
        cancelTv.setOnClickListener(NewSearchActivity.this);
        FragmentUtils.addFragment(getSupportFragmentManager(), NewSearchFragment.newInstance(type), R.id.container);
        CircleUtil.getKeywords(new Observer<Data<List<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Data<List<String>> listData) {
                keywords.addAll(listData.data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_search;
    }

    @Override
    protected void net() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search. Returning false lets the editor's default
        // handling carry on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch(searchTv.getText().toString().trim(), type);
        }
        return false;
    }

    /**
     * Writes key into the search box and moves the cursor to its end, so a search started with a
     * given key leaves the box matching the results shown. A type other than 0 or 1 adds no
     * fragment.
     */
    public void doSearch(String key, int type) {
        searchTv.setText(key);
        searchTv.setSelection(key.length());
        switch (type) {
            case 0: // 圈子搜索.
                FragmentUtils.addFragment(getSupportFragmentManager(), NewSearchResultFragment.newInstance(key, MainActivity.HOME_TAG_CIRCLE), R.id.container);
                break;
            case 1:
                //提问搜索
                Set<String> kw = new HashSet<>();
                // A keyword is chosen if either string contains the other. For example, the key
                // "护理" matches the keyword "护理技巧". An empty key is contained in every keyword, so
                // all of them are chosen. The Set drops the duplicate when both checks hold for
                // equal strings, and the chosen terms are sent to the fragment as JSON.
                for (String k : keywords) {
                    if (key.contains(k)) {
                        kw.add(k);
                    }
                    if (k.contains(key)) {
                        kw.add(k);
                    }
                }
                FragmentUtils.addFragment(getSupportFragmentManager(), NewSearchResultQuestionFragment.newInstance(JsonUtils.toJson(kw)), R.id.container);
                break;
        }
    }

    /**
     * type must be 0 or 1 to match the modes handled in doSearch.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public String getActivityTitle() {
        return "圈子搜索";
    }
}

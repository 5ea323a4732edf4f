/*
 * Search screen that swaps two fragments in R.id.container: an initial fragment and a results
 * fragment built for one keyword. A search starts from the keyboard's search action, which also
 * records the keyword, or from a String event on EventBus, which does not. Recent keywords are
 * kept as a comma-joined string under "history" in SPUtils. net() must have loaded history before
 * a keyboard search, because the editor listener reads and appends to that list.
 */
package cn.pribetra.app.nursenews.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.fragment.SearchInitFragment;
import cn.pribetra.app.nursenews.fragment.SearchResultFragment;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.StringToListUtils;
import cn.pribetra.app.uilts.SystemUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    private SearchInitFragment searchInitFragment;
    private SearchResultFragment resultFragment;
    /**
     * Recent keywords, oldest first, capped at five by the editor listener and written back after
     * each keyboard search.
     */
    ArrayList<String> history;

    @Override
    protected void initUiAndListener() {
        initView();
        setListener();
    }

    @Override
    protected void net() {
        getData();
    }

    private void getData() {
        // The stored value is split on commas, so "a,b" becomes the list [a, b].
        history = StringToListUtils.StringsToList(SPUtils.getIntance().getString("history").split(","));
    }

    private void initView() {
        searchInitFragment = new SearchInitFragment();
        // The initial fragment is built once and reused whenever back or cancel leaves the
        // results.
        addFragment(searchInitFragment, R.id.container);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onBackPressed() {
        // While results are showing, back returns to the initial fragment instead of closing the
        // screen.
        if (resultFragment != null && resultFragment.isVisible()) {
            addFragment(searchInitFragment, R.id.container);
        } else {
            super.onBackPressed();
        }
    }

    private void setListener() {
        // Only IME_ACTION_SEARCH is handled; a blank or whitespace-only keyword returns false, so
        // the action is not consumed.
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mSearchEdit.getText().toString().trim();//获取输入框的内容
                if (TextUtils.isEmpty(keyword)) {
                    return false;
                }
                resultFragment = SearchResultFragment.newInstance(keyword);
                addFragment(resultFragment, R.id.container);
                // A repeated keyword leaves the list unchanged; otherwise the oldest entry goes
                // first at the cap. For example, [a,b,c,d,e] plus f becomes [b,c,d,e,f].
                if (!history.contains(keyword)) {
                    if (history.size() >= 5) {
                        history.remove(0);
                    }
                    history.add(keyword);
                }
                // The list is saved after every keyboard search, even when the keyword was already
                // present.
                SPUtils.getIntance().setString("history", StringToListUtils.ListToString(history));
                return true;
            }
            return false;
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed before the check, so whitespace-only input keeps the clear icon
                // hidden.
                if (TextUtils.isEmpty(mSearchEdit.getText().toString().trim())) {
                    mClear.setVisibility(View.GONE);
                } else {
                    mClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.clear, R.id.cancel_tv, R.id.search_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mSearchEdit.setText("");
                break;
            case R.id.cancel_tv:
                // Cancel behaves like back: it leaves the results first and closes only from the
                // initial fragment.
                if (resultFragment != null && resultFragment.isVisible()) {
                    addFragment(searchInitFragment, R.id.container);
                } else {
                    finish();
                }

                break;
        }

    }

    /**
     * Any String posted on the default EventBus lands here on the main thread. The keyboard is
     * hidden and results are shown for that key, but the key is not added to history.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void changeFrangment(String key) {
        SystemUtils.hideSoftInput(mSearchEdit);
        resultFragment = SearchResultFragment.newInstance(key);
        addFragment(resultFragment, R.id.container);
    }

    @Override
    public String getActivityTitle() {
        return "搜索";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops the bus from delivering to, and holding, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

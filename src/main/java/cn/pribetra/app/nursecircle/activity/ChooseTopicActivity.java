/*
 * Shows TopicChooseFragment in R.id.container and swaps in a new one for each search. The list
 * itself is handled by the fragment; doBack is the exit, setting the result with the chosen
 * Subject and closing.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.pribetra.app.R;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.fragment.TopicChooseFragment;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * Picks a subject for a post: TopicChooseFragment lists all subjects, or those matching the search
 * box; the tapped one goes back with result Constant.SUBJECT_BACK_CODE and extra "subject".
 */
public class ChooseTopicActivity extends BaseActivity {

    private EditText searchEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    protected void initUiAndListener() {
        ((CommonTitleBar) findViewById(R.id.title_bar)).setmTitle(getActivityTitle());
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboard actions may come with a null event, so the key code is read only when one
            // exists; a hardware Enter counts as a search too.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                showList(searchEt.getText().toString().trim());
                // Returning true consumes the action.
                return true;
            }
            return false;
        });
        // null at start; a search with an empty box passes "" instead, so the two calls can
        // differ.
        showList(null);
    }

    private void showList(String keyword) {
        // replace drops the previous fragment, so only one list is ever in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, TopicChooseFragment.newInstance(keyword)).commit();
    }

    /**
     * Public so code holding this activity can hand back the choice.
     */
    public void doBack(Subject subject) {
        Intent intent = new Intent();
        intent.putExtra("subject", subject);
        setResult(Constant.SUBJECT_BACK_CODE, intent);
        finish();
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "选择话题";
    }
}

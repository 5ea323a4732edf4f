/*
 * Enables a button only while every registered EditText's full text matches the regex registered
 * with it. Pairs are added with addView. addTextWatcher then attaches this object as the watcher
 * of each field and runs one check, and every later edit in any field re-runs the same check over
 * all fields. A listener may intercept each result before the button is touched.
 */
package cn.pribetra.app.uilts;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框内容全部符合各自的正则时，按钮才可用。
 */
public class TextInputHelper implements TextWatcher {

    /**
     * 可用状态改变前回调；返回 true 表示已自行处理，不再设置按钮的可用状态。
     */
    public interface OnEnabledChangBeforeListener {
        /**
         * Called on every check, even when the result is unchanged; returning true skips both
         * setEnabled and the alpha change.
         */
        boolean onEnabledChangeBefore(boolean enabled);
    }

    private final TextView mainView;
    private final boolean isAlpha;
    /**
     * views and regexes are parallel lists: index i of one belongs with index i of the other,
     * which addView keeps by appending to both together.
     */
    private final List<EditText> views = new ArrayList<>();
    private final List<String> regexes = new ArrayList<>();
    private OnEnabledChangBeforeListener listener;

    /**
     * @param mainView 受控的按钮
     * @param isAlpha  为 true 时不可用的按钮半透明
     */
    public TextInputHelper(TextView mainView, boolean isAlpha) {
        this.mainView = mainView;
        this.isAlpha = isAlpha;
    }

    public void addView(EditText editText, String regex) {
        views.add(editText);
        regexes.add(regex);
    }

    /**
     * 监听已添加的输入框，并按当前内容设置一次按钮状态。
     */
    public void addTextWatcher() {
        // Fields added after this call get no watcher, so all addView calls should come before it.
        for (EditText view : views) {
            view.addTextChangedListener(this);
        }
        // The Editable argument is never read, so passing null here just triggers the initial
        // check.
        afterTextChanged(null);
    }

    public void setOnEnabledChangBeforeListener(OnEnabledChangBeforeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = true;
        for (int i = 0; i < views.size(); i++) {
            // String.matches needs the whole text to match, e.g. regex "\\d{11}" fails for a
            // 10-digit entry and disables the button; with no fields registered the loop is
            // skipped and the button is enabled.
            if (!views.get(i).getText().toString().matches(regexes.get(i))) {
                enabled = false;
                break;
            }
        }
        if (listener != null && listener.onEnabledChangeBefore(enabled)) {
            return;
        }
        mainView.setEnabled(enabled);
        if (isAlpha) {
            // Disabled buttons are drawn at half opacity, and enabling restores full opacity.
            mainView.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}

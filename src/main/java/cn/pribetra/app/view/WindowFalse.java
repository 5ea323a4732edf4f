/*
 * Builds a horizontal comment bar in code: a weighted EditText that fills the row and a send label
 * on its right. A caller stores the length of a reply prefix at the start of the text through
 * setLength, and the key listener then deletes that whole prefix with one backspace. restore sets
 * the length back to 0 while hiding the keyboard. Clicks on the send label go to the
 * OnMyClickListener, which can read the text through getEditText.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.minterface.OnMyClickListener;
import cn.pribetra.app.uilts.CommonUtil;

/**
 * 文章详情底部的评论输入条：输入框加"发送"。回复时输入框以"@昵称 "开头，
 * 其长度由setLength记下，退格删到这段前缀时整段一起删除。
 */
public class WindowFalse extends LinearLayout {
    private final EditText edit;
    private final TextView sendTv;
    /**
     * Length of the reply prefix at the start of the text; 0 means there is no prefix, which turns
     * off the whole-prefix delete.
     */
    private int length;
    private OnMyClickListener onMyClickListener;

    public WindowFalse(Context context) {
        this(context, null);
    }

    public WindowFalse(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(CommonUtil.getColor(R.color.white));
        int p = CommonUtil.dip2px(context, 10);
        setPadding(p, p / 2, p, p / 2);

        edit = new EditText(context);
        edit.setHint("写评论...");
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        edit.setMaxLines(4);
        // Width 0 with weight 1 lets the field take all the space the send label leaves.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        sendTv = new TextView(context);
        sendTv.setText("发送");
        sendTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sendTv.setTextColor(CommonUtil.getColor(R.color.color_a6a6));
        sendTv.setPadding(p, p, 0, p);
        addView(sendTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The listener may be set after construction, so it is looked up on each click; with none
        // set the click does nothing.
        sendTv.setOnClickListener(v -> {
            if (onMyClickListener != null) {
                onMyClickListener.click(v);
            }
        });
        // This fires only on key down, while the caret is inside the prefix or at its end and the
        // text is still at least as long as the prefix. Example: text "@Tom hi" with length 5 and
        // the caret at 5 deletes 0..5 and leaves "hi". Length then drops to 0, so a second
        // backspace deletes normally. Returning true consumes the key.
        edit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && length > 0 && edit.getSelectionStart() <= length && length <= edit.getText().length()) {
                edit.getText().delete(0, length);
                length = 0;
                return true;
            }
            return false;
        });
    }

    public EditText getEdit() {
        return edit;
    }

    public String getEditText() {
        return edit.getText().toString();
    }

    public TextView getSendTv() {
        return sendTv;
    }

    /**
     * 记下输入框开头"@昵称 "的长度。
     */
    public void setLength(int length) {
        this.length = length;
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    /**
     * 输入框获取焦点并弹出键盘。
     */
    public void requestFocusFromEdit() {
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 评论发送后收起键盘，清掉回复前缀；输入条留着，供下一条评论或页面上的回复。
     */
    public void restore() {
        // Resetting length stops a later backspace from deleting text as a prefix; the text itself
        // stays in the field.
        length = 0;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        edit.clearFocus();
    }
}

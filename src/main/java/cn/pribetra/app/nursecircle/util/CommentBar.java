/*
 * A comment input bar that holds the topic being commented on and, optionally, the comment being
 * replied to. setDataToComment fills in a reply prefix built from that comment's nickname. onKey
 * keeps backspace from acting on the bare prefix, and onTextChanged recolours the send label. On
 * click, the prefix is stripped and the text is sent through ApiFactory.addComment, a locally
 * built Comment is posted on EventBus at once, and restore clears the reply state, the text and
 * the keyboard. A topic must be set before a click does anything past the login check.
 */
package cn.pribetra.app.nursecircle.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.nursecircle.bean.Comment;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursenews.activity.ComStartActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SystemUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * @ClassName CommentBar
 * @Description 自定义评论栏
 */

public class CommentBar extends FrameLayout implements View.OnClickListener, View.OnKeyListener, TextWatcher {
    private EditText comment_text_edit;
    private TextView do_comment_tv;
    /**
     * Topic the comment is added to; onClick returns before sending while it is null.
     */
    private Topic topic;
    /**
     * Comment being replied to, or null for a top-level comment; its creator, nickname and id fill
     * the reply fields of the request.
     */
    private Comment comment;
    /**
     * Reply prefix shown in the edit text; for example a nickname abc gives a prefix of 8
     * characters, and onKey and onClick both measure against its length.
     */
    private String relpy_nickName;

    /**
     * Every constructor chains to the three-argument one, so init runs once however the view is
     * created.
     */
    public CommentBar(Context context) {
        this(context, null);
    }

    public CommentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this frame before initView looks up its children, and
     * listener() needs the views initView found.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_bar, this);
        initView();
        listener();
    }

    private void listener() {
        do_comment_tv.setOnClickListener(this);
        comment_text_edit.setOnKeyListener(this);
        comment_text_edit.addTextChangedListener(this);
    }

    private void initView() {
        comment_text_edit = (EditText) findViewById(R.id.comment_text_edit);
        do_comment_tv = (TextView) findViewById(R.id.do_comment_tv);
    }

    /**
     * With a comment, the text is replaced by the reply prefix and the cursor is put after it, so
     * typing follows the prefix. Without one, restore clears any earlier reply state and hides the
     * keyboard. The keyboard is then shown again only when afreshInputKeyboard is true.
     */
    public void setDataToComment(Topic topic, Comment comment, boolean afreshInputKeyboard){
        this.topic = topic;
        this.comment = comment;
        if(comment != null){
            relpy_nickName = "回复 @" + comment.getUserNickname() + ":";
            comment_text_edit.setText(relpy_nickName);
            comment_text_edit.setSelection(relpy_nickName.length());
        }else{
            restore();
        }
        comment_text_edit.setCursorVisible(true);
        //是否重新唤起键盘
        if(afreshInputKeyboard) SystemUtils.showKeyBoard(comment_text_edit);
    }

    @Override
    public void onClick(View v) {
        // When CommonUtil.checkLogin() returns true the user is sent to the login flow and nothing
        // is sent.
        if(CommonUtil.checkLogin()) {
            ComStartActivity.errorToLogin(getContext());
            return;
        }
        String s = comment_text_edit.getText().toString().trim();
        if(topic == null) return;
        // Only what follows the prefix is sent; when the prefix is empty or was edited, the whole
        // trimmed text is kept.
        String result = s.startsWith(relpy_nickName) ? s.substring(relpy_nickName.length()) : s;
        // For example, text that is only the prefix leaves an empty result, so a bare reply is
        // refused with a toast.
        if(TextUtils.isEmpty(result)){
            CommonUtil.showSingleToast("评论不能为空");
            return;
        }
        // For a top-level comment the reply user, nickname and comment id go as empty strings; on
        // success an empty Comment is posted on EventBus.
        ApiFactory.getInstance().addComment(topic.getId(),topic.getCreateBy(),
                ObjUtils.isEmpty(comment)?"":comment.getCreateBy(),
                ObjUtils.isEmpty(comment)?"":comment.getUserNickname(),
                ObjUtils.isEmpty(comment)?"":comment.getId(),result, SPUtils.getIntance().getUserId()).compose(RxSchedulers.io_main()).subscribe(
                new ComObserver2<BEAN>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BEAN s) {
                        EventBus.getDefault().post(new Comment(""));
                    }


                });
        // A local copy with the current user's id, nickname, avatar and content is posted right
        // away, without waiting for the request.
        Comment comment = new Comment("");
        comment.setUserId(SPUtils.getIntance().getUserId());
        comment.setUserNickname(SPUtils.getIntance().getString("user_nickname"));
        comment.setUserPhoto(SPUtils.getIntance().getString("user_avatar"));
        comment.setContent(result);
        EventBus.getDefault().post(comment);
        // Clears the reply state after sending, so the next click makes a top-level comment unless
        // setDataToComment is called again.
        restore();
    }

    /**
     * Also called from setDataToComment with a null comment. It leaves a zero-length prefix, so
     * onKey's length check then matches only empty text.
     */
    public void restore() {
        comment = null;
        relpy_nickName = "";
        comment_text_edit.setText("");
        SystemUtils.hideSoftInput(comment_text_edit);
    }

    /**
     * Returning true consumes the key. With an 8-character prefix, a backspace on 8 characters of
     * text does nothing, while on 9 characters it removes one.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        /**
         * 监听点击退格键，如果editext当前为"回复@xxx："不允许删除
         */
        return keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && comment_text_edit.getText().toString().length() == relpy_nickName.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the edit text, not s. The send label takes the theme colour when any text is present,
     * prefix included, and grey when the text is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(comment_text_edit.getText().length() > 0){
            do_comment_tv.setTextColor(getResources().getColor(R.color.color_main_theme));
        } else {
            do_comment_tv.setTextColor(getResources().getColor(R.color.color_9999));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Builds the report screen from intent extras: the reported user, the target id and its type. The
 * reason buttons are created from REASONS at start. submit checks login state, then a chosen
 * reason, then joins the reason and the note into one text. That text goes to ComUtil.Report
 * together with a progress dialog that is already showing.
 */
package cn.pribetra.app.nursecircle.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.util.ComUtil;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * Reports a user or one of their posts, questions or answers (type topic / wenda_question /
 * wenda_answer): a reason plus an optional note, sent through postPeople; the screen closes once
 * the report is taken.
 */
public class AccusationActivity extends BaseActivity {

    /**
     * The order sets the button order on screen; the chosen button's text is what gets sent, so
     * changing a label changes the sent content.
     */
    private static final String[] REASONS = {"垃圾广告", "色情低俗", "人身攻击", "违法违规", "其他"};

    private RadioGroup reasonGroup;
    private EditText contentEt;
    /**
     * The reported user, read from "user_id"; the reporting user comes from SPUtils at submit
     * time.
     */
    private String userId;
    private String targetId;
    private String type;

    public static Intent getIntent(String userId, String targetId, String type) {
        Intent intent = new Intent();
        // Names the component by package and class name rather than through a Context, which is
        // why this factory takes none.
        intent.setClassName("cn.pribetra.app", AccusationActivity.class.getName());
        intent.putExtra("user_id", userId);
        intent.putExtra("target_id", targetId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accusation;
    }

    @Override
    protected void initUiAndListener() {
        userId = getIntent().getStringExtra("user_id");
        targetId = getIntent().getStringExtra("target_id");
        type = getIntent().getStringExtra("type");
        ((CommonTitleBar) findViewById(R.id.title_bar)).setmTitle(getActivityTitle());
        reasonGroup = (RadioGroup) findViewById(R.id.reason_group);
        // Buttons are made without an id; getCheckedRadioButtonId still finds them because
        // RadioGroup assigns an id to each child that lacks one.
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            reasonGroup.addView(button);
        }
        contentEt = (EditText) findViewById(R.id.content_et);
        findViewById(R.id.submit_bt).setOnClickListener(v -> submit());
    }

    private void submit() {
        // When checkLogin returns true, the login screen opens with login_tag set and no report is
        // sent.
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_tag", true);
            startActivity(intent);
            return;
        }
        // getCheckedRadioButtonId gives -1 when nothing is chosen, and findViewById then returns
        // null.
        RadioButton checked = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked == null) {
            CommonUtil.showSingleToast("请选择举报原因");
            return;
        }
        String note = contentEt.getText().toString().trim();
        // Example: reason 其他 with the note "spam" gives "其他：spam"; a blank or all-space note gives
        // just "其他".
        String content = note.isEmpty() ? checked.getText().toString() : checked.getText() + "：" + note;
        // Shown before the call and handed over; closing it is left to Report.
        ProgressDialog dialog = ProgressDialog.show(this, "提示", "正在提交,请稍后...");
        // Argument order: current user, reported user, type, target id, text, dialog.
        ComUtil.Report(this, SPUtils.getIntance().getUserId(), userId, type, targetId, content, dialog);
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "举报";
    }
}

/*
 * Screen for changing the logged-in user's password. A TextInputHelper checks three fields (old,
 * new and confirm) and enables the set-password button. Clicking that button sends all three
 * values with the stored user id to the server. A zero response code shows the server's message
 * and closes the screen. Any other code keeps the screen open and shows the message in the error
 * line.
 */
package cn.pribetra.app.system.activity.min;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.TextInputHelper;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.disposables.Disposable;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.tv_old_password)
    TextView tvOldPassword;
    @BindView(R.id.ed_old_password)
    EditText edOldPassword;
    @BindView(R.id.tv_new_password)
    TextView tvNewPassword;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;
    @BindView(R.id.tv_confirm_password)
    TextView tvConfirmPassword;
    @BindView(R.id.ed_confirm_password)
    EditText edConfirmPassword;
    @BindView(R.id.img_delete_password)
    ImageView imgDeletePassword;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;
    /**
     * Read once from shared preferences in initUiAndListener. It is an empty string if no user id
     * is stored.
     */
    private String userId;
    private TextInputHelper saveInputHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        saveInputHelper = new TextInputHelper(tvSetPassword, false);
        // All three fields share one pattern, and \w covers only letters, digits and underscore.
        saveInputHelper.addView(edOldPassword,
                "\\w{1,20}$" //单词：长度1-20位
        );
        saveInputHelper.addView(edNewPassword,
                "\\w{1,20}$" //单词：长度1-20位
        );
        saveInputHelper.addView(edConfirmPassword,
                "\\w{1,20}$" //单词：长度1-20位
        );
        saveInputHelper.addTextWatcher();
        // 监听保存按钮变化的方法
        saveInputHelper.setOnEnabledChangBeforeListener(new TextInputHelper.OnEnabledChangBeforeListener() {
            @Override
            public boolean onEnabledChangeBefore(boolean enable) {
                // Every state change first hides the error line and the delete icon. As a result,
                // a stale server error disappears as soon as the input flips the button state.
                tvErrorInfo.setVisibility(View.GONE);
                imgDeletePassword.setVisibility(View.GONE);
                if (enable) {
                    tvSetPassword.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvSetPassword.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                    imgDeletePassword.setVisibility(View.VISIBLE);
                } else {
                    tvSetPassword.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvSetPassword.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                }
                return false;
            }
        });
    }

    /**
     * 修改密码
     */
    private void modifyUserPd() {
        // The raw field texts are sent untrimmed, and the new and confirm values are not compared
        // here. Only the response code decides the outcome.
        ApiFactory.getInstance().userModifyPwd(userId, edOldPassword.getText().toString(), edNewPassword.getText().toString(), edConfirmPassword.getText().toString()).compose(RxSchedulers.<Data>io_main()).subscribe(new ComObserver<Data>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onNext(Data data) {
                // Code 0 means success: the message, if any, is shown as a toast and the screen
                // closes. Any other code, such as 1, keeps the screen open and puts the message
                // into tvErrorInfo.
                if (0 == data.getCode()) {
                    if (data.getMsg() != null)
                        CommonUtil.showSingleToast(data.getMsg().toString());
                    finish();
                } else {
                    tvErrorInfo.setVisibility(View.VISIBLE);
                    tvErrorInfo.setText(data.getMsg());
                }

            }
        });
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "修改密码";
    }

    @OnClick({R.id.tv_set_password, R.id.img_delete_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_set_password:
                modifyUserPd();
                break;
            case R.id.img_delete_password:
                break;
        }
    }
}

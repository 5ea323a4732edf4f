/*
 * Screen for editing the user's nickname. It prefills the old name from the launching intent and
 * enables the commit button only while the text contains a non-whitespace character. On commit it
 * returns the trimmed new name to the caller. The delete icon and the commit button's colours
 * follow the helper's enabled state, and clicking commit ends the activity with the name as a
 * result extra.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.TextInputHelper;
import cn.pribetra.app.view.CommonTitleBar;

import java.util.Objects;

/**
 * 修改昵称
 */

public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.ed_user_name)
    EditText edUserName;
    @BindView(R.id.img_delete_name)
    ImageView imgDeleteName;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initUiAndListener() {
        // Throws NullPointerException if the activity was started without any extras. A missing
        // "user_name_old" key just gives null, and the prefill below skips it.
        String oldUserName = Objects.requireNonNull(getIntent().getExtras()).getString("user_name_old");
        TextInputHelper saveInputHelper = new TextInputHelper(tvCommit, false);
        //  保存昵称按钮逻辑
        saveInputHelper.addView(edUserName,
                "^[\\s\\S]*.*[^\\s][\\s\\S]*$" //至少包含一个非空白字符
        );
        saveInputHelper.addTextWatcher();
        // 监听保存按钮变化的方法
        saveInputHelper.setOnEnabledChangBeforeListener(enable ->
        {
            // The delete icon shows only while the input is valid, so an empty or blank field has
            // nothing to clear. For example, "   " hides it and " a " shows it.
            if (enable) {
                imgDeleteName.setVisibility(View.VISIBLE);
                tvCommit.setTextColor(mContext.getResources().getColor(R.color.white));
                tvCommit.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
            }else {
                imgDeleteName.setVisibility(View.GONE);
                tvCommit.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                tvCommit.setBackgroundResource(R.drawable.shape_round_button_gray_default);
            }
            return false;
        });
        // Prefilling happens after the watcher and listener are attached, so an old name goes
        // through the same enable check as typed text.
        if (!TextUtils.isEmpty(oldUserName)) {
            edUserName.setText(oldUserName);
        }
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "修改昵称";
    }


    @OnClick({R.id.tv_commit, R.id.img_delete_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                Intent intent = new Intent();
                // The name is trimmed, so "  abc " comes back as "abc". The caller reads it under
                // result code 4016.
                intent.putExtra("modify_user_name", edUserName.getText().toString().trim());
                setResult(4016, intent);
                finish();
                break;
            case R.id.img_delete_name:
                edUserName.setText("");
                break;
        }
    }
}

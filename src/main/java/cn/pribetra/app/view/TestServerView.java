/*
 * A view for picking which server the app talks to. init inflates a dialog layout and reads the
 * stored "test_server_tag" preference, defaulting to "1". It then checks the matching radio button
 * and sets url. Each radio change writes the new tag to the preference at once and updates
 * chooseTag and url. The host reads the result through getAgree, getUrl and isCleanUser, while
 * cancel calls HjApplication.clear().
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.uilts.SPUtils;

public class TestServerView extends LinearLayout {

    private TextView cancel,agree;

    private RadioButton checkBoxRelease, checkBoxSIT, checkBoxSPF, checkBoxTSL;

    private RadioGroup group;

    /**
     * Its starting value "1" also serves as the default when no tag is stored.
     */
    private String chooseTag = "1";

    private String url;

    private String tag;

    public TestServerView(Context context) {
        super(context);
        init(context);
    }

    public TestServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TestServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_test_address, this, true);

        cancel = findViewById(R.id.txt_cancel);
        agree = findViewById(R.id.txt_agreement);
        checkBoxRelease = findViewById(R.id.server_release);
        checkBoxSIT = findViewById(R.id.server_test);
        checkBoxSPF = findViewById(R.id.server_spf);
        checkBoxTSL = findViewById(R.id.server_tsl);
        group = findViewById(R.id.server_group);

        cancel.setOnClickListener(view -> HjApplication.clear());

        // tag keeps the value read here for the life of the view, and isCleanUser compares against
        // it.
        tag = SPUtils.getIntance().getString("test_server_tag", chooseTag);

        // A stored value outside "1" to "4" matches no case, so no button is checked and url stays
        // null.
        switch (tag) {
            case "1":
                checkBoxRelease.setChecked(true);
                chooseTag = "1";
                url = "http://release.example";
                break;
            case "2":
                checkBoxSIT.setChecked(true);
                chooseTag = "2";
                url = "http://api.example";
                break;
            case "3":
                checkBoxSPF.setChecked(true);
                chooseTag = "3";
                url = "http://192.168.10.241:9485";
                break;
            case "4":
                checkBoxTSL.setChecked(true);
                chooseTag = "4";
                url = "http://192.168.10.232:9485";
                break;
        }

        // The listener is registered after the initial setChecked calls, so restoring the stored
        // choice does not write the preference again. A later change is written immediately and
        // stays written even if the user then cancels.
        group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.server_release:
                    SPUtils.getIntance().setString("test_server_tag", "1");
                    chooseTag = "1";
                    url = "http://release.example";
                    break;
                case R.id.server_test:
                    SPUtils.getIntance().setString("test_server_tag", "2");
                    chooseTag = "2";
                    url = "http://api.example";
                    break;
                case R.id.server_spf:
                    SPUtils.getIntance().setString("test_server_tag", "3");
                    chooseTag = "3";
                    url = "http://192.168.10.241:9485";
                    break;
                case R.id.server_tsl:
                    SPUtils.getIntance().setString("test_server_tag", "4");
                    chooseTag = "4";
                    url = "http://192.168.10.232:9485";
                    break;
            }
        });

    }

    /**
     * Gives the host the confirm TextView so it can attach its own click handler.
     */
    public TextView getAgree() {
        return agree;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns true when the current choice differs from the tag read at init. For example, stored
     * "1" with "3" picked gives true.
     */
    public boolean isCleanUser() {
        return !tag.equals(chooseTag);
    }
}

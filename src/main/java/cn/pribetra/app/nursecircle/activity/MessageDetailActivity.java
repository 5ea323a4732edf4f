/*
 * Shows a single message taken from the Serializable "message" extra. For the "add_hierarchy"
 * type, the body is built as the sender's nickname in the theme colour, made clickable, followed
 * by fixed text. Clicking the nickname opens AgentInfoActivity with an Agent filled from the
 * message's user fields. Other types show the plain content. Tapping the URL line opens it in
 * WebActivity with the message title.
 */
package cn.pribetra.app.nursecircle.activity;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.min.Agent;
import cn.pribetra.app.nursecircle.bean.MessageInfo;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SpannableStringUtils;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_url)
    TextView contentUrl;
    private MessageInfo msg;

    @Override
    protected void initUiAndListener() {
        // msg is read first because every later step, including both click handlers, reads from
        // it.
        msg  = (MessageInfo) getIntent().getExtras().getSerializable("message");
        initViewData();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void net() {

    }

    private void initListener() {
        contentUrl.setOnClickListener(view -> {
            startActivitySingleTop(WebActivity.getStartIntent(msg.getUrl(), msg.getTitle()));
        });
    }

    final String TYPE_1 = "add_hierarchy";

    private void initViewData() {
        if (TYPE_1.equals(msg.getType())) {
            SpannableStringBuilder stringBuilder = SpannableStringUtils.getBuilder(msg.getUser_nickname())
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_main_theme))
                    .setClickSpan(new AgentInfoClick())
                    .append("已添加成为你的代理")
            .create();
            contentTv.setText(stringBuilder);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentTv.setText(msg.getContent());
        }
        titleTv.setText(msg.getTitle());
        contentUrl.setText(msg.getUrl());
    }

    @Override
    public String getActivityTitle() {
        return "消息详情";
    }

    /**
     * This is an inner class so that a click can read the activity's msg and start the next screen
     * from this activity.
     */
    class AgentInfoClick extends ClickableSpan {
        public AgentInfoClick() {
        }

        @Override
        public void onClick(View view) {
            Agent agent = new Agent();
            agent.setId(msg.getUser_id());
            agent.setAvatar(msg.getUser_avatar());
            agent.setMobilePhone(msg.getUser_phone());
            agent.setNickName(msg.getUser_nickname());
            AgentInfoActivity.start(MessageDetailActivity.this, agent);
        }
    }
}

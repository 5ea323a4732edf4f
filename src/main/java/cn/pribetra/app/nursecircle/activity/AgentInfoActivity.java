/*
 * Reads an Agent from the launching intent and fills the avatar and nickname views; it makes no
 * network call.
 */
package cn.pribetra.app.nursecircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.min.Agent;
import cn.pribetra.app.nursecircle.util.GlideHelper;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * Shows the agent (referrer) a message names: avatar and nickname.
 */
public class AgentInfoActivity extends BaseActivity {

    /**
     * Puts the agent as a Serializable extra under "agent", the key initUiAndListener reads back.
     */
    public static void start(Activity activity, Agent agent) {
        Intent intent = new Intent(activity, AgentInfoActivity.class);
        intent.putExtra("agent", agent);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_info;
    }

    @Override
    protected void initUiAndListener() {
        ((CommonTitleBar) findViewById(R.id.title_bar)).setmTitle(getActivityTitle());
        // Precondition: the intent carries "agent", as start puts it; without it agent is null
        // when its fields are read.
        Agent agent = (Agent) getIntent().getSerializableExtra("agent");
        // GlideHelper gets the avatar url exactly as stored on the agent.
        GlideHelper.loadUserHead(this, agent.getAvatar(), (ImageView) findViewById(R.id.agent_head));
        ((TextView) findViewById(R.id.agent_name)).setText(agent.getNickName());
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "代理信息";
    }
}

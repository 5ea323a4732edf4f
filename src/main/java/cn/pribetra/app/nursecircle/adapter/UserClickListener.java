/*
 * Click listener that builds the user circle profile intent for userId and starts it for result
 * with request code 13; it does nothing when the host activity is already that profile screen.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;

public class UserClickListener implements View.OnClickListener {
    String userId;
    Activity activity;

    public UserClickListener(String userId, Activity activity) {
        this.userId = userId;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        Intent intent = UserInfoCircleActivity.getIntent(activity, userId);
        if(!(activity instanceof UserInfoCircleActivity)) {
            activity.startActivityForResult(intent, 13);
        }
    }
}

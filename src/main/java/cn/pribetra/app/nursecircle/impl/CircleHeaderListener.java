package cn.pribetra.app.nursecircle.impl;

import android.content.Context;
import android.view.View;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;

/**
 * Opens the circle profile of userId when a user's head or name is tapped.
 */
public class CircleHeaderListener implements View.OnClickListener {
    private final Context context;
    private final String userId;

    public CircleHeaderListener(Context context, String userId) {
        // The listener keeps this context reachable for as long as the view holds the listener.
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The circle home tag is passed for every tap, whatever screen holds the view.
        UserInfoCircleActivity.start(context, userId, MainActivity.HOME_TAG_CIRCLE);
    }
}

/*
 * Event object carrying a user id fixed at construction and an optional View that can be attached
 * afterwards.
 */
package cn.pribetra.app.nursecircle.eventbus;

import android.view.View;

public class CircleForResult {
    String user_id;
    View view;

    public CircleForResult(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}

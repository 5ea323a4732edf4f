/*
 * Connects UserInfoActivity to its layout. The constructor finds each required view in the source
 * view and assigns it to the matching activity field. For the five clickable views, it also
 * installs a debouncing listener that forwards to onViewClicked, and keeps the view in a field so
 * unbind can detach that listener later. unbind clears the fields and listeners once; a second
 * call throws.
 */
package cn.pribetra.app.system.activity.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as the marker that bindings were
     * already cleared.
     */
    private UserInfoActivity target;

    /**
     * These five fields hold the clickable views only so that unbind can remove their listeners.
     */
    private View view7f0901c1;
    private View view7f090180;
    private View view7f0902e6;
    private View view7f0902e4;
    private View view7f0902e9;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // The one-argument form binds against the activity window's decor view, so each id is
        // searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field when an id is absent. A layout
        // change that removes one of these ids therefore fails here, at bind time.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title,
                "field 'commonTitle'", CommonTitleBar.class);
        view = Utils.findRequiredView(source, R.id.img_user_avatar,
                "field 'imgUserAvatar' and method 'onViewClicked'");
        target.imgUserAvatar = Utils.castView(view, R.id.img_user_avatar,
                "field 'imgUserAvatar'", ImageView.class);
        view7f0901c1 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open
        // two pop-ups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // All five listeners call the same method, which switches on the clicked view's
                // id.
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_change_avatar,
                "field 'imgChangeAvatar' and method 'onViewClicked'");
        target.imgChangeAvatar = Utils.castView(view, R.id.img_change_avatar,
                "field 'imgChangeAvatar'", ImageView.class);
        view7f090180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name,
                "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_name,
                "field 'rlUserName' and method 'onViewClicked'");
        target.rlUserName = Utils.castView(view, R.id.rl_user_name,
                "field 'rlUserName'", RelativeLayout.class);
        view7f0902e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday,
                "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_birthday,
                "field 'rlUserBirthday' and method 'onViewClicked'");
        target.rlUserBirthday = Utils.castView(view, R.id.rl_user_birthday,
                "field 'rlUserBirthday'", RelativeLayout.class);
        view7f0902e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex,
                "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_sex,
                "field 'rlUserSex' and method 'onViewClicked'");
        target.rlUserSex = Utils.castView(view, R.id.rl_user_sex,
                "field 'rlUserSex'", RelativeLayout.class);
        view7f0902e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // llUserInfo has no listener. It is bound only as the anchor for the pop-ups.
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info,
                "field 'llUserInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds references to the views.
        target.commonTitle = null;
        target.imgUserAvatar = null;
        target.imgChangeAvatar = null;
        target.tvUserName = null;
        target.rlUserName = null;
        target.tvBirthday = null;
        target.rlUserBirthday = null;
        target.tvSex = null;
        target.rlUserSex = null;
        target.llUserInfo = null;

        // Listeners are removed because each one captures target. Without this, the views would
        // keep the activity reachable.
        view7f0901c1.setOnClickListener(null);
        view7f0901c1 = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f0902e6.setOnClickListener(null);
        view7f0902e6 = null;
        view7f0902e4.setOnClickListener(null);
        view7f0902e4 = null;
        view7f0902e9.setOnClickListener(null);
        view7f0902e9 = null;
    }
}

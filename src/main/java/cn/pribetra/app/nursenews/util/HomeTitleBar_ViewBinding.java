/*
 * Performs the view lookups that HomeTitleBar's @BindView fields declare, assigning each field
 * from the given source view, and clears those fields again on unbind.
 */
package cn.pribetra.app.nursenews.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class HomeTitleBar_ViewBinding implements Unbinder {
    private HomeTitleBar target;

    public HomeTitleBar_ViewBinding(HomeTitleBar target) {
        // Uses the bar itself as the view tree to search.
        this(target, target);
    }

    public HomeTitleBar_ViewBinding(HomeTitleBar target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
        target.rightImage1 = Utils.findRequiredViewAsType(source, R.id.right_image_1, "field 'rightImage1'", ImageView.class);
        target.rightImage2 = Utils.findRequiredViewAsType(source, R.id.right_image_2, "field 'rightImage2'", ImageView.class);
        target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeTitleBar target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleCenter = null;
        target.leftTv = null;
        target.rightImage1 = null;
        target.rightImage2 = null;
        target.left_iv = null;
    }
}

package cn.pribetra.app.nursecircle.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class NewThreeInOne_ViewBinding implements Unbinder {
    private NewThreeInOne target;

    public NewThreeInOne_ViewBinding(NewThreeInOne target) {
        this(target, target);
    }

    public NewThreeInOne_ViewBinding(NewThreeInOne target, View source) {
        this.target = target;

        // If a view is missing or has the wrong type, this lookup fails, and the field name given
        // here appears in the error.
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", DrawLeftTextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", DrawLeftTextView.class);
        target.upTv = Utils.findRequiredViewAsType(source, R.id.up_tv, "field 'upTv'", DrawLeftRadioButton.class);
    }

    @Override
    public void unbind() {
        NewThreeInOne target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call reaches
        // this check and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareTv = null;
        target.commentTv = null;
        target.upTv = null;
    }
}

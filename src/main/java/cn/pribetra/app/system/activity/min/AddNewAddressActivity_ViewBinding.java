/*
 * Binds the address-editing screen's views into the fields of an AddNewAddressActivity and sends
 * clicks on five of them to its single onViewClicked handler. The constructor finds each view by
 * id under a root view, casts it to the field's type and, for each clickable view, keeps it in a
 * private field. unbind uses those fields to remove the listeners. unbind may run only once after
 * construction, because it clears the target and then nulls every field it set.
 */
package cn.pribetra.app.system.activity.min;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings are already gone.
     */
    private AddNewAddressActivity target;
    /**
     * This and the next four fields keep the clickable views only so unbind can detach their
     * listeners after the activity's own fields are nulled.
     */
    private View view2131231654;
    private View view2131231390;
    private View view2131231367;
    private View view2131231183;
    private View view2131231182;

    /**
     * Uses the window's decor view as the root, so any view in the activity's whole window can be
     * found by id.
     */
    public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes this throw, and the quoted description
        // names the field in that error.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.edAddressee = Utils.findRequiredViewAsType(source, R.id.ed_addressee, "field 'edAddressee'", EditText.class);
        target.edAddresseePhone = Utils.findRequiredViewAsType(source, R.id.ed_addressee_phone, "field 'edAddresseePhone'", EditText.class);
        // The view is looked up once and used twice, as the field value and as the click source,
        // so the field and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view2131231654 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler and pass the clicked view, so the
                // activity has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.edAddressDetails = Utils.findRequiredViewAsType(source, R.id.ed_address_details, "field 'edAddressDetails'", EditText.class);
        target.swDefaultAddress = Utils.findRequiredViewAsType(source, R.id.sw_default_address, "field 'swDefaultAddress'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_address_save, "field 'tvAddressSave' and method 'onViewClicked'");
        target.tvAddressSave = Utils.castView(view, R.id.tv_address_save, "field 'tvAddressSave'", TextView.class);
        view2131231390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address_delete, "field 'tvAddressDelete' and method 'onViewClicked'");
        target.tvAddressDelete = Utils.castView(view, R.id.tv_address_delete, "field 'tvAddressDelete'", TextView.class);
        view2131231367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'deletePhone' and method 'onViewClicked'");
        target.deletePhone = Utils.castView(view, R.id.img_delete_phone, "field 'deletePhone'", ImageView.class);
        view2131231183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete_address, "field 'deleteAddress' and method 'onViewClicked'");
        target.deleteAddress = Utils.castView(view, R.id.img_delete_address, "field 'deleteAddress'", ImageView.class);
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddNewAddressActivity target = this.target;
        // A second call to unbind fails here instead of calling setOnClickListener on the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.edAddressee = null;
        target.edAddresseePhone = null;
        target.tvArea = null;
        target.edAddressDetails = null;
        target.swDefaultAddress = null;
        target.tvAddressSave = null;
        target.tvAddressDelete = null;
        target.deletePhone = null;
        target.deleteAddress = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold a reference to the activity.
        view2131231654.setOnClickListener(null);
        view2131231654 = null;
        view2131231390.setOnClickListener(null);
        view2131231390 = null;
        view2131231367.setOnClickListener(null);
        view2131231367 = null;
        view2131231183.setOnClickListener(null);
        view2131231183 = null;
        view2131231182.setOnClickListener(null);
        view2131231182 = null;
    }
}

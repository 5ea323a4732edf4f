/*
 * Tests the address list and the add, edit and delete form against the Store's userAddresses rows
 * for user 13800000001. That user starts with one address, id 1. pick chooses an entry in the area
 * dialog by its label, and the form joins the chosen province and district into the area text.
 * Editing and deleting reuse the form activity, opened with OPERATE_ADDRESS 2 and an address read
 * back through ApiFactory.
 */
package cn.pribetra.app.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.system.activity.min.AddNewAddressActivity;
import cn.pribetra.app.system.activity.min.UserAddressActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends CourseTestBase {

    private static void type(AddNewAddressActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks an item of the area dialog now showing. */
    private static void pick(String name) {
        // Expects the latest dialog to be an AlertDialog listing area names.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i).toString().equals(name)) {
                // The item's view is built from the adapter so the click carries a bound row.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                waitFor(() -> true);
                return;
            }
        }
        // An unknown name fails with that name, not with a later missing-dialog error.
        throw new AssertionError("no area " + name);
    }

    /** The list shows the user's addresses; the edit icon opens the form, a long press deletes. */
    @Test
    public void addressList() {
        // The list shows the stored address. Its edit icon opens the form filled with the
        // consignee, and a long press confirmed with the positive button deletes it, leaving no
        // rows and the empty text.
        String userId = login("13800000001");
        UserAddressActivity a = start(UserAddressActivity.class);
        waitShows(a, "王小护");
        assertTrue(screen(a).contains("广东省 广州市天河区体育西路100号"));
        row(a.getWindow().getDecorView(), "王小护").findViewById(R.id.img_address_edit).performClick();
        AddNewAddressActivity edit = next(a, AddNewAddressActivity.class);
        assertEquals("王小护", ((EditText) edit.findViewById(R.id.ed_addressee)).getText().toString());

        // The list activity is still live after the form opened, so its row can be long-pressed
        // next.
        row(a.getWindow().getDecorView(), "王小护").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Store.get().where("userAddresses", "userId", userId).isEmpty());
        waitShows(a, "暂无收货地址");
    }

    /** A new default address with its area picked from the area list; editing it, then deleting it. */
    @Test
    public void addEditDelete() {
        String userId = login("13800000001");
        AddNewAddressActivity a = start(AddNewAddressActivity.class);
        type(a, R.id.ed_addressee, "李护士");
        type(a, R.id.ed_addressee_phone, "13800000009");
        // Taps tv_area again on each poll until a dialog appears.
        waitFor(() -> {
            click(a, R.id.tv_area);
            return ShadowDialog.getLatestDialog() != null;
        });
        // Two levels are picked, province then district, giving the area text 北京市 海淀区.
        pick("北京市");
        pick("海淀区");
        assertEquals("北京市 海淀区", text(a, R.id.tv_area));
        type(a, R.id.ed_address_details, "学院路1号");
        ((Switch) a.findViewById(R.id.sw_default_address)).setChecked(true);
        click(a, R.id.tv_address_save);
        waitFor(a::isFinishing);
        assertEquals(Constant.SUCCESS_ADDRESS, shadowOf(a).getResultCode());
        // Index 1 is the new row, with index 0 being the starting address id 1, so this depends on
        // the order of rows.
        JsonObject added = Store.get().where("userAddresses", "userId", userId).get(1);
        assertEquals("北京市 海淀区", Store.s(added, "area"));
        assertEquals(1, Store.n(added, "isDefault"));
        // Saving a new default clears isDefault on address 1.
        assertEquals(0, Store.n(Store.get().find("userAddresses", "1"), "isDefault"));

        // The first entry of the API list is the new address, as the consignee check on added
        // below shows.
        Intent edit = new Intent().putExtra(Constant.OPERATE_ADDRESS, 2)
                .putExtra(Constant.USER_ADD_ADDRESS, ApiFactory.getInstance().userAddressList(userId).blockingFirst().getValue().get(0));
        AddNewAddressActivity e = start(AddNewAddressActivity.class, edit);
        type(e, R.id.ed_addressee, "李护师");
        click(e, R.id.tv_address_save);
        waitFor(e::isFinishing);
        // added is not read again, so this passes only if the store updates that row object in
        // place.
        assertEquals("李护师", Store.s(added, "consignee"));
        // The same edit intent opens the form for deleting, which leaves just the starting
        // address.
        AddNewAddressActivity d = start(AddNewAddressActivity.class, edit);
        click(d, R.id.tv_address_delete);
        waitFor(d::isFinishing);
        assertEquals(1, Store.get().where("userAddresses", "userId", userId).size());
    }}

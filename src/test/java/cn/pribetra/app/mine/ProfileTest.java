/*
 * Edits the profile screen one field at a time (avatar, nickname, sex and birthday) and checks the
 * user row in the server store after each, then checks an upload refused because its key has
 * expired. open waits for the profile data and the single upload key before any edit, since the
 * avatar upload needs that key.
 */
package cn.pribetra.app.mine;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.min.ModifyNameActivity;
import cn.pribetra.app.system.activity.min.UserInfoActivity;
import cn.pribetra.app.uilts.SPUtils;
import server.MineApi;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile screen, its avatar uploaded through the Aliyun OSS SDK to the stand-in. */
public class ProfileTest extends MineTestBase {

    /** Opens the profile once its answers (profile, upload key) are in. */
    static UserInfoActivity open(String userId) {
        UserInfoActivity a = start(UserInfoActivity.class);
        // The name label matching the stored nickname shows that the profile has loaded.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString().equals(Store.s(user(userId), "nickname"))
                && Store.get().all("ossTokens").size() == 1);
        settle();
        return a;
    }

    @Test
    public void avatarNicknameSexAndBirthdayAreSavedByTheStandIn() {
        String id = login("13900000021");
        UserInfoActivity a = open(id);
        assertTrue(screen(a), texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("昵称", "性别", "生日")));

        click(a.findViewById(R.id.img_change_avatar));
        popupRow(1); // 相册
        String face = image("face.png");
        pick(a, Collections.singletonList(face));
        // The stored avatar URL ends with the picked file's name once the upload and the profile
        // save finish.
        waitFor(() -> Store.s(user(id), "avatar").endsWith("face.png"));
        String avatar = Store.s(user(id), "avatar");
        // Reading the object back through the server's path returns the file's bytes, which image
        // set to its name.
        assertArrayEquals("face.png".getBytes(), get("/oss/" + MineApi.objectKey(avatar)));
        // The new avatar is also kept in local preferences.
        waitFor(() -> avatar.equals(SPUtils.getIntance().getString("user_avatar")));

        click(a.findViewById(R.id.rl_user_name));
        forResult(a, ModifyNameActivity.class, m -> {
            ((EditText) m.findViewById(R.id.ed_user_name)).setText("白衣天使");
            click(m.findViewById(R.id.tv_commit));
        });
        // The nickname handed back through forResult reaches preferences once the save request
        // answers.
        waitFor(() -> "白衣天使".equals(SPUtils.getIntance().getString("user_nickname")));

        click(a.findViewById(R.id.rl_user_sex));
        popupRow(1); // 女
        // The second sex row is stored as code 2 and shown as 女 below.
        waitFor(() -> Store.s(user(id), "sex").equals("2"));

        click(a.findViewById(R.id.rl_user_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The wheels are year, month and day in that order, and the saved date is zero-padded, so
        // 6 and 18 become 1995-06-18.
        wheels.get(0).setValue(1995);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(18);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        waitFor(() -> Store.s(user(id), "birthday").equals("1995-06-18"));

        JsonObject u = user(id);
        assertEquals("白衣天使", Store.s(u, "nickname"));
        assertEquals(avatar, Store.s(u, "avatar"));
        assertEquals("1995-06-18", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void anUploadWithAnExpiredKeyIsRefusedAndTheAvatarStays() {
        String id = login("13900000022");
        String before = Store.s(user(id), "avatar");
        UserInfoActivity a = open(id);
        // Marks the upload key as expired in the store after the screen has already fetched it.
        Store.get().all("ossTokens").get(0).addProperty("expires", 0);

        click(a.findViewById(R.id.img_change_avatar));
        popupRow(0); // 拍照
        pick(a, Collections.singletonList(image("late.png")));
        // The refused upload shows a failure toast, leaves the avatar as it was and stores no
        // object.
        waitFor(() -> "UploadFailure".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, Store.s(user(id), "avatar"));
        assertTrue(Store.get().all("ossObjects").isEmpty());
    }
}

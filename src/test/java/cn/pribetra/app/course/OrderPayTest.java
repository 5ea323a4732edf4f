/*
 * Covers buying a course: the order screen is built straight from a spec fetched from the API, the
 * order record is checked in the Store, the payment provider's notice is posted by the test, and
 * WeChat's answer and the result pages are driven by hand. Shared state passes through SPUtils
 * keys such as user_order_no, displayType, course_is_delivery and courseId, which the app or the
 * test writes and later screens read. Order matters: a confirmed order is stored unpaid with
 * status "0". Only after paymentNotice does it become "3", and the order screen then goes on to
 * the success page when it resumes.
 */
package cn.pribetra.app.course;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.entity.course.CourseSpecBean;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.home.OrderCourseActivity;
import cn.pribetra.app.system.activity.home.PayFailActivity;
import cn.pribetra.app.system.activity.home.PayResultActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.min.OrderDetailsActivity;
import cn.pribetra.app.system.activity.min.UserAddressActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.wxapi.WXPayEntryActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends CourseTestBase {

    /** The order screen for one spec, as CourseDetailsActivity and ShoppingDialog open it. */
    static ActivityController<OrderCourseActivity> order(String courseId, String courseName, String specId) {
        // Keeps the last spec whose id matches; if none matches, spec stays null and the screen
        // gets a null spec.
        CourseSpecBean spec = null;
        for (CourseSpecBean s : ApiFactory.getInstance().courseSpec(courseId).blockingFirst().getValue()) {
            spec = s.getId().equals(specId) ? s : spec;
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderCourseActivity.class)
                .putExtra("course_spec", spec).putExtra("course_id", courseId).putExtra("course_name", courseName);
        // setup() runs the screen up to resumed; the controller is returned so that tests can
        // replay its lifecycle.
        return Robolectric.buildActivity(OrderCourseActivity.class, i).setup();
    }

    /** Pays an order the way the payment provider does (only tests make this call). */
    static void paymentNotice(String orderNo) {
        // Code 0 in the reply means the server accepted the notice.
        assertTrue(post("/pay/notify", "orderNo", orderNo).contains("\"code\":0"));
    }

    /**
     * Returns the buy button's label once the course has loaded, e.g. 立即购买 before purchase and 去学习
     * after.
     */
    static String details(String courseId) {
        CourseDetailsActivity d = start(CourseDetailsActivity.class, extra("course_id", courseId));
        waitFor(() -> text(d, R.id.tv_learns_num).startsWith("已售"));
        return text(d, R.id.tv_courser_do);
    }

    /**
     * A course that is not mailed: no address or freight, the spec's price; the order is created
     * unpaid and WeChat (not reachable here) gives way to the failure page. The order stays unpaid and
     * the course unbought until the payment notice; then the screen goes on to the success page.
     */
    @Test
    public void orderStaysUnpaidUntilThePaymentNotice() {
        login("13800000001");
        ActivityController<OrderCourseActivity> c = order("1004", "初级护师通关班", "5004");
        OrderCourseActivity o = c.get();
        // ¥458.00 is the price of spec 5004.
        assertTrue(screen(o).contains("¥458.00"));
        assertTrue(!screen(o).contains("运费"));
        click(o, R.id.tv_confirm_order);
        // Confirming stores the new order number, which starts with P.
        waitFor(() -> SPUtils.getIntance().getString("user_order_no", "").startsWith("P"));
        String orderNo = SPUtils.getIntance().getString("user_order_no", "");
        // displayType 1 and a delivery flag of 0 are stored for the payment screens to read.
        assertEquals(1, SPUtils.getIntance().getInt("displayType", 0));
        assertEquals(0, SPUtils.getIntance().getInt("course_is_delivery", -1));
        assertEquals(PayFailActivity.class.getName(), started(o));
        // Read from the Store: the order exists but is unpaid.
        JsonObject order = Store.get().first("orders", "orderNo", orderNo);
        assertEquals("0", Store.s(order, "status"));
        assertEquals("458.00", Store.s(order, "amount"));

        // Returning to the screen before the notice starts nothing, and the course is still for
        // sale.
        c.pause().stop().restart().start().resume();
        settle();
        assertNull(started(o));
        assertEquals("立即购买", details("1004"));

        paymentNotice(orderNo);
        c.pause().stop().restart().start().resume();
        waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
        assertEquals(PayResultActivity.class.getName(), started(o));
        // order is the object read before the notice; this check relies on the Store updating that
        // same record in place.
        assertEquals("3", Store.s(order, "status"));
        assertEquals("去学习", details("1004"));
    }

    /** A mailed spec: the default address with its area's freight; another address changes it. */
    @Test
    public void mailedSpecTakesAddressAndFreight() {
        String userId = login("13800000001");
        // Adds a second, Beijing address beside the user's seeded Guangdong default.
        JsonObject beijing = new JsonObject();
        beijing.addProperty("userId", userId);
        beijing.addProperty("consignee", "李护士");
        beijing.addProperty("phone", "13800000009");
        beijing.addProperty("area", "北京市 海淀区");
        beijing.addProperty("detailAddress", "学院路1号");
        Store.get().add("userAddresses", beijing);
        OrderCourseActivity o = order("1001", "护士资格考试精讲班", "5002").get();
        // Spec 5002 is mailed, so the default address brings ¥8.00 freight: 398.00 + 8.00 =
        // 406.00.
        waitShows(o, "¥8.00");
        assertTrue(screen(o).contains("广东省 广州市天河区体育西路100号"));
        assertTrue(screen(o).contains("¥406.00"));

        click(o, R.id.rl_user_address);
        // The pick request is taken before next() so that the address list's result can be fed
        // back to the order screen.
        Intent pick = shadowOf(o).peekNextStartedActivityForResult().intent;
        UserAddressActivity list = next(o, UserAddressActivity.class);
        waitShows(list, "李护士");
        tap(list.getWindow().getDecorView(), "李护士");
        shadowOf(o).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The Beijing address is free to mail to, so the total falls back to ¥398.00.
        waitShows(o, "免费");
        assertTrue(screen(o).contains("¥398.00"));
        click(o, R.id.tv_confirm_order);
        // The user already has the seeded order, so two stored orders means the new one exists;
        // get(1) relies on it being stored second.
        waitFor(() -> Store.get().where("orders", "userId", userId).size() == 2);
        JsonObject order = Store.get().where("orders", "userId", userId).get(1);
        // The receiver address joins the area and the detail with no separator.
        assertEquals("北京市 海淀区学院路1号", Store.s(order, "receiverAddress"));
        assertEquals("398.00", Store.s(order, "amount"));
    }

    /** WeChat's pay answer: success closes the order screen and offers learning; a cancel shows the failure panel. */
    @Test
    public void weChatPayAnswer() {
        login("13800000001");
        OrderCourseActivity o = order("1004", "初级护师通关班", "5004").get();
        // Sets what the order screen would have stored before handing over to WeChat.
        SPUtils.getIntance().setInt("displayType", 1);
        SPUtils.getIntance().setString("courseId", "1004");
        WXPayEntryActivity w = start(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // errCode 0 is WeChat's success answer.
        resp.errCode = 0;
        w.onResp(resp);
        waitFor(o::isFinishing);
        assertTrue(w.findViewById(R.id.ll_pay_success).isShown());
        click(w, R.id.tv_to_learn);
        assertEquals(LearnDetailsActivity.class.getName(), started(w));

        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class);
        // errCode -2 is WeChat's code for a payment the user cancelled.
        resp.errCode = -2;
        cancelled.onResp(resp);
        assertTrue(cancelled.findViewById(R.id.ll_pay_fail).isShown());
        assertFalse(cancelled.findViewById(R.id.tv_to_learn).isShown());
        click(cancelled, R.id.tv_pay_again);
        assertTrue(cancelled.isFinishing());
    }

    /** The success page: a goods order (displayType 8) shows its order, "buy again" goes home. */
    @Test
    public void payResultButtons() {
        // displayType 8 marks a goods order, so the first button opens that order's details
        // instead of learning.
        SPUtils.getIntance().setInt("displayType", 8);
        SPUtils.getIntance().setString("user_order_no", "O202603010001");
        PayResultActivity a = start(PayResultActivity.class);
        click(a, R.id.tv_to_learn);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("O202603010001", i.getStringExtra("user_order_no"));
        click(a, R.id.tv_buy_again);
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    /** The failure page closes from either button. */
    @Test
    public void payFailCloses() {
        PayFailActivity a = start(PayFailActivity.class);
        // On this page, tv_to_learn only closes the screen.
        click(a, R.id.tv_to_learn);
        assertTrue(a.isFinishing());
    }
}

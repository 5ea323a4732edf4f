/*
 * Walks orders through their statuses on the order list, order details, parcel tracking and review
 * screens. Each test creates an order through ApiFactory, then stands in for outside parties by
 * posting the payment notice and the shipping call straight to the server. After that it opens a
 * screen and checks its rows and buttons. Progress is read from the stored order's status: "3"
 * once receipt is confirmed and "4" once the order is reviewed. The seeded order O202603010001
 * starts out completed and not yet reviewed.
 */
package cn.pribetra.app.course;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.min.LookExpressActivity;
import cn.pribetra.app.system.activity.min.MyOrderActivity;
import cn.pribetra.app.system.activity.min.OrderDetailsActivity;
import cn.pribetra.app.system.activity.min.ReleaseEvaluationActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyOrderTest extends CourseTestBase {

    /** User 10001 orders the mailed spec of 1001 to the seeded Guangdong address, as the order screen does. */
    private static String mailedOrder(String userId) {
        // The freight 8.00 and total 406.00 passed here are the amounts that the details screen
        // later shows.
        Data d = ApiFactory.getInstance().courseOrderPay(userId, "1", "8.00", 1, 1, "406.00",
                "[{\"courseId\":\"1001\",\"courseModelId\":\"5002\"}]").blockingFirst();
        // Code 0 means the order was created; on failure the server's message becomes the
        // assertion text.
        assertEquals(d.getMsg(), 0, d.getCode());
        // The response value is a map whose orderNo names the new order.
        return String.valueOf(((Map<?, ?>) d.getValue()).get("orderNo"));
    }

    private static void ship(String orderNo) {
        // Stands in for the back office shipping the order; the courier name and waybill number
        // reappear on the tracking screen.
        assertTrue(post("/admin/order/ship", "orderNo", orderNo, "expressName", "顺丰速运", "expressNo", "SF",
                "postId", "SF100200300").contains("\"code\":0"));
    }

    private static String status(String orderNo) {
        // Reads the status of the first stored order with this number, as a string.
        return Store.s(Store.get().first("orders", "orderNo", orderNo), "status");
    }

    private static void confirmInDialog() {
        // Confirms the latest dialog through its OK button.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_ok).performClick();
    }

    /** Paid, shipped, received: each row shows its status and actions; confirming receipt moves it on. */
    @Test
    public void myOrdersThroughTheirStatuses() {
        String userId = login("13800000001");
        String orderNo = mailedOrder(userId);
        // Paid but not shipped, the order's row shows 待发货.
        OrderPayTest.paymentNotice(orderNo);
        MyOrderActivity a = start(MyOrderActivity.class);
        View root = a.getWindow().getDecorView();
        waitShows(a, "订单编号：" + orderNo);
        assertTrue(texts(row(root, "订单编号：" + orderNo)).contains("待发货"));
        // The seeded completed order offers a review and its details.
        assertTrue(texts(row(root, "订单编号：O202603010001")).containsAll(java.util.Arrays.asList("已完成", "评价课程", "查看详情")));

        ship(orderNo);
        settle();
        // Reloads the list so that the shipped order's row shows 待收货.
        a.onRefresh();
        waitShows(a, "待收货");
        // On a shipped row, the first action confirms receipt.
        row(root, "订单编号：" + orderNo).findViewById(R.id.tv_click_one).performClick();
        confirmInDialog();
        waitFor(() -> "3".equals(status(orderNo)));
        // Waits until the reloaded list shows the order with no row still awaiting receipt.
        waitFor(() -> screen(a).contains("订单编号：" + orderNo) && !screen(a).contains("待收货"));
        assertTrue(texts(row(root, "订单编号：" + orderNo)).containsAll(java.util.Arrays.asList("已完成", "评价课程", "查看物流")));
        // On a completed row, the third action opens the order details.
        row(root, "订单编号：" + orderNo).findViewById(R.id.tv_click_three).performClick();
        assertEquals(OrderDetailsActivity.class.getName(), started(a));
    }

    /** No orders: the empty view leads to the main screen. */
    @Test
    public void noOrders() {
        // This user has no orders, so the list shows its empty view.
        login("13900000005");
        MyOrderActivity a = start(MyOrderActivity.class);
        waitShows(a, "去看看");
        tap(a.getWindow().getDecorView(), "去看看");
        assertEquals(MainActivity.class.getName(), started(a));
    }

    /** A shipped order's details: receiver, freight, amount; confirming receipt completes it. */
    @Test
    public void orderDetails() {
        String userId = login("13800000001");
        String orderNo = mailedOrder(userId);
        OrderPayTest.paymentNotice(orderNo);
        ship(orderNo);
        OrderDetailsActivity a = start(OrderDetailsActivity.class, extra("user_order_no", orderNo));
        waitShows(a, "待收货");
        // The receiver comes from the seeded default address.
        assertTrue(screen(a).contains("王小护"));
        assertTrue(screen(a).contains("¥8.00"));
        assertTrue(screen(a).contains("¥406.00"));
        assertEquals("确认收货", text(a, R.id.tv_click_one));
        click(a, R.id.tv_click_one);
        confirmInDialog();
        waitShows(a, "已完成");
        assertEquals("3", status(orderNo));
    }

    /** The parcel's steps, from the order details' "查看物流". */
    @Test
    public void lookExpress() {
        String userId = login("13800000001");
        String orderNo = mailedOrder(userId);
        OrderPayTest.paymentNotice(orderNo);
        ship(orderNo);
        OrderDetailsActivity d = start(OrderDetailsActivity.class, extra("user_order_no", orderNo));
        waitShows(d, "查看物流");
        // On a shipped order's details, the second action is 查看物流.
        click(d, R.id.tv_click_two);
        LookExpressActivity a = next(d, LookExpressActivity.class);
        waitShows(a, "顺丰速运 已揽收");
        assertTrue(screen(a).contains("运单号码 SF100200300"));
    }

    /** Stars and text for a done order; the order becomes reviewed and the review shows on the course. */
    @Test
    public void reviewFromTheOrderList() {
        login("13800000001");
        MyOrderActivity list = start(MyOrderActivity.class);
        waitShows(list, "订单编号：O202603010001");
        // On the completed seeded order, the first action is 评价课程.
        row(list.getWindow().getDecorView(), "订单编号：O202603010001").findViewById(R.id.tv_click_one).performClick();
        ReleaseEvaluationActivity a = next(list, ReleaseEvaluationActivity.class);
        assertTrue(screen(a).contains("护士资格考试精讲班"));
        ((RatingBar) a.findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) a.findViewById(R.id.ed_evaluation)).setText("视频清楚，练习很有用");
        click(a, R.id.tv_commit);
        // Submitting closes the review screen.
        waitFor(a::isFinishing);
        assertEquals("4", status("O202603010001"));

        CourseDetailsActivity c = start(CourseDetailsActivity.class, extra("course_id", "1001"));
        waitShows(c, "视频清楚，练习很有用");
        // The new five-star review raises the course's average from the 4.0 that the reviews tab
        // otherwise shows.
        assertTrue(screen(c).contains("综合评分4.5"));
    }
}

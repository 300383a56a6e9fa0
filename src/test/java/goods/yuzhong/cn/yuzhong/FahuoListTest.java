/*
 * Robolectric tests of the second tab's order list: paging, delete, publish paid from the balance
 * or through Alipay and WeChat, opening a row's detail and the edit form, and the empty view for
 * accounts not yet approved. Orders are added through the server's own save route before the tab
 * opens. The list starts with two rows for shipper 1001, one of them with freight 490.54.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.liufan.utils.HttpUtils;

import goods.yuzhong.cn.yuzhong.Activity.MainActivity;
import goods.yuzhong.cn.yuzhong.Activity.MyWalletActivity;
import goods.yuzhong.cn.yuzhong.Activity.OrderDetail;
import goods.yuzhong.cn.yuzhong.Activity.SendGoodsActivity;
import goods.yuzhong.cn.yuzhong.Bean.ShipperOrderDetailBean;
import goods.yuzhong.cn.yuzhong.Fragment.HuoDaoJiaActivity;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我要发货: the second tab's order list, its row buttons, payment and the order detail. */
public class FahuoListTest extends ServerTestBase {
    /**
     * These three fields are set by openTab and used by every helper below.
     */
    private MainActivity main;
    private View tab;
    private ListView list;

    /**
     * Arguments alternate between key and value; an odd count throws
     * ArrayIndexOutOfBoundsException. The route is appended to the app's server_url.
     */
    private String post(String route, String... kv) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        return HttpUtils.POST(app().getString(R.string.server_url) + route, form);
    }

    /** Saves an unpublished order of shipper 1001 through the server's own route. */
    private void order(String goods, String money, String payStyle) throws Exception {
        // publish "0" keeps the order unpublished. The tests use pay_style "1" for the balance,
        // "2" for Alipay and "3" for WeChat.
        post("SendGoodsNet/saveOrder", "publish", "0", "order", "{\"shipper_id\":\"1001\",\"goods_name\":\"" + goods
                + "\",\"order_money\":\"" + money + "\",\"pay_menthod\":\"1\",\"money_menthod\":\"1\",\"pay_style\":\"" + payStyle + "\"}");
    }

    private void openTab(String shipperId, String approveState) {
        loginAs(shipperId, approveState);
        // SYSTEM_ID is 501 for shipper 1001 and 502 for any other shipper.
        SPUtils.put(app(), "SYSTEM_ID", "1001".equals(shipperId) ? "501" : "502");
        // position 1 opens the second tab.
        main = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("position", 1));
        tab = main.getSupportFragmentManager().findFragmentByTag("fahuo").getView();
        list = tab.findViewById(android.R.id.list);
        // The list's parent is the SwipeRefreshLayout, so the first load is done when it stops
        // refreshing.
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    private void scrollTo(int position) {
        list.setSelection(position);
        // Gives the scroll-triggered load 100 ms of main-looper time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Intent started() {
        // The activity may start after an async reply, so this waits before taking the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }

    private void rows(int n) {
        // Counts data rows only, leaving out footers such as the paging footer.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == n);
    }

    /** The shown row of that price, or null. */
    private View row(String money) {
        // Only rows currently laid out are searched, so a row scrolled off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("运费：" + money + "元")) return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks a button of the row of that price, then 确认 in the dialog asking the message. */
    private void rowButton(String money, int buttonId, String message) {
        row(money).findViewById(buttonId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pagesTenThenTwoThenStops() throws Exception {
        // Ten orders plus the two existing ones make 12. The first page shows 10, scrolling to the
        // last row loads the remaining 2, and a further scroll shows 没有更多数据.
        for (int i = 0; i < 10; i++) order("货" + i, "10", "1");
        openTab("1001", "3");
        rows(10);
        scrollTo(9);
        rows(12);
        scrollTo(11);
        waitFor(() -> texts(list).contains("没有更多数据"));
        tab.findViewById(R.id.header_right_text1).performClick();
        // The header's right button opens HuoDaoJiaActivity.
        assertEquals(HuoDaoJiaActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheRow() {
        openTab("1001", "3");
        rows(2);
        rowButton("490.54", R.id.fahuo_delete, "确认删除？");
        waitForToast("删除成功");
        rows(1);
        assertNull(row("490.54"));
    }

    @Test
    public void publishPaysFromTheBalanceOrOffersTheWallet() throws Exception {
        order("钢材", "600", "1");
        openTab("1001", "3");
        // The 600 order plus the two existing ones.
        rows(3);
        rowButton("600", R.id.fahuo_fabu, "确认发布？");
        // A balance too low for 600 asks whether to top up, and confirming opens the wallet.
        waitFor(() -> "余额不足,是否充值？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MyWalletActivity.class.getName(), started().getComponent().getClassName());

        rowButton("490.54", R.id.fahuo_fabu, "确认发布？");
        waitForToast("发布成功");
        waitFor(() -> texts(row("490.54")).contains("已发布"));
        // After 490.54 is paid from the balance, the wallet's available money reads 9.46.
        assertTrue(post("WalletNet/wallet", "shipper_id", "1001").contains("\"available_money\":\"9.46\""));

        server.stop(); // the publish request fails: nothing happens
        server = null;
        rowButton("600", R.id.fahuo_fabu, "确认发布？");
        Thread.sleep(500); // the refused request's null reply is posted by then
        shadowOf(Looper.getMainLooper()).idle();
        // With the server gone, the 600 row stays unpublished.
        assertFalse(texts(row("600")).contains("已发布"));
    }

    @Test
    public void alipayAnswersUnpaidAndWechatSendsTheRequest() throws Exception {
        order("书", "30", "2");
        order("茶", "40", "3");
        openTab("1001", "3");
        rows(4);
        rowButton("30", R.id.fahuo_fabu, "确认发布？");
        // The Alipay SDK logs this result status under tag "msp" for the 30 order.
        waitFor(() -> ShadowLog.getLogsForTag("msp").toString().contains("resultStatus=6001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // No 支付成功 toast, and order 9001 still has order_status "1".
        assertTrue(post("ShipperOrderDetailNet/orderInfo", "order_id", "9001").contains("\"order_status\":\"1\""));
        rowButton("40", R.id.fahuo_fabu, "确认发布？");
        // The WeChat SDK logging "sendReq failed" shows the request was handed to it.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("sendReq failed"));
    }

    @Test
    public void rowOpensItsDetailAndEditOpensTheForm() {
        openTab("1001", "3");
        rows(2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = started();
        // The first row is order 5002, passed as the extra "orderId".
        assertEquals("5002", intent.getStringExtra("orderId"));
        OrderDetail detail = start(OrderDetail.class, intent);
        // The detail loads the order number, freight, and sender with phone and address.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("订单编号：D201706020001"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("运费：490.54元"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("发货人：张三 13800138000\n浙江省杭州市西湖区文三路90号"));

        list.getChildAt(0).findViewById(R.id.fahuo_edit).performClick();
        intent = started();
        assertEquals(SendGoodsActivity.class.getName(), intent.getComponent().getClassName());
        // Edit passes the whole order bean, id 5002, to SendGoodsActivity.
        assertEquals("5002", ((ShipperOrderDetailBean) intent.getSerializableExtra("detail")).getId());
    }

    @Test
    public void approvalStateHidesTheOrderButtonAndFillsTheEmptyView() {
        openTab("1002", "2");
        // State "2" toasts that approval is pending, hides the order button and shows a waiting
        // text in the empty view.
        waitForToast("您的帐号正在认证中，需等待认证通过后才能正常下单");
        assertEquals(View.GONE, tab.findViewById(R.id.header_right_text1).getVisibility());
        waitFor(() -> texts(tab).contains("正在认证中，请耐心等待..."));

        openTab("1002", "4");
        // State "4" toasts that the account is not approved yet; the button is hidden and the
        // empty view reads 没有更多数据!.
        waitForToast("您的帐号尚未认证，无法下单，请前去认证");
        assertEquals(View.GONE, tab.findViewById(R.id.header_right_text1).getVisibility());
        waitFor(() -> texts(tab).contains("没有更多数据!"));
    }
}

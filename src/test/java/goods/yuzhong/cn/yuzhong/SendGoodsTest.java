/*
 * Builds the order form the way a user would: pricedForm logs in, picks a vehicle page and saved
 * sender and receiver, waits for the price, clicks btnNow and starts SendGoodsNewActivity.
 * Outcomes are read back in the 我要发货 list, where fahuoRow finds a row by its fare text, and in
 * OrderDetail. main is set by pricedForm or by the edit test and read by every helper, so one of
 * those must run first.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Activity.MainActivity;
import goods.yuzhong.cn.yuzhong.Activity.OrderDetail;
import goods.yuzhong.cn.yuzhong.Activity.SendGoodsActivity;
import goods.yuzhong.cn.yuzhong.Activity.SendGoodsNewActivity;
import goods.yuzhong.cn.yuzhong.Activity.ShouSendGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form: a new order from the home screen's priced bean (提交, 发布) and editing an unpublished order. */
public class SendGoodsTest extends ServerTestBase {
    /**
     * The helpers fahuoRow, openDetail and pickSavedAddress all read this field.
     */
    private MainActivity main;

    @Test
    public void submitSavesAnUnpublishedOrderWithThePriceAndPayment() {
        SendGoodsNewActivity form = pricedForm(0);
        String price = text(form, R.id.txtOrderMoney);
        // The fare and distance texts carry their labels and units, for example 运费：123.4元.
        assertTrue(price.matches("运费：[0-9.]+元"));
        assertTrue(text(form, R.id.txtLineKm).matches("距离：[0-9.]+公里"));
        assertEquals("张三", text(form, R.id.fahuo_info1));
        assertEquals("王五", text(form, R.id.shouhuo_name));
        enterGoods(form);
        assertEquals("3吨", text(form, R.id.weight));
        ((Spinner) form.findViewById(R.id.spinner11)).setSelection(1); // 支付宝
        // Submit saves the order without publishing it and closes the form.
        form.findViewById(R.id.submit_btn).performClick();
        waitForToast("保存成功");
        assertTrue(form.isFinishing());

        // The saved order is found in the list by the same fare text.
        View row = fahuoRow(price);
        assertTrue(texts(row).contains("未发布"));
        OrderDetail detail = openDetail(row);
        // Choosing Alipay shows in the detail as 现付 线上 支付宝.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("支付方式：现付 线上 支付宝"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains(price));
    }

    @Test
    public void publishPaidFromTheBalancePublishesTheOrder() {
        SendGoodsNewActivity form = pricedForm(0);
        String price = text(form, R.id.txtOrderMoney);
        enterGoods(form);
        // Publishing is paid from the balance; the row then reads 已发布.
        form.findViewById(R.id.publish_btn).performClick();
        waitForToast("发布成功");
        assertTrue(texts(fahuoRow(price)).contains("已发布"));
    }

    @Test
    public void publishOverTheBalanceShowsTheServersTextAndSavesNothing() {
        SendGoodsNewActivity form = pricedForm(3); // 中货车 costs more than the 500 available
        enterGoods(form);
        form.findViewById(R.id.publish_btn).performClick();
        waitForToast("余额不足，请先充值");
        assertFalse(form.isFinishing());
        // The existing 490.54 order still shows, and the list holds two rows, so the refused order
        // added none.
        fahuoRow("运费：490.54元");
        assertEquals(2, ((ListView) main.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void editingAnUnpublishedOrderSavesTheNewRemark() {
        loginAs("1001", "3");
        main = start(MainActivity.class, new Intent().putExtra("position", 1));
        // Opens the edit screen from the edit button on the 490.54 row.
        fahuoRow("运费：490.54元").findViewById(R.id.fahuo_edit).performClick();
        SendGoodsActivity edit = start(SendGoodsActivity.class, nextScreen(main));
        assertEquals("家具", text(edit, R.id.goods_info));
        assertEquals("轻拿轻放", text(edit, R.id.remark_et));
        ((EditText) edit.findViewById(R.id.remark_et)).setText("易碎，请竖放");
        edit.findViewById(R.id.submit_btn).performClick();
        waitForToast("保存成功");

        OrderDetail detail = openDetail(fahuoRow("运费：490.54元"));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("备注：易碎，请竖放"));
    }

    /** Prices a job on the home screen (vehicle page, saved sender and receiver) and orders it now. */
    private SendGoodsNewActivity pricedForm(int vehicle) {
        loginAs("1001", "3");
        main = start(MainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("中货车"));
        ((ViewPager) main.findViewById(R.id.viewPagerCarType)).setCurrentItem(vehicle);
        pickSavedAddress(R.id.btnStartAddress);
        pickSavedAddress(R.id.btnEndAddress);
        waitFor(() -> String.join("", texts(root)).contains("预估价"));
        main.findViewById(R.id.btnNow).performClick();
        return start(SendGoodsNewActivity.class, nextScreen(main));
    }

    private void pickSavedAddress(int button) {
        main.findViewById(button).performClick();
        Intent request = nextScreen(main);
        ShouSendGoodsActivity picker = start(ShouSendGoodsActivity.class, request);
        ListView list = picker.findViewById(R.id.address_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // The picker's result Intent is fed back to main as RESULT_OK under the original request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private void enterGoods(SendGoodsNewActivity form) {
        form.findViewById(R.id.rl_goods_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_goods_name)).setText("钢材");
        ((EditText) dialog.findViewById(R.id.dialog_goods_weight)).setText("3");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog fills the goods name, and the weight shows as "3吨".
        waitFor(() -> text(form, R.id.goods_info).equals("钢材"));
    }

    /** Shows 我要发货 and waits for the row that shows this price. */
    private View fahuoRow(String price) {
        ((View) main.findViewById(R.id.tab_fahuo)).performClick();
        ListView list = main.findViewById(android.R.id.list);
        // A one-element array lets the lambda record the row; if several rows match, the last one
        // wins.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(price)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private OrderDetail openDetail(View row) {
        ListView list = main.findViewById(android.R.id.list);
        // The row's list position comes from its view, so clicking it opens that order's detail.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return start(OrderDetail.class, nextScreen(main));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen that the activity starts (a permission request is not a screen). */
    private Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // Intents without a component are taken off the started list and skipped until one names a
        // screen.
        waitFor(() -> (next[0] = nextStarted(activity)) != null && next[0].getComponent() != null);
        return next[0];
    }
}

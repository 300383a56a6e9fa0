/*
 * Checks the wallet and points screens of seed shipper 1001 against the local server. The seed
 * holds 500.00 usable money and 260 points. The tests open the transfer and record screens and
 * make a 100-point transfer that adds 10.00 to the wallet. transfer() goes through 我的积分 and taps
 * its setting row, so JifenZhuanRu starts with the exact intent the app builds. type() moves the
 * main looper on two seconds after setting the text, so work the screen delays after an edit has
 * run before the test reads a toast or the computed value.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.Activity.*;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The wallet, the points with their transfer settings, the transfer and its records. */
public class WalletJifenTest extends ServerTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 我的积分 once its points and settings are in, with a tap on its one setting: the JifenZhuanRu intent. */
    private Intent transferIntent(MyJifenActivity jifen) {
        ListView settings = jifen.findViewById(R.id.jifen_setting_list);
        // Tapping earlier could hit an empty list or a screen whose points are not loaded yet.
        waitFor(() -> settings.getCount() > 0 && "260".equals(text(jifen, R.id.my_jifen)));
        // getChildAt(0) is the first row view, which exists only once the list has laid out its
        // rows.
        settings.performItemClick(settings.getChildAt(0), 0, 0);
        return nextStarted(jifen);
    }

    private JifenZhuanRu transfer() {
        loginAs("1001", "3");
        return start(JifenZhuanRu.class, transferIntent(start(MyJifenActivity.class, null)));
    }

    private void type(JifenZhuanRu screen, String points) {
        ((EditText) screen.findViewById(R.id.zhuanru_jifen)).setText(points);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void walletShowsSeedAmountsAndOpensPoints() {
        loginAs("1001", "3");
        MyWalletActivity wallet = start(MyWalletActivity.class, null);
        waitFor(() -> "500.00".equals(text(wallet, R.id.total_money_money)));
        assertEquals(Arrays.asList("0.00", "500.00", "0.00"), Arrays.asList(text(wallet, R.id.dongjie_money),
                text(wallet, R.id.keyong_money), text(wallet, R.id.shouru_money)));
        wallet.findViewById(R.id.rl_zhuanru).performClick();
        assertEquals(MyJifenActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void pointsShowSettingsAndOpenTransferAndRecords() {
        loginAs("1001", "3");
        MyJifenActivity jifen = start(MyJifenActivity.class, null);
        Intent intent = transferIntent(jifen);
        assertTrue(texts(jifen.getWindow().getDecorView()).contains("积分转入余额"));
        assertEquals(JifenZhuanRu.class.getName(), intent.getComponent().getClassName());
        jifen.findViewById(R.id.header_right_text1).performClick();
        assertEquals(JIfenToRecord.class.getName(), nextStarted(jifen).getComponent().getClassName());
    }

    @Test
    public void transferMovesPointsToWalletAndIsRecorded() {
        JifenZhuanRu screen = transfer();
        type(screen, "100");
        // A 100-point entry shows 10.0 actual points, the amount that later reaches the wallet.
        assertEquals("10.0", text(screen, R.id.shiji_jifen));
        ((EditText) screen.findViewById(R.id.remark)).setText("转入测试");
        screen.findViewById(R.id.zhuanru_btn).performClick();
        waitForToast("转入成功");
        assertTrue(screen.isFinishing());

        MyJifenActivity jifen = start(MyJifenActivity.class, null);
        // 260 − 100 = 160 points left.
        waitFor(() -> "160".equals(text(jifen, R.id.my_jifen)));
        MyWalletActivity wallet = start(MyWalletActivity.class, null);
        // 500.00 + 10.00 = 510.00.
        waitFor(() -> "510.00".equals(text(wallet, R.id.total_money_money)));
        ListView list = start(JIfenToRecord.class, null).findViewById(android.R.id.list);
        // One earlier record plus this transfer, which the test expects at position 0.
        waitFor(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("转出积分：100", "实际积分：10.00", "备注：转入测试"),
                texts(list.getAdapter().getView(0, null, list)).subList(0, 3));
    }

    @Test
    public void transferRulesToastAndServerRefusesMoreThanHeld() {
        JifenZhuanRu screen = transfer();
        type(screen, "15");
        assertEquals("转出的积分必须是10的倍数", getTextOfLatestToast());
        type(screen, "0");
        assertEquals("转出的积分不能小于10分", getTextOfLatestToast());
        type(screen, "");
        assertEquals("请输入要转出的积分", getTextOfLatestToast());
        screen.findViewById(R.id.zhuanru_btn).performClick();
        assertEquals("请输入要从转出的积分", getTextOfLatestToast());
        // An 11-digit number, larger than an int can hold.
        type(screen, "99999999999");
        assertEquals("请输入正确的积分", getTextOfLatestToast());
        type(screen, "100");
        ((EditText) screen.findViewById(R.id.zhuanru_jifen)).setText("15"); // edited before the new value is worked out
        screen.findViewById(R.id.zhuanru_btn).performClick();
        assertEquals("请输入要从转出的积分", getTextOfLatestToast());
        // 300 passes the screen's checks but is more than the 260 held, so the server refuses it.
        type(screen, "300");
        screen.findViewById(R.id.zhuanru_btn).performClick();
        waitForToast("积分不足");
    }
}

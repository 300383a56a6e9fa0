/*
 * Logs in through LoginActivity against the stub backend, then checks what SPUtils stores, which
 * screen is started next, and which toasts refuse bad input. login fills both fields and clicks
 * without waiting, so each test waits itself, on finishing or on a toast. The login screen's
 * links, its back handling and MainActivity's tab switching by fragment tag are also covered.
 */
package goods.yuzhong.cn.yuzhong;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import goods.yuzhong.cn.yuzhong.Activity.*;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static goods.yuzhong.cn.yuzhong.TUtils.SPUtils.getString;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LoginTest extends ServerTestBase {

    /**
     * Returns straight after the click; the server's reply comes later.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity a = start(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.login_username)).setText(phone);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void seedAccountIsStoredAndLandsInMainThroughTheAdvert() {
        LoginActivity a = login("13800138000", "abc123");
        waitFor(a::isFinishing);
        // Expected in this order: phone, shipper id, stored password value, approval state, system
        // id, level name.
        assertEquals(Arrays.asList("13800138000", "1001", "e99a18c428cb38d5f260853678922e03", "3", "501", "银牌货主"),
                Arrays.asList(getString(app(), "USERNAME"), getString(app(), "SHIPPERID"), getString(app(), "PASSWORD"),
                        getString(app(), "APPROVE_STATE"), getString(app(), "SYSTEM_ID"), getString(app(), "user_level_name")));
        Intent next = nextStarted(a);
        assertOpens(AdvertActivity.class, next);
        AdvertActivity advert = start(AdvertActivity.class, next);
        // The advert screen moves on after a delay; 2 s of main looper time lets it start
        // MainActivity, whose three bottom tabs are then checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = start(MainActivity.class, nextStarted(advert));
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "我要发货", "个人中心")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void advertFlagOtherThanOneGoesStraightToMain() throws Exception {
        ((Map<String, Integer>) serverState("adverts")).put("adv_shipper", 0);
        LoginActivity a = login("13900139000", "abc123");
        waitFor(a::isFinishing);
        assertOpens(MainActivity.class, nextStarted(a));
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowsTheServersTextAndStays() {
        LoginActivity a = login("13800138000", "abc124");
        waitForToast("密码错误");
        LoginActivity b = login("19900199000", "abc123"); // a 199 number passes the phone check
        waitForToast("该货主手机号(账号)不存在");
        assertFalse(a.isFinishing() || b.isFinishing());
        // A failed login stores nothing, so the shipper id stays empty.
        assertEquals("", getString(app(), "SHIPPERID"));
    }

    @Test
    public void emptyFieldOrBadPhoneIsRefusedBeforeTheServer() {
        // An empty phone is refused before any request goes out.
        login("", "abc123");
        assertEquals("不能为空哦", getTextOfLatestToast());
        // A 128 prefix fails the phone check, so nothing is started.
        LoginActivity a = login("12800138000", "abc123");
        assertEquals("请输入正确的手机号", getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void linksOpenResetRegisterAndCodeLogin() {
        LoginActivity a = start(LoginActivity.class, null);
        // ids and screens are paired by index.
        int[] ids = {R.id.forget_psw, R.id.new_personal, R.id.redirect_login};
        Class<?>[] screens = {ResetPwdAct.class, RegisterActivity.class, LoginValiAct.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent next = nextStarted(a);
            assertOpens(screens[i], next);
            start(screens[i].asSubclass(android.app.Activity.class), next);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void backBringsMainBackToExitUnlessOpenedWithCar() {
        // hasCreated set to true marks MainActivity as already made, the state in which back is
        // tested.
        MainActivity.hasCreated = true;
        LoginActivity car = start(LoginActivity.class, new Intent().putExtra("car", true));
        car.onBackPressed();
        assertTrue(car.isFinishing());
        assertNull(nextStarted(car));
        LoginActivity a = start(LoginActivity.class, null);
        a.onBackPressed();
        // Without the car flag, back starts MainActivity, and that MainActivity finishes at once.
        assertTrue(start(MainActivity.class, nextStarted(a)).isFinishing());
    }

    @Test
    public void mainShowsTheTabOfPositionAndSwitchesOnTap() {
        loginAs("1001", "3");
        // position 2 shows the fragment tagged "me" and hides "home".
        MainActivity m = start(MainActivity.class, new Intent().putExtra("position", 2));
        FragmentManager fm = m.getSupportFragmentManager();
        assertTrue(!fm.findFragmentByTag("me").isHidden() && fm.findFragmentByTag("home").isHidden());
        m.findViewById(R.id.tab_home).performClick();
        // Idling lets the fragment transaction commit before hidden states are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("me").isHidden() && !fm.findFragmentByTag("home").isHidden());
    }
}

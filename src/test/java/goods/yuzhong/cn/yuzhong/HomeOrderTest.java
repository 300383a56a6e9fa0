/*
 * Drives the home tab of MainActivity and HuoDaoJiaActivity through Robolectric against the
 * backend that ServerTestBase runs. A priced test logs in, takes the end from saved addresses and
 * the start from a map search, then waits until the fare text reads 预估价; from there it changes
 * vehicle, orders now or books a time. Each child screen is built by hand from the Intent its host
 * asked for, and its result is replayed with answer, so every step has to follow the host's click
 * in that order. The remaining tests check the toasts shown when login, approval, an end, the
 * vehicle types or a settled fee are lacking.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;

import goods.yuzhong.cn.yuzhong.Activity.*;
import goods.yuzhong.cn.yuzhong.Bean.FaHuoParamBean;
import goods.yuzhong.cn.yuzhong.Fragment.HuoDaoJiaActivity;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home tab and 货到家: vehicle tabs, both ends, route km, server price, on to the order form. */
public class HomeOrderTest extends ServerTestBase {
    /**
     * The fare text view; once a server price is in, its text begins with 预估价, and that is what
     * the waits look for.
     */
    private static final int P = R.id.txtAmountPrices;

    /**
     * Holds until a vehicle tab reading 中货车 is drawn, so the vehicle types have loaded before any
     * test clicks.
     */
    private Activity screen(Class<? extends Activity> host) {
        Activity a = start(host, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("中货车"));
        return a;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(); // the bound buttons take the next click once the main looper has run
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric does not pass results between activities by itself. This checks that the child
     * called finish, then replays the child's result code and Intent into the host under the
     * original request Intent.
     */
    private void answer(Activity host, Intent asked, Activity answering) {
        assertTrue(answering.isFinishing());
        shadowOf(host).receiveResult(asked, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    /** 定位: the start typed as a gazetteer place, picked from the list, confirmed. */
    private void typeStart(Activity host, String place) {
        // The location button's request for DragMapActivity is taken off the host's started list,
        // and the map is built from it so its result can be matched back later.
        click(host, R.id.btnStartAddress_location);
        Intent asked = nextStarted(host);
        DragMapActivity map = start(DragMapActivity.class, asked);
        ((EditText) map.findViewById(R.id.etAddress)).setText(place);
        click(map, R.id.btnSearch);
        // The search reply comes back asynchronously, so this waits until the map has started the
        // address list.
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent listAsked = nextStarted(map);
        SelectAddresssListAct list = start(SelectAddresssListAct.class, listAsked);
        ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        answer(map, listAsked, list);
        // The picked place has to be written into the map's place text before confirm reads it.
        waitFor(() -> text(map, R.id.txtPlace).contains(place));
        click(map, R.id.btnConfirm);
        answer(host, asked, map);
    }

    /** The saved address of the given button's type, picked from the list. */
    private void pickSaved(Activity host, int button) {
        click(host, button);
        Intent asked = nextStarted(host);
        // Fails at once if the button opened some other picker.
        assertEquals(ShouSendGoodsActivity.class.getName(), asked.getComponent().getClassName());
        ShouSendGoodsActivity list = start(ShouSendGoodsActivity.class, asked);
        ListView lv = (ListView) list.findViewById(R.id.address_list);
        // The list fills asynchronously, and the wait expects exactly one row.
        waitFor(() -> lv.getCount() == 1);
        lv.performItemClick(null, 0, 0);
        answer(host, asked, list);
    }

    private Activity homePriced() {
        loginAs("1001", "3");
        // user_level_id 2 is the level whose factor the first test's price check multiplies in.
        SPUtils.put(app(), "user_level_id", "2");
        Activity main = screen(MainActivity.class);
        // With both ends set, the wait below holds until the fare for the whole route has come
        // back.
        pickSaved(main, R.id.btnEndAddress);
        typeStart(main, "西湖");
        waitFor(() -> text(main, P).startsWith("预估价"));
        return main;
    }

    @Test
    public void homePricesTheRouteAndAgainForAnotherVehicle() {
        Activity main = homePriced();
        assertEquals("杭州市西湖区龙井路1号西湖", text(main, R.id.txtStartAddress));
        String km = text(main, R.id.txtDistance);
        // Strips the unit, so for example "150公里" becomes 150.0; the route from 西湖 to the saved
        // end must lie between 100 and 200 km.
        double d = Double.parseDouble(km.replace("公里", ""));
        assertTrue(km, d > 100 && d < 200);
        String first = text(main, P); // 小面包车: 30 + 2.5/km over 5 km, silver level 0.95
        // Worked case with d = 150: 30 + 145 × 2.5 = 392.5, × 95 = 37287.5, which rounds to 37288,
        // and / 100 gives 372.88. The shown fare, stripped down to digits and the point, must
        // match that within 0.01.
        assertEquals(Math.round((30 + (d - 5) * 2.5) * 95) / 100.0, Double.parseDouble(first.replaceAll("[^0-9.]", "")), 0.01);
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting the second tab asks for a new price, and the wait requires a fare that differs
        // from the first.
        waitFor(() -> text(main, P).startsWith("预估价") && !text(main, P).equals(first));
    }

    @Test
    public void orderNowOpensTheFormWithBothEndsVehicleKmAndPrice() {
        Activity main = homePriced();
        String shown = text(main, P);
        // With a priced route, btnNow passes the order to SendGoodsNewActivity as a serializable
        // "bean" extra.
        click(main, R.id.btnNow);
        Intent form = nextStarted(main);
        assertEquals(SendGoodsNewActivity.class.getName(), form.getComponent().getClassName());
        FaHuoParamBean bean = (FaHuoParamBean) form.getSerializableExtra("bean");
        // The consigner latitude comes from the 西湖 search hit; the consignee fields come from the
        // saved end address.
        assertEquals("30.2467", bean.getConsigner_latitude());
        assertEquals("中山西路8号", bean.getConsignee_address());
        assertEquals("29.87", bean.getConsignee_latitude());
        // No tab was changed, so this is the default vehicle's type id.
        assertEquals("1", bean.getNeed_vehicle_type());
        // The distance text carries a unit suffix, so line_km only has to be its prefix; likewise
        // the bean's money only has to appear inside the shown fare text.
        assertTrue(text(main, R.id.txtDistance).startsWith(bean.getLine_km()));
        assertTrue(shown.contains(bean.getOrder_money()));
    }

    @Test
    public void aFeeAnsweredAfterTheVehicleChangedIsNotTaken() throws Exception {
        Activity main = homePriced();
        TabLayout tabs = main.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        idle(); // the route is found and the fee for the second vehicle asked
        Thread.sleep(500); // its reply now waits on the main thread
        // With the server stopped, the third vehicle's fee request fails while the second
        // vehicle's reply is still queued.
        server.stop();
        server = null;
        tabs.getTabAt(2).select();
        idle(); // the second vehicle's reply comes in, the third one's fee request fails
        // The reply for vehicle two arrives after vehicle three was chosen, so no fee stands for
        // the current vehicle; ordering is refused and no form opens.
        click(main, R.id.btnNow);
        assertEquals("请等待计算运费", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void withoutVehicleTypesOrderingAsksForAVehicle() {
        server.stop(); // the vehicle types never come
        server = null;
        loginAs("1001", "3");
        // Started without screen(), because no vehicle tab will ever appear.
        Activity main = start(MainActivity.class, null);
        click(main, R.id.btnNow);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        // HuoDaoJiaActivity refuses the same way when there are no vehicle types.
        Activity hdj = start(HuoDaoJiaActivity.class, null);
        click(hdj, R.id.btnNow);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiftyPlacesAreListedOnceAndLoadMoreAddsNone() {
        List<PoiInfo> places = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            PoiInfo p = new PoiInfo();
            p.name = "地点" + i;
            p.location = new LatLng(30, 120);
            places.add(p);
        }
        // The places go in as JSON under proJson, which is how the list screen reads them.
        SelectAddresssListAct a = start(SelectAddresssListAct.class, new Intent().putExtra("proJson", new Gson().toJson(places)));
        ListView list = a.findViewById(android.R.id.list);
        // Scrolling to the last row invites a load-more. Idling 100 ms of looper time lets any
        // delayed load run; the list must still hold 50 rows plus one footer.
        list.setSelection(49);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(50, list.getCount() - list.getFooterViewsCount());
        assertEquals(1, list.getFooterViewsCount()); // 没有更多数据
    }

    @Test
    public void noEndPickedAsksForTheEnd() {
        loginAs("1001", "3");
        Activity main = screen(MainActivity.class);
        // Only the start is set, so ordering is stopped before any form opens.
        typeStart(main, "西湖");
        click(main, R.id.btnNow);
        assertEquals("请选择结束地点", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void notLoggedInAsksToLogInAndStartsFromTheMap() {
        // No loginAs here, so nobody is logged in.
        Activity main = screen(MainActivity.class);
        click(main, R.id.btnNow);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The car flag is the one that, in LoginTest, makes back simply finish the login screen.
        assertTrue(login.getBooleanExtra("car", false));
        // The plain start button opens DragMapSelectAtivity even while logged out.
        click(main, R.id.btnStartAddress);
        assertEquals(DragMapSelectAtivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void unapprovedAccountsGoToVerificationOrWait() {
        // Account 1002 with approval state 4 is sent to TestActivity. Once state 2 is stored, the
        // same click only toasts and starts nothing.
        loginAs("1002", "4");
        Activity main = screen(MainActivity.class);
        click(main, R.id.btnNow);
        assertEquals(TestActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        SPUtils.put(app(), "APPROVE_STATE", "2");
        click(main, R.id.btnNow);
        assertEquals("您的帐号正在认证中，需等待认证通过后才能正常下单", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void huoDaoJiaBooksAheadFromSavedAddresses() {
        loginAs("1001", "3");
        Activity hdj = screen(HuoDaoJiaActivity.class);
        pickSaved(hdj, R.id.btnStartAddress);
        pickSaved(hdj, R.id.btnEndAddress);
        waitFor(() -> text(hdj, P).startsWith("预估价"));
        String first = text(hdj, P);
        typeStart(hdj, "西湖"); // the start picked again on the map is priced from there
        waitFor(() -> text(hdj, P).startsWith("预估价") && !text(hdj, P).equals(first));
        // Yesterday is refused with a toast. Adding 2 days then gives tomorrow, which is accepted
        // and opens the time picker.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(hdj, day);
        assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(hdj, day);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        // Confirming 09:30 opens the form, whose receive_date is the Calendar's %tF year-month-day
        // followed by " 09:30".
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        FaHuoParamBean bean = (FaHuoParamBean) nextStarted(hdj).getSerializableExtra("bean");
        assertEquals(String.format("%tF 09:30", day), bean.getReceive_date());
        assertEquals("文三路90号", bean.getConsigner_address());
        assertEquals("中山西路8号", bean.getConsignee_address());
    }

    /**
     * Opens the date dialog from btnOrderTime, sets the day and confirms. Idling afterwards lets
     * the listener's toast or the following time dialog appear.
     */
    private void pickDate(Activity a, Calendar day) {
        click(a, R.id.btnOrderTime);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

/*
 * Robolectric tests of the address screens, run with the server helpers of the base class: the
 * form's validation order, adding a sender address through the area and map pickers, editing,
 * filling from a contact, and the sign-off code countdown. A picker screen is driven by starting
 * the activity the form launched and feeding its result back. The address list starts with two
 * rows, 张三 and 王五.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import goods.yuzhong.cn.yuzhong.Activity.*;
import goods.yuzhong.cn.yuzhong.Bean.ShouhuoAddress;
import goods.yuzhong.cn.yuzhong.Fragment.AddressListAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ServerTestBase {

    @Before
    public void login() {
        // Every test runs as shipper 1001 with approval state "3".
        loginAs("1001", "3");
    }

    @Test
    public void saveChecksRunInOrderAndSendNothing() {
        // addressIdType "2" gives the sender form, judged by its title and labels.
        NewAddressActivity a = form("2");
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("新建发货地址", "发货地址", "发货人")));
        // Each save stops at the first failed check and shows its toast. Checks run name, phone,
        // area, then detail, and each check passes only once its field is filled.
        save(a, "名称不能为空哦！");
        set(a, R.id.address_username, "李四");
        set(a, R.id.address_phoneNum, "12812345678");
        // The form rejects this 128 number and accepts the 139 number set next.
        save(a, "手机号不能为空或不合法，请重试！");
        set(a, R.id.address_phoneNum, "13912345678");
        save(a, "地址区域不能为空哦！");
        area(a);
        save(a, "详细地址不能为空哦！");
        // A fresh list still holds only the two starting rows, so no failed save reached the
        // server.
        AddressListAct list = start(AddressListAct.class, null);
        waitFor(() -> rows(list).size() == 2);
    }

    @Test
    public void newSenderAddressIsSavedListedAndPicked() {
        AddressListAct list = start(AddressListAct.class, null);
        // The header's right button opens a dialog asking which address type to create.
        click(list, R.id.header_right_text1);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "发货地址");
        NewAddressActivity a = start(NewAddressActivity.class, nextStarted(list));
        set(a, R.id.address_username, "李四");
        set(a, R.id.address_phoneNum, "19912345678"); // a 199 number is a valid mobile number
        area(a);
        Location here = new Location("gps");
        here.setLatitude(30.2467);
        here.setLongitude(120.1485);
        // Gives the map picker a last known GPS fix to start from.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        pick(a, R.id.address_detail, DragMapSelectAtivity.class, m -> {
            // Waits until the picker shows the place text for that position before confirming.
            waitFor(() -> text(m, R.id.txtPlace).equals("杭州市西湖区龙井路1号"));
            click(m, R.id.btnConfirm);
        });
        click(a, R.id.submit_btn);
        // A successful submit finishes the form.
        waitFor(a::isFinishing);

        waitFor(() -> rows(start(AddressListAct.class, null)).contains("李四"));
        // type "2" with isDataEcho opens the picker for sender addresses. 王五 must be absent, so
        // the list is filtered by type.
        ShouSendGoodsActivity pick = start(ShouSendGoodsActivity.class, new Intent().putExtra("type", "2").putExtra("isDataEcho", true));
        waitFor(() -> rows(pick).contains("李四"));
        assertFalse(rows(pick).contains("王五"));
        tap(pick.findViewById(R.id.address_list), "李四");
        // The picked address returns as the serializable extra "item" of the result.
        ShouhuoAddress item = (ShouhuoAddress) shadowOf(pick).getResultIntent().getSerializableExtra("item");
        // Phone from the form, area from the three picker taps, detail from the map picker, and
        // longitude from the location set above.
        assertEquals("19912345678 浙江省杭州市滨江区 杭州市西湖区龙井路1号 120.1485",
                String.join(" ", item.getConnect_phone(), item.getArea_full_name(), item.getAddress_info(), item.getLongitude()));
    }

    @Test
    public void editingChangesTheAddressInTheList() {
        AddressListAct list = start(AddressListAct.class, null);
        // Tapping an existing row opens the same form in edit mode.
        waitFor(() -> rows(list).contains("张三"));
        tap(list.findViewById(R.id.address_list), "张三");
        NewAddressActivity a = start(NewAddressActivity.class, nextStarted(list));
        assertEquals("编辑发货地址", text(a, R.id.header_text));
        set(a, R.id.address_username, "赵六");
        click(a, R.id.submit_btn);
        waitFor(a::isFinishing);
        AddressListAct again = start(AddressListAct.class, null);
        // The edited row keeps its place, and no new row is added.
        waitFor(() -> rows(again).equals(List.of("赵六", "王五")));
    }

    @Test
    public void pickedContactFillsNameAndPhoneWithoutSpaces() {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
                // Name and phone contain spaces, to check that the form strips them.
                if (args == null || args[0].equals("7")) c.addRow(new Object[]{7, "李 四", "139 1234 5678"});
                return c;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        NewAddressActivity a = form("1");
        String[] perms = {READ_CONTACTS, WRITE_CONTACTS, GET_ACCOUNTS};
        click(a, R.id.phone);
        // Clicking the phone field first asks for these three permissions together.
        assertArrayEquals(perms, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // -1 is PERMISSION_DENIED, and denying shows a dialog.
        a.onRequestPermissionsResult(100, perms, new int[]{-1, -1, -1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The grant must also be made in the shadow app; only then does the 0 (granted) result
        // lead to the pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        a.onRequestPermissionsResult(100, perms, new int[]{0, 0, 0});
        Intent it = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, it.getAction());
        // Returns a contact URI ending in 7, which the provider answers.
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("李四", text(a, R.id.address_username));
        // "139 1234 5678" has become "13912345678" and "李 四" has become "李四".
        assertEquals("13912345678", text(a, R.id.address_phoneNum));
    }

    @Test
    public void signOffCodeIsFetchedAndCountsDown() throws Exception {
        // addressIdType "3" gives the sign-off form, which has a 发送 button.
        NewAddressActivity a = form("3");
        assertTrue(texts(a.getWindow().getDecorView()).contains("发送"));
        set(a, R.id.address_phoneNum, "13912345678");
        click(a, R.id.address_fasong);
        // The code is in a private field, so it is read by reflection until it holds six digits.
        Field code = NewAddressActivity.class.getDeclaredField("vali_code");
        code.setAccessible(true);
        waitFor(() -> code.get(a) != null && ((String) code.get(a)).matches("\\d{6}"));
        TextView send = a.findViewById(R.id.address_fasong);
        assertEquals("59s", send.getText().toString());
        assertFalse(send.isEnabled());
        // The button counts down from 59s while disabled. After 59 seconds of main-looper time it
        // reads 重发 and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重发", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    private NewAddressActivity form(String type) {
        return start(NewAddressActivity.class, new Intent().putExtra("addressIdType", type));
    }

    /**
     * Submits and waits for the given validation toast.
     */
    private void save(Activity a, String toast) {
        click(a, R.id.submit_btn);
        waitForToast(toast);
    }

    /**
     * Taps province, city and district in turn in the same list; the full name becomes 浙江省杭州市滨江区.
     */
    private void area(Activity a) {
        pick(a, R.id.ll_address, CitySelectorDialog.class, p -> {
            for (String name : List.of("浙江省", "杭州市", "滨江区")) tap(p.findViewById(R.id.city_list), name);
        });
    }

    /**
     * Clicks the launcher view, takes the intent it started, runs the picker, lets the lambda act
     * on it, then hands the picker's result code and intent back to the form as its activity
     * result.
     */
    private <T extends Activity> void pick(Activity a, int id, Class<T> cls, Consumer<T> user) {
        click(a, id);
        Intent it = nextStarted(a);
        T p = start(cls, it);
        user.accept(p);
        shadowOf(a).receiveResult(it, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /**
     * Builds each row fresh from the adapter, with no recycled view, so rows off screen are found
     * too. Clicks the first row whose texts contain the text, and fails if none do.
     */
    private static void tap(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            var row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no row " + text);
    }

    private static List<String> rows(Activity list) {
        ListView v = list.findViewById(R.id.address_list);
        // The list's rows as their contact person names, in list order.
        return IntStream.range(0, v.getCount()).mapToObj(i -> ((ShouhuoAddress) v.getItemAtPosition(i)).getConnect_person()).toList();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        // Runs queued main-thread work before clicking, so anything posted earlier is settled
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's static re-enable
    }
}

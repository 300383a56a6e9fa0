/*
 * Opens MainActivity on its personal centre tab as shipper 1001 and checks the menu grid, the
 * profile header, the push id sync and SettingActivity's update check. openMe drains every Intent
 * started at launch, so later nextStarted calls see only what a click started. The version tests
 * change values in serverState or in Robolectric's package info, and DownloadManager and its
 * completion broadcast are driven by hand.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liufan.utils.HttpUtils;

import cn.jpush.android.api.JPushInterface;
import goods.yuzhong.cn.yuzhong.Activity.*;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.*;

import stubserver.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre tab, its menu, my info, the push id, and the settings' update check. */
public class MeCentreTest extends ServerTestBase {

    private MainActivity openMe() {
        // Logs in with approval state 1; the info reply from the server later replaces it with 3.
        loginAs("1001", "1");
        SPUtils.put(app(), "SYSTEM_ID", "501");
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("position", 2));
        while (nextStarted(main) != null) ;
        return main;
    }

    @Test
    public void menuShowsGrantedEntriesAndOpensTheirScreens() {
        MainActivity main = openMe();
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        GridView grid = me.findViewById(R.id.menuList);
        // The menu fills from the server, so this waits for at least one cell.
        waitFor(() -> grid.getCount() > 0);
        List<String> titles = new ArrayList<>();
        // Collects each cell's texts in grid order.
        for (int i = 0; i < grid.getCount(); i++) titles.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        assertEquals(Arrays.asList("货主认证", "我的司机", "常用地址", "我的钱包", "我的积分", "签收订单", "我的反馈"), titles);
        // Position 3 is 我的钱包, which opens MyWalletActivity.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(MyWalletActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // ids and screens are paired by index.
        int[] ids = {R.id.header_right_text1, R.id.rl_ved, R.id.rl_cys, R.id.my_info};
        Class<?>[] screens = {SettingActivity.class, VideoActivity.class, CYSListInfosActivity.class, MyInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void myInfoShowsNameWithLevelAndApprovalBadge() {
        MainActivity main = openMe();
        // Once the info reply has stored APPROVE_STATE 3, the header shows the name with the level
        // on a second line, and the rz3 badge.
        waitFor(() -> "3".equals(SPUtils.getString(app(), "APPROVE_STATE")));
        assertEquals("张三\n(银牌货主)", ((TextView) main.findViewById(R.id.me_name)).getText().toString());
        ImageView badge = main.findViewById(R.id.me_touxiang2);
        assertEquals(R.mipmap.rz3, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pushIdGoesToServerOnceAndIsKept() throws Exception {
        MainActivity main = openMe();
        // The registration id is read from JPush, then must reach both REGISID and the server.
        String id = JPushInterface.getRegistrationID(app());
        waitFor(() -> id.equals(SPUtils.getString(app(), "REGISID")));
        assertEquals(id, serverRegisId());
        server.stop();
        server = BackendServer.start(8765); // fresh state: holds no push id
        // The new server holds no push id. APPROVE_STATE is cleared so that the wait below catches
        // a fresh info load, triggered by leaving and returning to the me tab.
        SPUtils.put(app(), "APPROVE_STATE", "");
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_me).performClick();
        waitFor(() -> "3".equals(SPUtils.getString(app(), "APPROVE_STATE")));
        // The id is already kept in REGISID, so it is not sent to the fresh server.
        assertNull(serverRegisId());
    }

    private String serverRegisId() throws Exception {
        // Reads the server's record through MyInfo/info and returns data.regis_id, which is null
        // when none is stored.
        String reply = HttpUtils.POST(app().getString(R.string.server_url) + "MyInfo/info",
                Collections.singletonMap("shipper_id", "1001"));
        return (String) ((Map<?, ?>) new Gson().fromJson(reply, Map.class).get("data")).get("regis_id");
    }

    @Test
    public void newerVersionOffersUpdateAndCompletedDownloadOpensInstaller() {
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button enqueues a download and stores its id under downloadid; the request
        // must point at the server's APK file.
        waitFor(() -> !SPUtils.getString(app(), "downloadid").isEmpty());
        long downloadId = SPUtils.getLong(app(), "downloadid");
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(downloadId);
        assertEquals(app().getString(R.string.server_url) + "files/shipper-1.0.3.apk", shadowOf(request).getUri().toString());

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId);
        // The download is not yet marked successful, so the completion broadcast gives a failure
        // toast.
        app().sendBroadcast(done);
        waitForToast("下载失败,请检查网络");
        // Once the download is marked successful, resending the broadcast starts an installer
        // Intent with the APK MIME type.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(done);
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", nextStarted(setting).getType());
    }

    @Test
    public void version10IsNewerThan9AndARemarkWithPercentShows() throws Exception {
        Object update = ((Map<?, ?>) serverState("appUpdates")).get("1");
        // Sets version_code to the string "10" and a remark containing % by reflection. Against
        // installed code 9, the update is offered only if the compare is numeric: as strings, "10"
        // sorts before "9".
        for (String[] kv : new String[][]{{"version_code", "10"}, {"version_remark", "下载提速50%"}}) {
            Field f = update.getClass().getDeclaredField(kv[0]);
            f.setAccessible(true);
            f.set(update, kv[1]);
        }
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 9;
        start(SettingActivity.class, null).findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("下载提速50%"));
    }

    @Test
    public void sameVersionSaysAlreadyLatest() {
        // Installed code 3 is the server's version, so the check toasts 已是最新版本 and shows no
        // dialog.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 3;
        start(SettingActivity.class, null).findViewById(R.id.check_update).performClick();
        waitForToast("已是最新版本");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

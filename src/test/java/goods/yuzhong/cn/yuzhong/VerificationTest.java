/*
 * Drives the shipper verification form (TestActivity) end to end against the seeded local server,
 * using real clicks, the list screens it opens, and results handed back through Robolectric.
 * Before each test, three 1600×1200 pictures are written to the public Pictures folder for the
 * picture picker to list. pick opens a picker or area screen, taps rows there and returns its
 * result. shows draws a slot to tell a loaded picture from a placeholder. info reads the stored
 * record back from the server's MyInfo/info reply, so a test can check what was really saved.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liufan.utils.HttpUtils;

import goods.yuzhong.cn.yuzhong.Activity.TestActivity;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 货主认证: pictures, area, submit checks, the state-1 draft, the locked form. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationTest extends ServerTestBase {
    /**
     * A valid 18-digit ID number; checksStopTheSubmitAndSendNothing keeps its first 17 digits and
     * swaps the last one for 7 to make the check fail.
     */
    private static final String ID = "330106198503151238";

    @Before
    public void placePictures() throws Exception {
        // The folder the picture picker lists; it may not exist yet under Robolectric, hence
        // mkdirs.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : new String[]{"a.jpeg", "b.png", "c.jpeg"}) {
            // A new RGB image is all zero, and only its top-left 400×300 is painted, so the centre
            // (800, 600) stays black; shows relies on that.
            BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
            image.getGraphics().fillRect(0, 0, 400, 300);
            // The format name is the extension: "a.jpeg".substring(2) is "jpeg" and "b.png" gives
            // "png".
            ImageIO.write(image, name.substring(2), new File(dir, name));
        }
    }

    @Test
    public void picturesAreaAndValidIdAreSubmittedAndTheServerHoldsThem() throws Exception {
        // Shipper 1002 with state 4 gets its server record loaded into the form; loaded() waits
        // until the name has arrived.
        loginAs("1002", "4");
        TestActivity form = loaded();
        type(form, R.id.real_card, ID);
        pick(form, R.id.real_img, 0);
        pick(form, R.id.card_img, 1);
        pick(form, R.id.card_img2, 2);
        // Three taps on the area screen, province, city and district, which the next line expects
        // to read 浙江省杭州市西湖区 (area id 330106).
        pick(form, R.id.real_address, 0, 0, 2);
        assertEquals("浙江省杭州市西湖区", text(form, R.id.real_address));
        click(form, R.id.my_commit);
        waitForToast("请上传图片"); // 企业 needs the licence
        // Switching to shipper_class1 hides the company block, so the licence picture is no longer
        // required and the same submit now goes through.
        click(form, R.id.shipper_class1);
        assertEquals(View.GONE, form.findViewById(R.id.company_name).getVisibility());
        click(form, R.id.my_commit);
        waitFor(form::isFinishing);
        assertEquals("2", SPUtils.getString(app(), "APPROVE_STATE"));

        Map<?, ?> info = info("1002");
        assertEquals("2", info.get("approve_state"));
        assertEquals(ID, info.get("id_card"));
        assertEquals("0", info.get("shipper_sex")); // loaded as 女士
        assertEquals("1", info.get("shipper_class"));
        assertEquals("330106", info.get("area_id"));
        for (String key : new String[]{"real_pic", "id_card_front", "id_card_reverse"}) {
            // Each stored path is fetched from the server; a width of at most 800 shows the app
            // scaled the picture down before uploading it.
            BufferedImage stored = ImageIO.read(new URL(url() + info.get(key)));
            assertTrue(key, stored.getWidth() <= 800); // 1600 wide in the Pictures folder
        }
    }

    @Test
    public void checksStopTheSubmitAndSendNothing() throws Exception {
        loginAs("1002", "4");
        TestActivity form = loaded();
        // Counted first, so the assertion below proves none of the refused submits opened a
        // progress dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(form, R.id.my_commit);
        waitForToast("不能为空哦。。");
        type(form, R.id.real_card, ID.substring(0, 17) + "7");
        click(form, R.id.my_commit);
        waitForToast("身份证号码不正确");
        type(form, R.id.real_card, ID);
        click(form, R.id.my_commit);
        waitForToast("请上传图片");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no 正在提交

        // A text file with a .jpeg name, handed straight back as the picker's "select_result"
        // without opening the picker screen.
        File notAPicture = new File(app().getCacheDir(), "d.jpeg");
        Files.write(notAPicture.toPath(), "text".getBytes());
        click(form, R.id.real_img);
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(notAPicture.getPath()))));
        // The centre colour of R.mipmap.img; the slot must come to show it, meaning a failed
        // decode falls back to that image.
        Bitmap failed = BitmapFactory.decodeResource(app().getResources(), R.mipmap.img);
        int colour = failed.getPixel(failed.getWidth() / 2, failed.getHeight() / 2);
        waitFor(() -> shows(form.findViewById(R.id.real_img), colour)); // the failure picture, no crash
    }

    @Test
    public void state1KeepsTheDraftAcrossClosingAndReopening() {
        loginAs("1001", "1");
        // The controller is kept so the same activity can be paused, stopped and destroyed as
        // closing it would.
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity form = c.get();
        type(form, R.id.real_name, "王五");
        type(form, R.id.real_card, ID);
        click(form, R.id.women);
        click(form, R.id.shipper_class2);
        type(form, R.id.real_company, "西湖物流");
        // Two rounds, so the draft also survives a reopen in which nothing was typed.
        for (int round = 0; round < 2; round++) {
            c.pause().stop().destroy();
            c = Robolectric.buildActivity(TestActivity.class).setup();
            form = c.get();
            assertEquals("王五", text(form, R.id.real_name));
            assertEquals(ID, text(form, R.id.real_card));
            assertEquals("西湖物流", text(form, R.id.real_company));
            assertTrue(((RadioButton) form.findViewById(R.id.women)).isChecked());
            assertEquals(View.VISIBLE, form.findViewById(R.id.company_name).getVisibility());
        }
    }

    @Test
    public void state2ShowsTheServersFormLocked() throws Exception {
        // Approves shipper 1001 on the server first, so the form loads an approved record.
        HttpUtils.POST(url() + "Approve/approve", Collections.singletonMap("shipper_id", "1001"));
        loginAs("1001", "2");
        TestActivity form = start(TestActivity.class, null);
        waitFor(() -> "张三".equals(text(form, R.id.real_name)));
        assertEquals(View.GONE, form.findViewById(R.id.my_commit).getVisibility());
        // A real touch is dispatched rather than performClick, which would call the listener even
        // on a disabled view; a locked slot must start no picker.
        tap(form, R.id.real_img);
        assertNull(nextStarted(form));
    }

    private TestActivity loaded() {
        TestActivity form = start(TestActivity.class, null);
        waitFor(() -> text(form, R.id.real_name).length() > 0);
        return form;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens a list screen (picker, area) from a row, taps rows there, hands its answer back. */
    private void pick(Activity form, int viewId, int... rows) throws Exception {
        click(form, viewId);
        Intent request = nextStarted(form);
        // The screen named by the request intent is built with that intent, so it starts as the
        // app asked.
        Activity list = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        for (int row : rows) {
            // The ListView is looked up again for each tap, since a tap may replace the list
            // (area: province, then city, then district).
            ListView view = find(list.getWindow().getDecorView());
            view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        }
        // Hands the list screen's result code and intent to the form's onActivityResult for that
        // request.
        shadowOf(form).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        View slot = form.findViewById(viewId);
        // The area row shows text, not a picture, so only picture slots wait for the black centre.
        if (viewId != R.id.real_address) waitFor(() -> shows(slot, Color.BLACK));
    }

    /** The slot shows that colour in the middle: black for the picture, not the placeholder. */
    private static boolean shows(View slot, int colour) {
        // Needs a laid-out slot: a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(slot.getWidth(), slot.getHeight(), Bitmap.Config.ARGB_8888);
        slot.draw(new Canvas(shot));
        return shot.getPixel(slot.getWidth() / 2, slot.getHeight() / 2) == colour;
    }

    private static ListView find(View view) {
        ListView found = view instanceof ListView ? (ListView) view : null;
        // Depth-first in child order; the first ListView found is returned, or null if there is
        // none.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static void tap(Activity a, int id) {
        int[] at = new int[2];
        a.findViewById(id).getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Touches 2 px inside the view's top-left corner, with down then up making one click.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 2, at[1] + 2, 0));
        }
        // Runs the click handling the touch posted before the caller checks for a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String url() {
        return app().getString(R.string.server_url);
    }

    private Map<?, ?> info(String shipperId) throws Exception {
        String reply = HttpUtils.POST(url() + "MyInfo/info", Collections.singletonMap("shipper_id", shipperId));
        // The reply's "data" object, with the record's fields as map keys.
        return (Map<?, ?>) new Gson().fromJson(reply, Map.class).get("data");
    }
}

package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.liufan.utils.HttpUtils;

import goods.yuzhong.cn.yuzhong.Activity.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 货主认证: pictures from the Pictures folder, the area picker, the submit checks, the draft and the locked form. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationTest extends ServerTestBase {
    private static final String ID = "330106198503151238";

    @Before
    public void placePictures() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String[] names = {"a.jpg", "b.png", "c.jpg", "d.png"};
        for (int i = 0; i < names.length; i++) {
            BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
            image.getGraphics().fillRect(i * 100, 0, 400, 300);
            ImageIO.write(image, names[i].substring(2).replace("jpg", "jpeg"), new File(dir, names[i]));
        }
    }

    @Test
    public void picturesAreaAndValidIdAreSubmittedAndTheServerHoldsThem() throws Exception {
        loginAs("1002", "4");
        TestActivity form = loaded();
        assertEquals(View.VISIBLE, form.findViewById(R.id.company_name).getVisibility());
        idCard(form, ID);
        pick(form, R.id.real_img, 0);
        pick(form, R.id.card_img, 1);
        pick(form, R.id.card_img2, 2);
        pick(form, R.id.real_address, 0, 0, 2);
        assertEquals("浙江省杭州市西湖区", text(form, R.id.real_address));
        form.findViewById(R.id.my_commit).performClick();
        waitForToast("请上传图片"); // 企业 needs the licence
        form.findViewById(R.id.shipper_class1).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.company_name).getVisibility());
        form.findViewById(R.id.my_commit).performClick();
        waitFor(form::isFinishing);
        assertEquals("2", goods.yuzhong.cn.yuzhong.TUtils.SPUtils.getString(app(), "APPROVE_STATE"));

        Map<?, ?> info = info("1002");
        assertEquals("2", info.get("approve_state"));
        assertEquals(ID, info.get("id_card"));
        assertEquals("0", info.get("shipper_sex")); // loaded as 女士
        assertEquals("1", info.get("shipper_class"));
        assertEquals("330106", info.get("area_id"));
        for (String key : new String[]{"real_pic", "id_card_front", "id_card_reverse"}) {
            try (InputStream in = new URL(app().getString(R.string.server_url) + info.get(key)).openStream()) {
                BufferedImage stored = ImageIO.read(in);
                assertTrue(key, stored.getWidth() <= 800 && stored.getWidth() > 0);
            }
        }
    }

    @Test
    public void checksStopTheSubmitAndSendNothing() throws Exception {
        loginAs("1002", "4");
        TestActivity form = loaded();
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.my_commit).performClick();
        waitForToast("不能为空哦。。");
        idCard(form, ID.substring(0, 17) + "7");
        form.findViewById(R.id.my_commit).performClick();
        waitForToast("身份证号码不正确");
        idCard(form, ID);
        form.findViewById(R.id.my_commit).performClick();
        waitForToast("请上传图片");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("4", info("1002").get("approve_state"));
    }

    @Test
    public void state1KeepsTheDraftAcrossClosingAndReopening() {
        loginAs("1001", "1");
        ActivityController<TestActivity> first = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity form = first.get();
        ((EditText) form.findViewById(R.id.real_name)).setText("王五");
        idCard(form, ID);
        form.findViewById(R.id.women).performClick();
        form.findViewById(R.id.shipper_class2).performClick();
        ((EditText) form.findViewById(R.id.real_company)).setText("西湖物流");
        first.pause().stop().destroy();
        for (int round = 0; round < 2; round++) {
            ActivityController<TestActivity> again = Robolectric.buildActivity(TestActivity.class).setup();
            form = again.get();
            assertEquals("王五", text(form, R.id.real_name));
            assertEquals(ID, text(form, R.id.real_card));
            assertEquals("西湖物流", text(form, R.id.real_company));
            assertTrue(((RadioButton) form.findViewById(R.id.women)).isChecked());
            assertEquals(View.VISIBLE, form.findViewById(R.id.company_name).getVisibility());
            assertEquals(View.VISIBLE, form.findViewById(R.id.my_commit).getVisibility());
            again.pause().stop().destroy();
        }
    }

    @Test
    public void state2ShowsTheServersFormLocked() throws Exception {
        HttpUtils.POST(app().getString(R.string.server_url) + "Approve/approve", Collections.singletonMap("shipper_id", "1001"));
        loginAs("1001", "2");
        TestActivity form = start(TestActivity.class, null);
        waitFor(() -> "张三".equals(text(form, R.id.real_name)));
        assertEquals("浙江省杭州市西湖区", text(form, R.id.real_address));
        assertEquals(View.GONE, form.findViewById(R.id.my_commit).getVisibility());
        tap(form, R.id.real_img);
        tap(form, R.id.real_address);
        assertNull(nextStarted(form));
    }

    private TestActivity loaded() {
        TestActivity form = start(TestActivity.class, null);
        waitFor(() -> text(form, R.id.real_name).length() > 0);
        return form;
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static void idCard(Activity a, String card) {
        ((EditText) a.findViewById(R.id.real_card)).setText(card);
    }

    /** Taps a row that opens a list screen, taps the given rows there and hands its answer back. */
    private void pick(Activity form, int viewId, int... rows) throws Exception {
        form.findViewById(viewId).performClick();
        Intent request = nextStarted(form);
        Activity list = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        for (int row : rows) {
            ListView view = find(list.getWindow().getDecorView());
            view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        }
        shadowOf(form).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        if (viewId != R.id.real_address) {
            View slot = form.findViewById(viewId);
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                android.graphics.drawable.Drawable d = ((android.widget.ImageView) slot).getDrawable();
                android.graphics.Bitmap b = d instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable ? ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) d).getBitmap() : d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
                System.err.println("DIAG " + System.currentTimeMillis() % 100000 + " " + d + " " + (d == null ? -1 : d.getIntrinsicWidth()) + " " + (b == null ? "" : Integer.toHexString(b.getPixel(0, 0))));
                Thread.sleep(200);
            }
        }
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(Activity a, int id) {
        int[] at = new int[2];
        a.findViewById(id).getLocationInWindow(at);
        View root = a.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 2, at[1] + 2, 0));
        }
    }

    private Map<?, ?> info(String shipperId) throws Exception {
        String reply = HttpUtils.POST(app().getString(R.string.server_url) + "MyInfo/info",
                Collections.singletonMap("shipper_id", shipperId));
        return (Map<?, ?>) new Gson().fromJson(reply, Map.class).get("data");
    }
}

/*
 * Launches LodingActivity, then repeatedly starts the next activity it launched, printing each
 * screen's texts. It asserts that the chain ends on MainActivity showing two vehicle type names.
 * Finally, it draws that screen into a PNG under target.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import goods.yuzhong.cn.yuzhong.Activity.LodingActivity;
import goods.yuzhong.cn.yuzhong.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README's start command: launches the app, follows each started activity, prints its texts, shoots the last. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ServerTestBase {

    @Test
    public void launchHandsOnToMainWithTheServersVehicleTypes() throws Exception {
        // setup drives the activity through create, start and resume.
        Activity current = Robolectric.buildActivity(LodingActivity.class).setup().get();
        Intent next;
        // Stops at the first screen that launches no further activity.
        while ((next = nextScreen(current)) != null) {
            print(current);
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            final View root = current.getWindow().getDecorView();
            // Waits until the new screen shows any text before looking for its successor.
            waitFor(() -> !texts(root).isEmpty());
        }
        assertTrue(current instanceof MainActivity);
        final View root = current.getWindow().getDecorView();
        // Both vehicle names must appear, so the types were loaded and bound.
        waitFor(() -> texts(root).contains("小面包车") && texts(root).contains("中货车"));
        print(current);
        // Needs the native graphics mode set on the class, so that draw produces real pixels.
        screenshot(root, new File("target/screenshot.png"));
    }

    /** The next activity of the app that this one started (a permission request is not a screen). */
    private static Intent nextScreen(Activity activity) {
        Intent intent;
        // Each intent taken here is removed from the queue, so intents without a component are
        // consumed and skipped.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    private static void print(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void screenshot(View root, File file) throws Exception {
        // The bitmap takes the root's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is missing; the result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}

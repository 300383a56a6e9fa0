/*
 * Sends JPush-style broadcasts to the app, then checks the posted notification, the Intent its tap
 * carries, the text-to-speech service that is started, and which actions do nothing. send wraps a
 * title, content and type into JSON, while sendText passes any string. Both idle the main looper
 * so the receiver has run before the returned ShadowApplication is read.
 */
package goods.yuzhong.cn.yuzhong;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import goods.yuzhong.cn.yuzhong.Activity.LodingActivity;
import goods.yuzhong.cn.yuzhong.service.BaiduttsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends ServerTestBase {
    /**
     * Prefix of each action; the message itself travels in the cn.jpush.android.MESSAGE extra.
     */
    private static final String PUSH = "cn.jpush.android.intent.";

    private ShadowApplication send(String action, String type) {
        return sendText(action, "{\"title\":\"新订单\",\"content\":\"司机已接单\",\"type\":\"" + type + "\"}");
    }

    private ShadowApplication sendText(String action, String message) {
        app().sendBroadcast(new Intent(PUSH + action).putExtra("cn.jpush.android.MESSAGE", message));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) app());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void customMessagePostsNotificationOpeningLoadingAndSpeaksIt() {
        // A jiedan message posts one notification with its title, content and app icon. Tapping it
        // opens LodingActivity at position "2", and a service is started to speak the content.
        ShadowApplication shadowApp = send("MESSAGE_RECEIVED", "jiedan");
        assertEquals(1, notifications().size());
        Notification n = notifications().getAllNotifications().get(0);
        assertEquals("新订单", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("司机已接单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.app, n.getSmallIcon().getResId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LodingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2", tap.getStringExtra("position"));
        Intent speak = shadowApp.getNextStartedService();
        // The speech service is created and started by hand, and the engine's init is reported
        // through the shadow so the text is spoken.
        Robolectric.buildService(BaiduttsService.class, speak).create().startCommand(0, 1);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine comes up
        assertEquals("司机已接单", tts.getLastSpokenText());
    }

    @Test
    public void unknownTypeOrPlainTextMessageStillPostsWithoutATapAction() {
        send("MESSAGE_RECEIVED", "tousu");
        sendText("MESSAGE_RECEIVED", "司机已到达");
        assertEquals(1, notifications().size()); // both post as notification 1
        // Neither message sets a tap Intent.
        assertNull(notifications().getAllNotifications().get(0).contentIntent);
    }

    @Test
    public void openedNotificationStartsLoadingForKnownTypesOnly() {
        // peihuo opens LodingActivity; tousu starts nothing.
        Intent open = send("NOTIFICATION_OPENED", "peihuo").getNextStartedActivity();
        assertEquals(LodingActivity.class.getName(), open.getComponent().getClassName());
        assertNull(send("NOTIFICATION_OPENED", "tousu").getNextStartedActivity());
    }

    @Test
    public void registrationAndOtherActionsOnlyLog() {
        // REGISTRATION and NOTIFICATION_RECEIVED post no notification and start nothing.
        ShadowApplication shadowApp = send("REGISTRATION", "jiedan");
        send("NOTIFICATION_RECEIVED", "jiedan");
        assertEquals(0, notifications().size());
        assertNull(shadowApp.getNextStartedActivity());
        assertNull(shadowApp.getNextStartedService());
    }
}

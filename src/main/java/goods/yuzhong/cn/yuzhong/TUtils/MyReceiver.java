/*
 * Handles JPush broadcasts by action string. Registration and received notifications are only
 * logged. A custom message becomes a local notification plus a spoken copy of its text, and a
 * tapped notification opens LodingActivity. openNotification maps the message JSON's type field to
 * the Intent to launch and serves both paths. title, content and type are instance fields written
 * while parsing, so a parse failure leaves the values they held before.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.orhanobut.logger.Logger;

import goods.yuzhong.cn.yuzhong.Activity.LodingActivity;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.net.App;
import goods.yuzhong.cn.yuzhong.service.BaiduttsService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MYRECEIVER";
    private NotificationManager nm;
    private static final String TYPE_THIS = "type_this";
    private String title, content, type;
    private App app;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        app = App.getInstance();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
            Log.e("is", "进来了");
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e("demo_user", "用户点击打开了通知");
            Intent open = openNotification(context, bundle);
            if (open != null) {
                // openNotification returns null for any type it does not match, and then the tap
                // opens nothing.
                context.startActivity(open);
            }

        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 打开通知
     *
     * @param context
     * @param bundle
     * @return
     */
    private Intent openNotification(Context context, Bundle bundle) {
        Intent intent = null;
        String string = bundle.getString("cn.jpush.android.MESSAGE");
        try {
            JSONObject jsonObject = new JSONObject(string);
            // If the JSON is invalid or has no type key, type keeps its previous value, and the
            // checks below run on that.
            type = jsonObject.getString("type");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(type)|| "peihuo".equals(type) || "wuliu".equals(type)) {//配货
            intent = new Intent(context, LodingActivity.class);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is required because the Intent is started from a receiver
            // context rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if ("jiedan".equals(type)) {//接单
            intent = new Intent(context, LodingActivity.class);
            intent.putExtra("position", "2");
            // The pushed bundle is added after position, so a position key inside it would replace
            // this value.
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void receivingNotification(Context context, Bundle bundle) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void processCustomMessage(Context context, Bundle bundle) {

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        try {
            JSONObject jsonObject = new JSONObject(message);
            title = jsonObject.getString("title");
            content = jsonObject.getString("content");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentText(content).setSmallIcon(R.mipmap.app).
                setContentTitle(title);


        Intent intent = new Intent(context, BaiduttsService.class);
        intent.putExtra("command", "speak");
        intent.putExtra("text", content); // null when the message has no content: nothing is spoken

        // The content goes to BaiduttsService with command "speak" whether or not a tap action is
        // found below.
        context.startService(intent);


        Intent mIntent = openNotification(context, bundle);
        if (mIntent != null) { // a type that opens nothing posts the notification without a tap action
            // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with this message's bundle, so a tap opens the latest message's target.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        builder.setAutoCancel(true);
        // With the fixed id 1, each new custom message replaces the previous notification instead
        // of adding another; setAutoCancel removes it when tapped.
        nm.notify(1, builder.build());

    }

}

/*
 * Checks a server for a newer app version and offers to download it through the system
 * DownloadManager. checkUpdate posts fixed parameters from a background thread, decodes the reply
 * into CommonRet<CheckUpdate> and reports the outcome to MHandler as one of three message codes.
 * MHandler compares version codes and then either toasts or shows a confirm dialog. Confirming
 * enqueues the download and stores its id under "downloadid", which UpdateAppReceiver later
 * matches to launch the installer.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.liufan.utils.GsonUtils;
import com.liufan.utils.HttpUtils;
import com.liufan.utils.NetStateUtil;

import goods.yuzhong.cn.yuzhong.Bean.CheckUpdate;
import goods.yuzhong.cn.yuzhong.Bean.CommonRet;

import java.util.HashMap;

public class AppUpdateUtil {
    private String url;
    private Activity window;
    private Handler mHandler;
    /**
     * Message codes for the three outcomes the worker thread posts to MHandler; only their being
     * distinct matters. DOWNLOAD_FAILED is sent when the version check itself fails.
     */
    private static final int NO_NEW_VERSION = 2455;
    private static final int DOWNLOAD_FAILED = 2456;
    private static final int DOWNLOAD_SUCCESS = 2457;
    /**
     * When false, notifyWithAddition shows nothing, but the update dialog still appears because it
     * does not go through that method.
     */
    private boolean notifyToast;//是否更新提示

    public AppUpdateUtil(String updateUrl, Activity window, boolean notifyToast) {
        this.url = updateUrl;
        this.window = window;
        this.notifyToast = notifyToast;
        // The no-argument Handler binds to the Looper of the constructing thread, so build this
        // object on a thread with a Looper, normally the main thread, where results are then
        // handled.
        mHandler = new MHandler();
    }

    private void showDownload(String downPath) {

        intoDownloadManager(downPath);

    }

    private void intoDownloadManager(String downPath) {
        DownloadManager dManager = (DownloadManager) window.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        String s;
        // A URL ending in .apk keeps the name after its last slash, so a path ending in
        // /files/yz-2.apk saves as yz-2.apk; anything else, such as a trailing query string, saves
        // under the fixed name.
        if (downPath.endsWith(".apk")) {
            s = downPath.substring(downPath.lastIndexOf("/") + 1);
        } else
            s = "zhizong.apk";
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, s);
        request.setDescription(s + "正在下载..");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        long reference = dManager.enqueue(request);

        // UpdateAppReceiver compares this id with the completed download's id; a later download
        // overwrites it, so only the latest one triggers the installer.
        SPUtils.put(window, "downloadid", reference);

        ToastUtils.s("正在后台更新..您可以在栏态栏设置开始/暂停");
    }

    /**
     * The dialog is non-cancelable, so back cannot close it; the negative button's null listener
     * only dismisses it.
     */
    private void AlertNotifyMsg(final String Comment, final String downPath) {
        new AlertDialog.Builder(window).setTitle("更新提示").setMessage(Comment)
                .setInverseBackgroundForced(true).setCancelable(false).setPositiveButton("立马更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // onClick already runs on the UI thread, so runOnUiThread executes this
                // immediately.
                window.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showDownload(downPath);
                    }
                });

            }
        }).setNegativeButton("不了:(", null).show();
    }

    public void notifyWithAddition(String msg) {
        if (notifyToast) ToastUtils.s(msg);

    }

    public void checkUpdate() {
        // Without a network it returns with no message, even when notifyToast is set.
        if (!NetStateUtil.isNetworkAvailable(window))
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("app_type", "1");
                    params.put("app_version", "2");
                    String ret = HttpUtils.POST(url, params);
                    if (TextUtils.isEmpty(ret))
                        mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    else {
                        CommonRet<CheckUpdate> tempRet = GsonUtils.fromJson(ret, new TypeToken<CommonRet<CheckUpdate>>() {
                        }.getType());
                        // A reply whose success flag is false is reported as no new version. Any
                        // exception while posting or parsing, including a null decode result, is
                        // reported as a failed check.
                        if (tempRet.success) {
                            Message obtainMessage = mHandler.obtainMessage();
                            obtainMessage.obj = tempRet.data;
                            obtainMessage.what = DOWNLOAD_SUCCESS;
                            obtainMessage.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(NO_NEW_VERSION);
                        }
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            }
        }).start();
    }

    private class MHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FAILED:
                    // 失败
                    notifyWithAddition("版本获取失败");
                    break;
                case DOWNLOAD_SUCCESS:
                    try {
                        CheckUpdate version = (CheckUpdate) msg.obj;
                        PackageManager packageManager = window.getPackageManager();
                        PackageInfo packInfo = packageManager.getPackageInfo(window.getPackageName(), 0);
                        int versionCode = packInfo.versionCode;
                        // 版本号按数字比较: 9 < 10
                        int serverCode = Integer.parseInt(version.getVersion_code().trim());
                        // Local 12 against server " 13 " parses to 13 and opens the dialog. A
                        // local code above the server's shows nothing. A missing or non-numeric
                        // code throws, is caught below, and shows nothing.
                        if (versionCode == serverCode) {
                            notifyWithAddition("已是最新版本");
                        } else if (versionCode < serverCode) {
                            AlertNotifyMsg("版本名称：" + version.getVersion_name() + "\n更新内容：" + version.getVersion_remark(),
                                    version.getVersion_url());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case NO_NEW_VERSION:
                    notifyWithAddition("当前版本已是最新版本");
                    break;
            }
        }
    }
}

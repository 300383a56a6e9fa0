/*
 * Starts the package installer for the download that AppUpdateUtil enqueued. It matches the
 * broadcast's EXTRA_DOWNLOAD_ID against the id stored under "downloadid" and ignores other ids; a
 * missing extra reads as -1.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新广播
 */
public class UpdateAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long reference = SPUtils.getLong(context, "downloadid");
        if (reference == downloadId) {

            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
            // getUriForDownloadedFile returns null when the download did not complete
            // successfully, so that case shows a toast instead of launching the installer.
            if (downloadFileUri == null)
                ToastUtils.s("下载失败,请检查网络");
            else {
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        }
    }
}

/*
 * Drives an app update. checkUpdateInfo shows a PromptDialog with the version and notes, and
 * confirming calls showDownloadDialog. That method queues the APK URL with the system
 * DownloadManager and registers a one-shot completion receiver on the application context. When
 * the matching download finishes, the receiver clears isUpdating, unregisters itself and opens the
 * package installer on the file. The two-argument constructor sets only the context and URL, which
 * is enough for calling showDownloadDialog directly.
 */
package com.hn.dinggou.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.hn.dinggou.view.PromptDialog;

/** 版本更新：系统DownloadManager下载，通知栏显示进度，完成后打开安装 */
public class UpdateVersionUtil {

    /**
     * Static, so it is shared by all instances; it is true from enqueue until this download's
     * completion broadcast arrives.
     */
    public static boolean isUpdating = false;

    private final Context mContext;
    private final String mApkUrl;
    private String mVersion;
    private String mContent;
    private String mIsUpdate;

    /**
     * Delegates to the two-argument constructor for the final fields, then fills the dialog texts.
     */
    public UpdateVersionUtil(Context context, String version, String apkUrl, String content, String isUpdate) {
        this(context, apkUrl);
        mVersion = version;
        mContent = content;
        mIsUpdate = isUpdate;
    }

    public UpdateVersionUtil(Context context, String apkUrl) {
        mContext = context;
        mApkUrl = apkUrl;
    }

    /** isUpdate为"1"时强制更新，提示框不能取消 */
    public void checkUpdateInfo() {
        // Only the exact string "1" forces the update; null or any other value leaves the dialog
        // cancelable. A forced dialog shows no cancel button and ignores the back key and outside
        // touches.
        boolean force = "1".equals(mIsUpdate);
        // A null cancel text makes PromptDialog hide that button.
        new PromptDialog.Builder(mContext).setIcon(true).setTitle("发现新版本V" + mVersion).setContent(mContent)
                .setButton(force ? null : "以后再说", "立即更新").setCancelAble(!force)
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showDownloadDialog();
                    }
                }).show();
    }

    public void showDownloadDialog() {
        final DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mApkUrl))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once; the id is kept to match the later completion broadcast.
        final long downloadId = manager.enqueue(request);
        isUpdating = true;
        // The receiver goes on the application context so it outlives the Activity that started
        // the download.
        final Context appContext = mContext.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // DOWNLOAD_COMPLETE is sent for every download on the device; other ids, or a
                // missing one read as -1, are ignored and the receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                isUpdating = false;
                // Unregisters itself so one call opens the installer at most once.
                appContext.unregisterReceiver(this);
                // getUriForDownloadedFile returns null when the download failed; then nothing
                // opens, although isUpdating is already false.
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    // NEW_TASK is needed because the start comes from a non-Activity context, and
                    // the read grant lets the installer open the content URI.
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    appContext.startActivity(install);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }
}

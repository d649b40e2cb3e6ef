/*
 * Relays one download task's events to the task's data proxy, and on completion hands the download
 * URL to the installer. Each callback reads task.dataProxy afresh and skips the notice when it is
 * null.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/* 下载监听 */
public final class DownloadTaskListener extends DownloadListener {
    public final DownloadTask task;
    public final String downloadUrl;

    public DownloadTaskListener(DownloadTask t, String url) {
        task = t;
        downloadUrl = url;
    }

    @Override
    public final void onDownloadComplete() {
        // The task is finished and completion is reported before the cancel check, so a cancelled
        // download still reports completion but is not installed.
        task.finish();
        YoDataProxy mediaInfo = task.dataProxy;
        if (mediaInfo != null) {
            mediaInfo.notifyDownloadComplete();
        }

        DownloadTask t = task;
        if (t.cancelled) {
            return;
        }
        ApkInstaller.install(t.dataProxy, downloadUrl);
    }

    @Override
    public final void onDownloadError(Throwable t) {
        YoDataProxy mediaInfo = task.dataProxy;
        Throwable errorInfo = t;
        String msg = "下载任务异常";
        // A null throwable keeps the default message; otherwise its message goes out with code
        // 902.
        if (errorInfo != null) {
            msg = errorInfo.getMessage();
        }
        if (mediaInfo != null) {
            mediaInfo.notifyDownloadError(902, msg);
        }
        task.finish();
    }

    @Override
    public final void onDownloadProgress(int oldProgress, int newProgress) {
        YoDataProxy mediaInfo = task.dataProxy;
        if (mediaInfo != null) {
            mediaInfo.notifyDownloadProgress(oldProgress, newProgress);
        }
    }

    @Override
    public final void onDownloadPaused() {
        Logger.d("YoTaskDownload-paused：downloadUrl=", task.url);
        YoDataProxy mediaInfo = task.dataProxy;
        if (mediaInfo != null) {
            mediaInfo.notifyDownloadPause();
        }
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onResume() {}

}

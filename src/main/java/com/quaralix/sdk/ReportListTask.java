/*
 * Uploads locally stored report entries on a background thread, guarded by a shared uploading flag
 * and a config switch that defaults to on. Each attempt ends with a status report that says
 * whether there was anything to send.
 */
package com.quaralix.sdk;

import android.content.Context;

import java.util.ArrayList;

public final class ReportListTask implements Runnable {

    /**
     * Code 108 marks an upload of a non-empty list, and code 109 marks an empty one. One of the
     * two is reported in every case, after the upload call when there is one.
     */
    public static void reportList() {
        ArrayList<ReportEntry> arrayList = ReportDao.loadReports(AppGlobals.context);
        Context context;
        int code;
        if (!arrayList.isEmpty()) {
            ReportUploader.upload(null, arrayList);
            context = AppGlobals.context;
            code = 108;
        } else {
            PackageChangeReceiver packageChangeReceiver = ReportState.receiver;
            TaskLogger.log("c", "aList is empty");
            context = AppGlobals.context;
            code = 109;
        }
        ReportUploader.report(context, code, 0);
    }

    @Override
    public final void run() {
        // The state is refreshed before the flag is read, so a stale uploading value from earlier
        // does not block this run.
        ReportState.refresh();
        if (ReportState.uploading) {
            return;
        }
        // The switch is read from ConfigStore once and cached in ReportConfig. A missing key
        // counts as true.
        if (ReportConfig.isReportList == null) {
            ReportConfig.isReportList = Boolean.valueOf(ConfigStore.getInstance().getBoolean("isReportList", true));
        }
        if (ReportConfig.isReportList.booleanValue()) {
            // The flag is set before the thread starts, so a second run in the meantime returns
            // early instead of starting another upload.
            ReportState.uploading = true;
            new Thread(ReportListTask::reportList).start();
        }
    }
}

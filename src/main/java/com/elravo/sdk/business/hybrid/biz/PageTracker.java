/*
 * Records each WebView navigation from its start and finish callbacks and reports both to
 * StatsReporter for one ad adapter. markLoadStart remembers the initial load so that a matching
 * onPageStarted can report the time from load to start. Only the latest navigation is tracked, and
 * only its first finish counts.
 */
package com.elravo.sdk.business.hybrid.biz;

import android.os.SystemClock;

import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdAdapter;
import com.elravo.sdk.stats.wa.StatsReporter;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {

    public final AdAdapter adAdapter;

    public String pendingUrl;
    public long loadStartTime;
    /**
     * Gives each onPageStarted its own id, starting at 1, used only in log lines.
     */
    public long navIdCounter = 1;
    public NavRecord currentNav;

    public PageTracker(AdAdapter adAdapter) {
        this.adAdapter = adAdapter;
    }

    public void markLoadStart(String url) {
        pendingUrl = url;
        loadStartTime = SystemClock.elapsedRealtime();
    }

    public void onPageStarted(String url) {
        long startTime = SystemClock.elapsedRealtime();
        long loadTime = -1;
        // The pending load is used up only by a start with the same URL. Example: markLoadStart at
        // 1000 and a matching start at 1150 report ms=150; a start for a different URL reports 0
        // and leaves the pending load in place.
        if (pendingUrl != null && isSameUrl(pendingUrl, url)) {
            loadTime = loadStartTime;
            pendingUrl = null;
            loadStartTime = 0L;
        }

        NavRecord nav = new NavRecord(navIdCounter++, url, loadTime, startTime);
        // A new start replaces the current record, so a late finish for an earlier page is
        // attributed to this navigation.
        currentNav = nav;

        if (loadTime > 0) {
            long ms = startTime - loadTime;
            RunLog.d("ad_hybrid_tracker", "onPageStarted navId=" + nav.navId + ", load->start=" + ms + ", url=" + url);
            reportPageStart(nav, ms);
        } else {
            RunLog.d("ad_hybrid_tracker", "onPageStarted navId=" + nav.navId + ", url=" + url);
            reportPageStart(nav, 0);
        }
    }

    public void onPageFinished(String url, boolean success) {
        long finishTime = SystemClock.elapsedRealtime();
        NavRecord nav = currentNav;

        // A finish before any start has no record to close and is only logged.
        if (nav == null) {
            RunLog.d("ad_hybrid_tracker", "onPageFinished orphan, success=" + success + ", url=" + url);
            return;
        }

        // Drops repeated finishes, for example an error callback followed by onPageFinished for
        // the same navigation.
        if (nav.finished) {
            RunLog.d("ad_hybrid_tracker", "onPageFinished duplicate navId=" + nav.navId + ", success=" + success + ", cbUrl=" + url + ", startedUrl=" + nav.url);
            return;
        }

        nav.finished = true;
        nav.finishTime = finishTime;
        nav.success = success;

        long ms = finishTime - nav.startTime;
        RunLog.d("ad_hybrid_tracker", "onPageFinished navId=" + nav.navId + ", start->finish=" + ms + ", success=" + success
                + ", startedUrl=" + nav.url + ", cbUrl=" + url);
        reportPageFinish(nav, ms, success);
    }

    public static boolean isSameUrl(String a, String b) {
        return StringUtil.isSameString(a, b);
    }

    public final void reportPageStart(NavRecord nav, long ms) {
        Map<String, String> map = buildParams("on_page_start", nav.url, ms, null);
        StatsReporter.reportMap(adAdapter, map);
    }

    public final void reportPageFinish(NavRecord nav, long ms, boolean success) {
        Map<String, String> map = buildParams("on_page_finish", nav.url, ms, success);
        StatsReporter.reportMap(adAdapter, map);
    }

    public final Map<String, String> buildParams(String type, String url, long ms, Boolean success) {
        Map<String, String> map = new HashMap<>(6);
        map.put("url", url);
        map.put("type", type);
        map.put("ms", String.valueOf(ms));
        // Start events pass null and so carry no success key; finish events send "1" or "0".
        if (success != null) {
            map.put("success", success ? "1" : "0");
        }
        return map;
    }

    public static final class NavRecord {

        public final long navId;
        public final String url;
        public final long loadTime;
        public final long startTime;
        public long finishTime;
        public Boolean success;
        /**
         * Set once by the first onPageFinished; later finishes for this record are ignored.
         */
        public boolean finished;

        public NavRecord(long navId, String url, long loadTime, long startTime) {
            this.navId = navId;
            this.url = url;
            this.loadTime = loadTime;
            this.startTime = startTime;
        }
    }
}

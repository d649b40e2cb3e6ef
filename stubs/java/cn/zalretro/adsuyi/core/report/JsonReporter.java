/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.core.report;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import org.json.JSONArray;

/** The SDK's report service is not rebuilt: a report is only logged. */
public class JsonReporter {

    public static void report(JSONArray reports) {
        if (reports != null) {
            ADSuyiLogUtil.d("report " + reports.length() + " events");
        }
    }
}

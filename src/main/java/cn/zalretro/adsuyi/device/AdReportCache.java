/*
 * Collects ad event reports under a key and sends them as one batch. addReports turns each event
 * map into a JSON object that joins app and device fields from ADSuyiSdk, MachineInfo and
 * DeviceInfo2 with the event's own entries, then appends it to the array kept for the given pid.
 * sendAndClear passes that whole array to JsonReporter and drops it, so the next addReports for
 * the same pid starts a fresh array. isPlatformAllowed is a separate gate that uses the mode and
 * white list set from outside.
 */
package cn.zalretro.adsuyi.device;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.core.report.JsonReporter;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportCache {

    /**
     * Pending reports keyed by pid. An entry exists only after at least one event for that pid was
     * built.
     */
    private Map<String, JSONArray> cachedReports = new HashMap<>();
    /**
     * Any value other than 100000 lets the white list decide in isPlatformAllowed.
     */
    private int mode = 100001;
    private List<String> whiteList; // 白名单，列表中的平台才会进行上报


    private static volatile AdReportCache instance;

    public static AdReportCache getInstance() {
        if (instance == null) {
            synchronized (AdReportCache.class) {
                if (instance == null) {
                    instance = new AdReportCache();
                }
            }
        }
        return instance;
    }


    /**
     * 增加待上报数据
     *
     * @param pid            缓存的键
     * @param sourceId       平台ID
     * @param sourceName     平台名称
     * @param adPosId        广告位id
     * @param adSourceType   广告源id
     * @param tradeID        事件追踪id
     * @param eventDataModel 事件
     */
    public void addReports(String pid, int sourceId, String sourceName, String adPosId, int adSourceType, String tradeID, List<Map<String, Object>> eventDataModel) {
        // A null or empty event list adds nothing. Each event is built on its own, so with three
        // events where one fails to build, two objects are appended.
        if (eventDataModel == null || eventDataModel.size() == 0) return;

        for (int j = 0; j < eventDataModel.size(); j++) {
            JSONObject json = buildReportJson(sourceId, sourceName, adPosId, adSourceType, tradeID, eventDataModel.get(j));
            if (json != null) {

                // The array is created only on the first event that builds, so a pid whose events
                // all fail never enters the map, and sendAndClear then does nothing for it.
                if (!cachedReports.containsKey(pid)) {
                    cachedReports.put(pid, new JSONArray());
                }
                cachedReports.get(pid).put(json);
            }
        }

    }

    public void sendAndClear(String pid) {
        if (cachedReports != null && cachedReports.containsKey(pid)) {
            // A pid with no entry is skipped rather than sent as an empty batch.
            JsonReporter.report(cachedReports.get(pid));
            cachedReports.remove(pid);
        }
    }

    /**
     * 构造上报的json数据，失败时返回null
     */
    private JSONObject buildReportJson(int sourceId, String sourceName, String adPosId, int adSourceType, String tradeID, Map eventModel) {
        // Any exception yields null and the event is dropped. Examples are a non-numeric app id in
        // Integer.valueOf or a non-String event key in the casts below.
        JSONObject json = null;
        try {
            String appId = ADSuyiSdk.getInstance().getAppId();
            Context context = ADSuyiSdk.getInstance().getContext();
            String pkgName = ADSuyiPackageUtil.getPackageName(context);
            String appVersion = ADSuyiPackageUtil.getAppVersion(context);
            String machine = MachineInfo.getInstance().getMachine();
            String osVersion = DeviceInfo2.getInstance().getOsVersion();
            String vendor = DeviceInfo2.getInstance().getBrand();
            String modelNo = DeviceInfo2.getInstance().getModel();
            String deviceType = DeviceInfo2.getInstance().getDeviceType(context);
            String oaid = DeviceInfo2.getInstance().getAdsuyiId();
            json = new JSONObject();
            json.put("appId", Integer.valueOf(appId));
            json.put("os", 1);
            json.put("packageName", pkgName);
            json.put("appVersion", appVersion);
            json.put("machine", machine);
            json.put("osVersion", osVersion);
            json.put("vendor", vendor);
            json.put("modelNo", modelNo);
            json.put("deviceType", deviceType);
            json.put("oaid", oaid);
            json.put("adPosId", adPosId);
            json.put("adSourceId", adSourceType);
            json.put("platformId", sourceId);
            json.put("platform", sourceName);
            json.put("timestamp", System.currentTimeMillis());
            json.put("traceId", tradeID);
            // Event entries are put after the fixed fields, so an event key such as timestamp
            // replaces the fixed value. Null values are skipped, which leaves that key absent.
            Iterator iter = eventModel.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object val = entry.getValue();
                if (val == null) continue;
                if (val instanceof List) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < ((List) val).size(); i++) {
                        jsonArray.put(((List) val).get(i));
                    }
                    json.put((String) entry.getKey(), jsonArray);
                } else {
                    json.put((String) entry.getKey(), entry.getValue());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * 当前平台是否允许发送事件
     */
    public boolean isPlatformAllowed(String sourceName) {

        // Mode 100000 refuses every platform. In any other mode a platform passes only when the
        // white list is set, non-empty and contains its name, so with no white list nothing is
        // allowed.
        if (mode == 100000) {
            return false;
        }else{
            return whiteList != null && whiteList.size() != 0 && whiteList.contains(sourceName) ;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }


}

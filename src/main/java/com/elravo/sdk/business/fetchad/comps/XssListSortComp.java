/*
 * Adjusts a list-feed ad layout, carried as JSON in a request common parameter, by asking a
 * rule-engine model whether to add ads at configured positions. execute walks the ad_list entries
 * in order and pairs each entry without ad_add with the next adapter. For empty slots and
 * offset-enabled slots it calls evalAdSortAdd with a scene number, then rewrites ad_pos, ad_offset
 * and ad_interval on the current and following entries and updates the request's custom ad
 * counters. A trailing ad_add entry gets one last evaluation, and getAdPosValue picks the position
 * value passed to the model.
 */
package com.elravo.sdk.business.fetchad.comps;

import android.text.TextUtils;

import com.elravo.api.IRealTimeDataCallback;
import com.elravo.api.RequestInfo;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdTaskContext;
import com.elravo.sdk.business.ruleengine.RuleEngine;
import com.elravo.sdk.business.ruleengine.RuleResult;
import com.elravo.sdk.iso.SdkActivityRegistry;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XssListSortComp implements BusinessComp {

    @Override
    public boolean isEnabled(AdTaskContext context) {
        // Enabled whenever the request carries any value under the parameter key taken from
        // NOAH_XSS_RULER_AD_INFO. Whether that value is a JSONObject is checked only in execute.
        return SdkActivityRegistry.invoke(context.getRequestInfo(), new Object[]{(String) SdkActivityRegistry.invoke((IRealTimeDataCallback.OuterParamDef) SdkActivityRegistry.getStaticField("com.elravo.api.IRealTimeDataCallback$OuterParamDef", "NOAH_XSS_RULER_AD_INFO", "Lcom/elravo/api/IRealTimeDataCallback$OuterParamDef;"), new Object[0], "com.elravo.api.IRealTimeDataCallback$OuterParamDef", "getKey", "()Ljava/lang/String;"), null}, "com.elravo.api.RequestInfo", "getCommonParam", "(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;") != null;
    }

    @Override
    public BusinessResult execute(AdTaskContext context, List<AdnAdapter> adapterList) {
        BusinessResult result = new BusinessResult();
        // Starts as a failure. Each early return (empty adapters, missing JSON, empty ad_list) and
        // any exception inside the try leave success false; only a full pass sets it true.
        result.success = false;
        if (adapterList.isEmpty()) {
            return result;
        }
        RequestInfo requestInfo = context.getRequestInfo();
        // Both lookups go through SdkActivityRegistry by class, member name and type descriptor,
        // the same pair that isEnabled uses.
        String paramKey = (String) SdkActivityRegistry.invoke((IRealTimeDataCallback.OuterParamDef) SdkActivityRegistry.getStaticField("com.elravo.api.IRealTimeDataCallback$OuterParamDef", "NOAH_XSS_RULER_AD_INFO", "Lcom/elravo/api/IRealTimeDataCallback$OuterParamDef;"), new Object[0], "com.elravo.api.IRealTimeDataCallback$OuterParamDef", "getKey", "()Ljava/lang/String;");
        Object commonParam = SdkActivityRegistry.invoke(requestInfo, new Object[]{paramKey, null}, "com.elravo.api.RequestInfo", "getCommonParam", "(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;");
        JSONObject commonJson = null;
        if (commonParam instanceof JSONObject) {
            commonJson = (JSONObject) commonParam;
        }
        if (commonJson == null) {
            return result;
        }
        try {
            JSONArray adArray = commonJson.optJSONArray("ad_list");
            if (adArray.length() == 0) {
                return result;
            }
            Map<String, String> requestExtraMap = (Map<String, String>) SdkActivityRegistry.getField(context.getRequestInfo(), "com.elravo.api.RequestInfo", "extraRequestInfoForStats", "Ljava/util/Map;");
            // rfc_per_day from the request's stats map is parsed as an int. A missing or
            // non-numeric value throws and lands in the catch.
            int rfc = Integer.parseInt(requestExtraMap.get("rfc_per_day"));
            JSONObject adSortParam = commonJson.getJSONObject("ad_client_sort_param");
            if (adSortParam == null) {
                return result;
            }

            // emptyPosCount counts the empty slots filled so far and shifts later ad_pos values
            // down by that count. adIndex points at the next adapter to pair with an entry.
            int emptyPosCount = 0;
            int adIndex = 0;
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adJson = adArray.optJSONObject(i);
                // ad_add entries consume no adapter in this loop; only the trailing one is handled
                // after it.
                if (adJson.optBoolean("ad_add")) {
                    continue;
                }
                if (adIndex >= adapterList.size()) {
                    break;
                }
                int adInterval = adJson.optInt("ad_interval");
                int adPosValue = getAdPosValue(adapterList.get(adIndex), adArray, adJson.optInt("ad_pos_value"));
                int adPos = adJson.optInt("ad_pos");
                boolean isFirst = adJson.optBoolean("is_first");
                if (adJson.optBoolean("ad_empty_pos")) {
                    RunLog.d("NoahIfRuler", "xssListSortByRule 传入adPosValue:" + adJson.optInt("ad_pos_value") + ", 物料价格:" + adapterList.get(adIndex).getPrice() + ",物料index:" + adIndex + ",adnId:" + adapterList.get(adIndex).getAdnInfo().getAdnId());
                    // Empty slots use scene 4, with the position reduced by the number of empty
                    // slots already filled.
                    int ruleAddOffset = evalAdSortAdd(context.getSlotKey(), adSortParam, 4, rfc, adInterval, adPos - emptyPosCount, adPosValue);
                    // A result of exactly 1 fills the slot with the current adapter, and the id
                    // joins the asset id and the entry index (asset a7 at index 3 gives a7_3).
                    if (ruleAddOffset == 1) {
                        // 添加自渲染空广告
                        adJson.put("ad_id", adapterList.get(adIndex).getProduct().getAssetId() + "_" + i);
                        adJson.put("ad_pos", adJson.optInt("ad_pos") - emptyPosCount);
                        // The custom request count rises by one on fill when isAllCustomEmptyAd is
                        // false, and drops by one on the skip path when it is true.
                        if (!(Boolean) SdkActivityRegistry.getField(context.getRequestInfo(), "com.elravo.api.RequestInfo", "isAllCustomEmptyAd", "Z")) {
                            SdkActivityRegistry.invokeVoid(context.getRequestInfo(), new Object[]{((Integer) SdkActivityRegistry.invoke(context.getRequestInfo(), new Object[0], "com.elravo.api.RequestInfo", "getCustomAdnRequestCount", "()I")).intValue() + 1}, "com.elravo.api.RequestInfo", "setCustomAdnRequestCount", "(I)V");
                        }
                        emptyPosCount++;
                        adIndex++;
                    } else {
                        if ((Boolean) SdkActivityRegistry.getField(context.getRequestInfo(), "com.elravo.api.RequestInfo", "isAllCustomEmptyAd", "Z")) {
                            SdkActivityRegistry.invokeVoid(context.getRequestInfo(), new Object[]{((Integer) SdkActivityRegistry.invoke(context.getRequestInfo(), new Object[0], "com.elravo.api.RequestInfo", "getCustomAdnRequestCount", "()I")).intValue() - 1}, "com.elravo.api.RequestInfo", "setCustomAdnRequestCount", "(I)V");
                        }
                        // An unfilled slot passes its interval plus one to the next entry;
                        // intervals 2 and 3 leave the next entry with 3+2+1=6.
                        if (i + 1 < adArray.length()) {
                            // 不展示该空位置
                            JSONObject notShowEmptyJson = adArray.optJSONObject(i + 1);
                            notShowEmptyJson.put("ad_interval", notShowEmptyJson.optInt("ad_interval") + adInterval + 1);
                        }
                    }
                } else {
                    // Once any empty slot has been filled, the first regular entry takes an
                    // adapter and ends the pass, so no offsets are applied after it.
                    if (emptyPosCount > 0) {
                        // 已添加过空广告时结束遍历
                        adIndex++;
                        break;
                    }
                    if (adPos != 0 && adJson.optBoolean("enable_offset")) {
                        // 在原位置前添加广告，增加offset
                        RunLog.d("NoahIfRuler", "xssListSortByRule adnId:" + adapterList.get(adIndex).getAdnInfo().getAdnId());
                        // Scene 3 is used for the first ad and 1 otherwise. A positive result
                        // moves this ad earlier by that many places.
                        int ruleAddOffset = evalAdSortAdd(context.getSlotKey(), adSortParam, isFirst ? 3 : 1, rfc, adInterval, adPos, adPosValue);
                        if (ruleAddOffset > 0) {
                            adJson.put("ad_offset", adJson.optInt("ad_offset") - ruleAddOffset);
                            // Following entries shift until the first empty slot, which gains one
                            // interval only if it comes right after. With a result of 2, an entry
                            // at ad_pos 10 moves to 8, an ad_add entry's interval grows by 2, and
                            // a plain entry's ad_offset drops by 2.
                            for (int j = i + 1; j < adArray.length(); j++) {
                                JSONObject aboveAdJson = adArray.optJSONObject(j);
                                if (aboveAdJson.optBoolean("ad_empty_pos")) {
                                    // 紧随其后的空位置顺延间隔
                                    if (j == i + 1) {
                                        aboveAdJson.put("ad_interval", aboveAdJson.optInt("ad_interval") + 1);
                                    }
                                    break;
                                }
                                aboveAdJson.put("ad_pos", aboveAdJson.optInt("ad_pos") - ruleAddOffset);
                                if (aboveAdJson.optBoolean("ad_add")) {
                                    aboveAdJson.put("ad_interval", aboveAdJson.optInt("ad_interval") + ruleAddOffset);
                                } else {
                                    aboveAdJson.put("ad_offset", aboveAdJson.optInt("ad_offset") - ruleAddOffset);
                                }
                            }
                        }

                    }
                    adIndex++;
                }
            }
            // The trailing ad_add entry is evaluated only if an adapter remains and its interval
            // is positive, using scene 2. Passing -1 makes getAdPosValue look up a position value
            // by asset id.
            JSONObject lastAdJson = adArray.optJSONObject(adArray.length() - 1);
            if (lastAdJson.optBoolean("ad_add") && adIndex < adapterList.size()) {
                AdnAdapter lastAdnAdapter = adapterList.get(adIndex);
                int adInterval = lastAdJson.optInt("ad_interval");
                if (adInterval > 0) {
                    RunLog.d("NoahIfRuler", "xssListSortByRule adnId:" + lastAdnAdapter.getAdnInfo().getAdnId());
                    int adPosValue = getAdPosValue(lastAdnAdapter, adArray, -1);
                    int adPos = lastAdJson.optInt("ad_pos");
                    int ruleAddOffset = evalAdSortAdd(context.getSlotKey(), adSortParam, 2, rfc, adInterval, adPos, adPosValue);
                    if (ruleAddOffset > 0) {
                        lastAdJson.put("ad_id", lastAdnAdapter.getProduct().getAssetId());
                        lastAdJson.put("ad_offset", adInterval);
                        lastAdJson.put("ad_pos_value", adPosValue);
                        // Filling it sets the id, an offset equal to the interval and the position
                        // value, raises customEmptyAdCount by one and lowers the custom request
                        // count by one.
                        SdkActivityRegistry.setField(context.getRequestInfo(), (Integer) SdkActivityRegistry.getField(context.getRequestInfo(), "com.elravo.api.RequestInfo", "customEmptyAdCount", "I") + 1, "com.elravo.api.RequestInfo", "customEmptyAdCount");
                        SdkActivityRegistry.invokeVoid(context.getRequestInfo(), new Object[]{((Integer) SdkActivityRegistry.invoke(context.getRequestInfo(), new Object[0], "com.elravo.api.RequestInfo", "getCustomAdnRequestCount", "()I")).intValue() - 1}, "com.elravo.api.RequestInfo", "setCustomAdnRequestCount", "(I)V");
                    }
                }
            }
            result.success = true;
        } catch (Exception e) {
            RunLog.d("NoahIfRuler", "handleBusiness error:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only adn id 16 uses the configured value, or, when that is zero or less, the ad_pos_value of
     * the last entry whose ad_id equals the adapter's asset id. Any result of zero or less falls
     * back to the price truncated to int, so a price of 35.8 gives 35.
     */
    public final int getAdPosValue(AdnAdapter adapter, JSONArray adArray, int configAdPosValue) {
        int adPosValue = 0;
        if (adapter.getAdnInfo().getAdnId() == 16) {
            if (configAdPosValue > 0) {
                adPosValue = configAdPosValue;
            } else {
                // 取列表中同一素材已记录的位置价值
                for (int j = 0; j < adArray.length(); j++) {
                    JSONObject lastAdJson = adArray.optJSONObject(j);
                    if (!TextUtils.isEmpty(lastAdJson.optString("ad_id")) && adapter.getProduct().getAssetId().equals(lastAdJson.optString("ad_id"))) {
                        adPosValue = lastAdJson.optInt("ad_pos_value");
                    }
                }
            }
        }
        return adPosValue <= 0 ? (int) adapter.getPrice() : adPosValue;
    }

    /**
     * Returns the model's value unboxed to int, or 0 when evaluation fails or yields null.
     */
    public int evalAdSortAdd(String slotKey, JSONObject cParam, int scene, int rfc, int adInterval, int adPos, int adPosValue) {
        RuleResult rer = RuleEngine.getInstance().evaluate("list_ad_sort_add_model", slotKey, scene, cParam, rfc, adInterval, adPos, adPosValue);
        if (rer.isSuccess() && rer.getValue() != null) {
            return (int) rer.getValue();
        }
        return 0;
    }
}

/*
 * Fetches mediation config for one ad slot and turns the reply into either a data object or a
 * failure. A subclass supplies getRequestConfig and handleFailure. createRequest builds a
 * NetRequest whose request data carries the backup-URL flag, an uptime start stamp and the sid,
 * and whose timeouts come from slot config. When the reply arrives, onResponse times the parse
 * stage and calls parseResponse, which returns the data object or an error string and sets the
 * responseCode and errorCode fields that onResponse then reads. A server code of 1 stores a depeak
 * timestamp in shared preferences, which isDepeaking compares against a configurable interval.
 */
package com.elravo.sdk.business.config.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elravo.apm.model.CtType;
import com.elravo.baseutil.LogUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdSlot;
import com.elravo.sdk.business.engine.EngineUtil;
import com.elravo.sdk.business.engine.MediationManager;
import com.elravo.sdk.common.net.request.NetException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.common.net.request.RequestCallback;
import com.elravo.sdk.common.net.request.RequestUtil;
import com.elravo.sdk.iso.SdkActivityRegistry;
import com.elravo.sdk.stats.wa.WaStatsReporter;
import com.elravo.sdk.util.CryptoUtil;
import com.elravo.sp.SharedPreferencesUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFetchConfigManager implements RequestCallback {

    private static final String TAG = "BaseFetchConfigManager";
    public static final String KEY_USE_BACKUP_URL = "use_backup_url";
    public static final String KEY_START_TIME = "key_start_time";
    /**
     * Holds the HTTP status first; once the body parses as JSON it is replaced by the JSON "code"
     * field, with -1 when that field is missing.
     */
    public int responseCode = -1;
    /**
     * Sub-code for the failure: 0 means none, -1 an empty body, -2 invalid JSON and -3 a missing
     * "data" object; onResponse reports 0 as a null sub-code.
     */
    public int errorCode = 0;
    public final EngineUtil adContext;
    public AdSlot adSlot;

    public BaseFetchConfigManager(AdSlot adSlot, EngineUtil adContext) {
        this.adContext = adContext;
        this.adSlot = adSlot;
    }

    /**
     * Returns a JSONObject only on full success and a String message otherwise; onResponse tells
     * them apart with instanceof.
     */
    public final Object parseResponse(NetResponse response) {
        responseCode = response.getCode();
        // Reset on every call so a sub-code from an earlier response is not reported for this one.
        errorCode = 0;
        if (response.getCode() != HttpURLConnection.HTTP_OK) {
            String errorMsg = "request config success but code != 200";
            try {
                // A non-200 status leaves errorCode at 0, so the failure carries only the HTTP
                // status, plus up to 512 characters of the body.
                errorMsg = appendBodyInfo(errorMsg, response.getBody() != null ? response.getBody().string() : null);
            } catch (IOException e) {
                // ignore e
            }
            return errorMsg;
        }
        String body = null;
        String exception = null;
        try {
            // With decryption, raw bytes are decrypted with the engine context; otherwise the body
            // is read as text.
            if (RequestUtil.needsDecrypt(adContext)) {
                body = CryptoUtil.decrypt(response.getBody().bytes(), adContext);
            } else {
                body = response.getBody().string();
            }
        } catch (IOException e) {
            exception = e.getMessage();
            e.printStackTrace();
        }
        // An IOException leaves body null, so read failures fall into this empty-body case, with
        // the exception message appended when there is one.
        if (StringUtil.isEmpty(body)) {
            errorCode = -1;
            return exception != null ? "request config success but body is empty, " + exception
                    : "request config success but body is empty";
        }

        try {
            JSONObject result = new JSONObject(body);
            responseCode = result.optInt("code", -1);
            // Code 1 records the depeak time and then still fails below, because any code other
            // than 0 is an error.
            if (responseCode == 1) {
                markDepeakTime();
            }
            if (responseCode != 0) {
                return appendBodyInfo(result.optString("msg", "request config success but code != 0"), body);
            }
            JSONObject data = result.optJSONObject("data");
            // A "data" key that is missing or not an object both give null here.
            if (data == null) {
                errorCode = -3;
                return appendBodyInfo("request config success but data is empty", body);
            }
            return data;
        } catch (JSONException e) {
            RunLog.e(TAG, "processResponseData error: %s", body);
            NHLogger.sendException(e);
            errorCode = -2;
            return e.getMessage() != null ? "request config success but json is error, " + e.getMessage()
                    : "request config success but json is error";
        }
    }

    /**
     * 进行削峰并记录当前时间
     */
    public final void markDepeakTime() {
        LogUtil.info("Noah-Ad", adSlot.getSlotKey(), "start mediations削峰 sdk_vn:15.1.4002");
        Context context = adContext.getAppContext();
        // The time is stored as a wall-clock millisecond string, which getLastDepeakTime parses
        // back.
        SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences(context, "noah_sdk_mda_depeak");
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("noah_sdk_mda_last_depeak_time", String.valueOf(System.currentTimeMillis()));
        edit.apply();
    }

    public boolean isDepeaking() {
        // The default interval is 5 * 60 * 1000 = 300000 ms. For example, a stored time of
        // 1,000,000 and a current time of 1,200,000 differ by 200,000, which is within the
        // interval, so this returns true.
        long interval = adSlot.getAdContext().getSdkConfig().getSlotConfigValue(adSlot.getSlotKey(), "sdk_mda_depeak_interval", 5 * 60 * 1000L);
        // Math.abs lets a stored time that lies in the future still count as inside the window;
        // when nothing is stored, -1 gives a huge difference and the result is false.
        if (Math.abs(System.currentTimeMillis() - getLastDepeakTime()) <= interval) {
            LogUtil.info("Noah-Ad", adSlot.getSlotKey(), "mediations削峰 sdk_vn:15.1.4002");
            return true;
        }
        return false;
    }

    public final long getLastDepeakTime() {
        Context context = adContext.getAppContext();
        SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences(context, "noah_sdk_mda_depeak");
        String lastDepeakTime = sp.getString("noah_sdk_mda_last_depeak_time", "");
        if (StringUtil.isNotEmpty(lastDepeakTime)) {
            // A stored value that cannot be parsed also yields -1.
            return StringUtil.parseLong(lastDepeakTime, -1L);
        } else {
            return -1;
        }
    }

    @Override
    public void onRequestError(NetRequest request, NetException exception) {
        String errorMsg = exception.getMessage() != null ? "request config fail by net error, " + exception.getMessage()
                : "request config fail by net error";
        // The net error code becomes the response code, and the sub-code is null.
        handleFailure(request, String.valueOf(exception.getErrorCode()), null, errorMsg);
    }

    @Override
    public void onResponse(NetResponse response) {
        // Through SdkActivityRegistry, ends the slot's CtMonitor stage named by the type string of
        // CtType.fetchHttpSsp, then starts the fetchHttpSspRespParse stage before parsing.
        SdkActivityRegistry.invoke(adSlot.getCtMonitor(),
                new Object[]{(String) SdkActivityRegistry.getFieldValue((CtType) SdkActivityRegistry.getStaticFieldValue(
                        "com.elravo.apm.model.CtType", "fetchHttpSsp", "Lcom/elravo/apm/model/CtType;"),
                        "com.elravo.apm.model.CtType", "type", "Ljava/lang/String;")},
                "com.elravo.apm.model.CtMonitor", "end", "(Ljava/lang/String;)V");
        SdkActivityRegistry.invoke(adSlot.getCtMonitor(),
                new Object[]{(CtType) SdkActivityRegistry.getStaticFieldValue("com.elravo.apm.model.CtType",
                        "fetchHttpSspRespParse", "Lcom/elravo/apm/model/CtType;")},
                "com.elravo.apm.model.CtMonitor", "start", "(Lcom/elravo/apm/model/CtType;)V");
        Object o = parseResponse(response);
        SdkActivityRegistry.invoke(adSlot.getCtMonitor(),
                new Object[]{(String) SdkActivityRegistry.getFieldValue((CtType) SdkActivityRegistry.getStaticFieldValue(
                        "com.elravo.apm.model.CtType", "fetchHttpSspRespParse", "Lcom/elravo/apm/model/CtType;"),
                        "com.elravo.apm.model.CtType", "type", "Ljava/lang/String;")},
                "com.elravo.apm.model.CtMonitor", "end", "(Ljava/lang/String;)V");
        if (o instanceof JSONObject) {
            handleResponse(response.getRequest(), (JSONObject) o);
        } else {
            // The fields are read right after parseResponse, which set them for this response.
            String code = String.valueOf(responseCode);
            String subCode = errorCode == 0 ? null : String.valueOf(errorCode);
            // parseResponse only returns a JSONObject or a String, so the fallback text is a
            // guard.
            String errorMsg = o instanceof String ? (String) o : "[request config fail]";
            handleFailure(response.getRequest(), code, subCode, errorMsg);
        }
    }

    /**
     * 处理服务返回的 token 结果
     */
    public void handleResponse(NetRequest request, JSONObject data) {
        // Without token_str, data passes through untouched.
        if (data.has("token_str")) {
            int tokenOn = 0;
            JSONObject globalConfig = data.optJSONObject("global_config");
            // A check_token_switch in the server's global_config takes precedence over the locally
            // stored global setting; only the value 1 turns the check on.
            if (globalConfig != null && globalConfig.has("check_token_switch")) {
                tokenOn = 1 == globalConfig.optInt("check_token_switch") ? 1 : 0;
            } else {
                EngineUtil context = adContext;
                tokenOn = 1 == context.getSdkConfig().getGlobalSdkConfigInt("check_token_switch", 0) ? 1 : 0;
            }
            String tokenString = data.optString("token_str");
            if (tokenOn == 1 && StringUtil.isNotEmpty(tokenString)) {
                // kv pairs are resolved in order: the locally stored mediation kv pairs, then the
                // first slot_configs entry if its slot_key matches this slot, then the local slot
                // config value with an empty default.
                String kvPairs = adSlot.getAdContext().getSdkConfig().getMediationKvPairs(adSlot.getSlotKey());
                if (kvPairs == null) {
                    JSONArray slotsArr = data.optJSONArray("slot_configs");
                    if (slotsArr != null && slotsArr.length() > 0) {
                        JSONObject slotConfig = slotsArr.optJSONObject(0);
                        if (slotConfig != null && TextUtils.equals(adSlot.getSlotKey(), slotConfig.optString("slot_key"))) {
                            // optString returns an empty string rather than null when the key is
                            // absent, so a matching slot always ends the search here.
                            kvPairs = slotConfig.optString("mediation_kv_pairs");
                        }
                    }
                    if (kvPairs == null) {
                        // 服务返回也没有时，使用本地存储的 kv 兜底
                        kvPairs = adSlot.getAdContext().getSdkConfig().getSlotConfigValue(adSlot.getSlotKey(), "mediation_kv_pairs", "");
                    }
                }
                JSONObject slotInfo = adSlot.getAdContext().getSdkConfig().getSlotConfig(adSlot.getSlotKey());
                WaStatsReporter.recordKvPairs(adSlot, data.optJSONObject("kv_pairs"), kvPairs, slotInfo);
                int maxProbSizeForOnce = getCheckTokenSize(globalConfig);
                LogUtil.debug("Noah-Debug", TAG, "handleResponseSuccess, max prob size = " + maxProbSizeForOnce);
                MediationManager.getInstance().checkToken(adSlot, tokenString, maxProbSizeForOnce, data.optJSONObject("kv_pairs"), kvPairs, slotInfo);
            }
            // token_str is removed whether or not the check ran, so whatever reads data later does
            // not see it.
            data.remove("token_str");
        }
    }

    public final int getCheckTokenSize(JSONObject globalConfig) {
        int v = 0;
        if (globalConfig != null && globalConfig.has("check_token_size")) {
            v = globalConfig.optInt("check_token_size");
        } else {
            v = adContext.getSdkConfig().getGlobalSdkConfigInt("check_token_size", 10);
        }
        // A negative value falls back to 10, while 0 is kept; for example, -5 becomes 10.
        return v >= 0 ? v : 10;
    }

    public void reportError(NetRequest request, String message, String settlementPrice, String settlementCurrency, boolean isRequestOk, boolean isSspReqAdSuc, boolean isStreamReqAdSuc) {
        // Passes -1 as the result flag here, while reportResult passes 1.
        WaStatsReporter.reportMediationRequest(adSlot, isRequestOk, isSspReqAdSuc, isStreamReqAdSuc, -1, getElapsedTime(request), message, settlementPrice, settlementCurrency);
    }

    public void reportResult(NetRequest request, boolean isSspReqAdSuc, boolean isStreamReqAdSuc) {
        WaStatsReporter.reportMediationRequest(adSlot, useBackupUrl(request), isSspReqAdSuc, isStreamReqAdSuc, 1, getElapsedTime(request));
    }

    public static String appendBodyInfo(String errorMsg, String body) {
        if (StringUtil.isNotEmpty(body)) {
            // The body is cut to 512 characters so that error messages stay bounded.
            if (body.length() > 512) {
                body = body.substring(0, 512);
            }
            errorMsg = errorMsg + ", body: " + body;
        }
        return errorMsg;
    }

    /**
     * 失败处理，子类必须实现
     */
    public abstract void handleFailure(NetRequest request, String responseCode, String errorCode, String errorMsg);

    public boolean useBackupUrl(NetRequest request) {
        Object value = request.getRequestData().get(KEY_USE_BACKUP_URL);
        // A missing or non-Boolean value counts as false.
        return value instanceof Boolean && (Boolean) value;
    }

    public long getTimeoutMs() {
        if (adSlot != null) {
            int timeout = adSlot.getConfigInt("noah_mediation_request_timeout_ms", 30000);
            // The configured value is raised to at least 30000 ms; for example, 10000 becomes
            // 30000 and 45000 stays 45000.
            return timeout < 30000 ? 30000 : timeout;
        } else {
            return 30 * 1000;
        }
    }

    public final long getElapsedTime(NetRequest request) {
        long startTime = -1;
        // The start stamp is written by createRequest with the same uptime clock, so elapsed time
        // is unaffected by wall-clock changes.
        Object value = request.getRequestData().get(KEY_START_TIME);
        if (value instanceof Long) {
            startTime = ((Long) value).longValue();
        }
        // Without a stamp, startTime stays -1 and the result is the current uptime plus one.
        return SystemClock.uptimeMillis() - startTime;
    }

    public NetRequest createRequest(String url, boolean isFailoverUrl, String placementKey, boolean isFromProtocol) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put(KEY_USE_BACKUP_URL, isFailoverUrl);
        requestData.put(KEY_START_TIME, SystemClock.uptimeMillis());
        JSONObject config = getRequestConfig(placementKey, isFromProtocol);
        // A config without a sid stores an empty string.
        requestData.put("key_sid", config.optString("sid"));
        NetRequest request = RequestUtil.buildRequest(adContext, config, url, requestData);
        long t = getTimeoutMs();
        LogUtil.debug("Noah-Debug", TAG, "create mediation request timeoutMs=" + t);
        // getTimeoutMs as written here never returns less than 30000, so this only matters for an
        // override that returns 0 or less.
        if (t > 0) {
            request = request.newBuilder().connectTimeout(t).readTimeout(t).build();
        }
        return request;
    }

    public static String buildRequestId(AdSlot slot) {
        // Two calls in the same millisecond for the same identity produce the same id.
        return slot.getAdContext().getIdentity().getId() + "_" + System.currentTimeMillis();
    }

    public JSONObject getMediationConfig(String mediationSlotKey) {
        return adSlot.getAdContext().getSdkConfig().getSlotConfig(mediationSlotKey);
    }

    /**
     * 获取请求config
     */
    public abstract JSONObject getRequestConfig(String mediationPlacementKey, boolean isFromProtocol);
}

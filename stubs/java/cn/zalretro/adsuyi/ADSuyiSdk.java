/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.config.ADSuyiImageLoader;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.device.DeviceInfo2;
import cn.zalretro.adsuyi.novel.NovelActivity;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * init loads each network's {@code cn.zalretro.adsuyi.adapter.<platform>.ADSuyiIniter} by name and
 * initialises it with the app's id. There is no server config: the platforms whose initer reports
 * itself initialised are the platform list, in the order of PLATFORMS.
 */
public class ADSuyiSdk {

    static final String[] PLATFORMS = {"msad", "welbetia", "noah", "yoyosdk", "jadyun",
            "gromore", "ksad", "baidu", "toutiao", "iqy"};

    private static final ADSuyiSdk INSTANCE = new ADSuyiSdk();

    private Context context;
    private ADSuyiInitConfig config;
    private final Map<String, ADSuyiAdapterIniter> initers = new LinkedHashMap<>();
    private final Map<String, ADSuyiPlatform> platforms = new LinkedHashMap<>();
    private ADSuyiImageLoader imageLoader;
    private JSONObject platformPosIds;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ADSuyiInitConfig config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != this.context) {
            initers.clear();
            platforms.clear();
        }
        this.context = app;
        this.config = config;
        for (String name : PLATFORMS) {
            if (initers.containsKey(name)) {
                continue;
            }
            ADSuyiAdapterIniter initer;
            try {
                Class<?> c = Class.forName("cn.zalretro.adsuyi.adapter." + name + ".ADSuyiIniter");
                initer = (ADSuyiAdapterIniter) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                continue;
            }
            ADSuyiPlatform platform = new ADSuyiPlatform(name, config.getAppId(), config.getAppKey());
            initers.put(name, initer);
            platforms.put(name, platform);
            if (initer instanceof ADBaseIniter) {
                ((ADBaseIniter) initer).setPersonalizedAdEnabled(getPersonalizedAdEnabled());
            }
            try {
                initer.init(platform, new ADSuyiAdapterIniterExtParams(this.context, config));
            } catch (RuntimeException e) {
                ADSuyiLogUtil.e(name + " init threw " + e);
            }
        }
    }

    /**
     * The platforms initialised so far, by name, for the application the SDK was initialised
     * with; another application (a new process) has none until init runs for it.
     */
    public synchronized Map<String, ADSuyiAdapterIniter> getInitedPlatforms(Context requester) {
        Map<String, ADSuyiAdapterIniter> inited = new LinkedHashMap<>();
        if (requester == null || context == null || requester.getApplicationContext() != context) {
            return inited;
        }
        for (Map.Entry<String, ADSuyiAdapterIniter> e : initers.entrySet()) {
            if (e.getValue().inited()) {
                inited.put(e.getKey(), e.getValue());
            }
        }
        return inited;
    }

    public synchronized ADSuyiPlatform getPlatform(String name) {
        return platforms.get(name);
    }

    public ADSuyiInitConfig getConfig() {
        return config;
    }

    public String getAppId() {
        return config == null ? null : config.getAppId();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return config != null && config.isDebug();
    }

    public boolean getPersonalizedAdEnabled() {
        return config == null || config.isPersonalizedAdEnabled();
    }

    /** 0: the networks' own download confirmation. */
    public int getDownloadTip() {
        return 0;
    }

    /** The device values come from DeviceInfo2, which reads them through the app's controller. */
    public String getOAID() {
        return DeviceInfo2.getInstance().getAdsuyiId();
    }

    public String getImei() {
        return DeviceInfo2.getInstance().getImei2();
    }

    public String getAndroidId() {
        return DeviceInfo2.getInstance().getAndroidId2();
    }

    public String getMac() {
        return DeviceInfo2.getInstance().getMacAddress2();
    }

    public Location getLocation() {
        return DeviceInfo2.getInstance().getLocation2();
    }

    /** Opens the novel channel's page; false when the SDK has no context yet or the page can't start. */
    public boolean openNovelActivity() {
        if (context == null) {
            return false;
        }
        try {
            context.startActivity(new Intent(context, NovelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * A platform's own slot id for the app's position id, from the per-platform configuration
     * (adsuyi/platform-pos-ids.json); the app's id when the platform has no entry for it.
     */
    public synchronized String getPlatformPosId(String platform, String posId) {
        if (platformPosIds == null) {
            platformPosIds = new JSONObject();
            try (InputStream in = ADSuyiSdk.class.getResourceAsStream("/adsuyi/platform-pos-ids.json")) {
                if (in != null) {
                    platformPosIds = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException | JSONException e) {
                ADSuyiLogUtil.e("platform position ids unreadable: " + e);
            }
        }
        JSONObject ids = platformPosIds.optJSONObject(platform);
        return ids == null ? posId : ids.optString(posId, posId);
    }

    public ADSuyiImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ADSuyiImageLoader();
        }
        return imageLoader;
    }
}

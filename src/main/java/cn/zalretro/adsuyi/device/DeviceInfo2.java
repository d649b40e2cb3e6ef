/*
 * Gathers device and app identifiers for the SDK and keeps each one on the singleton once found.
 * OS version, brand and model come from Build, and device type comes from the screen layout.
 * Android ID, IMEI, MAC, OAID, VAID and location come only from the CustomDeviceInfoController in
 * the init config. When the config limits custom reads, each fetch method reuses a value up to 10
 * minutes old instead of asking the controller again. getUniqueId and getAdsuyiId fall back to
 * DeviceIdProvider, and getAdsuyiId also persists a controller OAID through DeviceInfoStore.
 */
package cn.zalretro.adsuyi.device;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.config.CustomDeviceInfoController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 获取设备信息
 */
public class DeviceInfo2 {

    private ADSuyiInitConfig initConfig;
    private CustomDeviceInfoController customController;
    private boolean androidIdEnabled = false;
    private boolean imeiEnabled = false;
    private boolean oaidEnabled = false;
    private boolean macAddressEnabled = false;
    private String uniqueId;
    private String osVersion;
    private String brand;
    private String model;
    private String deviceType;
    private String adsuyiId;
    private String fallbackId;

    private String androidId;
    private String imei;
    private String macAddress;
    private Location location;

    private String latitude;
    private String longitude;

    /**
     * 仅仅用于缓存，只缓存一段时间
     */
    private long androidIdTime;
    private String androidIdCache;
    private long imeiTime;
    private String imeiCache;
    private long oaidTime;
    private String oaidCache;
    private long vaidTime;
    private String vaidCache;
    private long macAddressTime;
    private String macAddressCache;
    private long locationTime;
    private Location locationCache;

    private static DeviceInfo2 instance;

    public static DeviceInfo2 getInstance(){
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    /**
     * Cached after the first non-null read; a null config is fetched again on each call.
     */
    private ADSuyiInitConfig getInitConfig() {
        if (initConfig == null) {
            initConfig = ADSuyiSdk.getInstance().getConfig();
        }
        return initConfig;
    }
    private CustomDeviceInfoController getCustomController2(){
        // Exceptions while reading the config, for example when none is set yet, are swallowed and
        // leave null so callers fall back. Once found, the controller is kept.
        try{
            if (customController == null) {
                customController = getInitConfig().getCustomController();
            }
        }catch (Exception ignored){

        }
        return customController;
    }

    /**
     * 获取设备唯一标识，优先使用自定义的VAID
     */
    public String getUniqueId(){
        // A non-empty value is kept for the process. The controller VAID wins; otherwise
        // DeviceIdProvider supplies the value.
        if (!TextUtils.isEmpty(uniqueId)){
            return uniqueId;
        }
        String vaid = fetchVaid();
        if (!TextUtils.isEmpty(vaid)){
            uniqueId = vaid;
            return uniqueId;
        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = DeviceIdProvider.getInstance().getUniqueId();
        }
        return uniqueId;
    }

    public String getFallbackId() {
        if (TextUtils.isEmpty(fallbackId)) {
            fallbackId = DeviceIdProvider.getInstance().getFallbackId();
        }
        return fallbackId;
    }

    /**
     * 获取手机内置的Android版本
     */
    public String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * 获取手机品牌
     */
    public String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }
        // The raw Build value is cached and upper-cased on each call, so "abc" is returned as
        // "ABC".
        return brand.toUpperCase();
    }

    /**
     * 获取手机型号
     */
    public String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model.toUpperCase();
    }

    /**
     * 获取ADSuyiID，优先使用自定义的OAID
     */
    public String getAdsuyiId(){
        // Returns an empty string when the provider disables this id. A non-empty result is
        // cached.
        if(!DeviceIdProvider.isAdsuyiIdEnabled()) {
            return "";
        }
        if (!TextUtils.isEmpty(adsuyiId)) {
            return adsuyiId ;
        }
        // When a controller is present, a fresh controller OAID is stored under oaidKey and used.
        // If the controller gives none, the value last stored under oaidKey is used.
        if (!DeviceIdProvider.isCustomOaidIgnored()) {
            if (getCustomController2() != null) {
                String stringSP = fetchOaid();
                if (!TextUtils.isEmpty(stringSP)) {
                    adsuyiId = stringSP;
                    DeviceInfoStore.getInstance().putString(oaidKey, adsuyiId);
                    return adsuyiId;
                }
                adsuyiId = DeviceInfoStore.getInstance().getString(oaidKey);
                if (!TextUtils.isEmpty(adsuyiId)) {
                    return adsuyiId;
                }
            }
        }
        // The provider's value is returned even when empty. It is logged only when non-empty.
        if (TextUtils.isEmpty(adsuyiId)) {
            adsuyiId = DeviceIdProvider.getInstance().getAdsuyiId();
            if (!TextUtils.isEmpty(adsuyiId)) {
                ADSuyiLogUtil.d("getADSUYIID : " + adsuyiId);
            }
            return adsuyiId;
        }
        return "";
    }

    /**
     * 获取设备类型，PHONE|PAD
     */
    public String getDeviceType(Context context) {
        // Computed once from the first non-null context; a null context before that returns null.
        // Screen-size bits of LARGE or above give PAD and smaller ones give PHONE. An exception
        // while reading keeps PHONE.
        if (context != null && deviceType == null) {
            boolean isPad;
            deviceType = "PHONE";
            try {
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    isPad = true;
                } else {
                    isPad = false;
                }
                if (isPad) {
                    deviceType = "PAD";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceType;
    }

    /**
     * 获取AndroidId，仅通过自定义设备信息控制器获取，获取不到时返回空字符串
     */
    public String getAndroidId2() {
        // Only a non-empty controller value is kept. An empty or missing one makes each call ask
        // again, subject to the fetch cache, and return an empty string.
        if (androidId != null) {
            return androidId;
        }
        String stringSP = fetchAndroidId();
        if (!TextUtils.isEmpty(stringSP)) {
            androidId = stringSP;
            return androidId;
        }

        if (isCacheValid(androidIdTime)) {

        }
        return "";
    }

    /**
     * 获取Mac地址，仅通过自定义设备信息控制器获取，获取不到时返回空字符串
     */
    public String getMacAddress2() {
        // Same rule as getAndroidId2, applied to the MAC address.
        if (macAddress != null) {
            return macAddress;
        }
        String stringSP = fetchMacAddress();
        if (!TextUtils.isEmpty(stringSP)) {
            macAddress = stringSP;
            return macAddress;
        }

        if (isCacheValid(macAddressTime)) {

        }
        return "";
    }

    /**
     * 获取IMEI，仅通过自定义设备信息控制器获取，获取不到时返回空字符串
     */
    public String getImei2() {
        // Same rule as getAndroidId2, applied to the IMEI.
        if (imei != null) {
            return imei;
        }
        String stringSP = fetchImei();
        if (!TextUtils.isEmpty(stringSP)) {
            imei = stringSP;
            return imei;
        }
        if (isCacheValid(imeiTime)) {

        }
        return "";
    }

    /***
     * 获取地理位置信息
     */
    public Location getLocation2(){
        // Reads the config directly and returns null when it is absent. A null location from the
        // controller is not kept, so the next call asks again.
        if (location != null) {
            return location;
        }
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        if (config == null) {
            return null;
        }
        if (config.getCustomController() != null) {
            location = fetchLocation();
        }
        return location;
    }
    public String getLatitude() {
        // Set only after getLocation2 has stored a location, and null before that. The double is
        // turned into text by concatenation, so 31.5 becomes "31.5".
        if (latitude == null && location != null){
            latitude = "" + location.getLatitude();
        }
        return latitude;
    }
    public String getLongitude() {
        // Same rule as getLatitude.
        if (longitude == null && location != null){
            longitude = "" + location.getLongitude();
        }
        return longitude;
    }


    /**
     * 仅在限制读取自定义设备信息时使用缓存，缓存有效期为10分钟
     */
    private boolean isCacheValid(long cacheTime){
        // Without the limit flag nothing is reused, so every fetch asks the controller. With it, a
        // value fetched at time t counts as valid at t + 300000 ms but not at t + 600000 ms.
        if(!isLimitCustomRead()) {
            return false;
        }
        if (cacheTime > 0L && (System.currentTimeMillis()-cacheTime < 600000L)){
            return true;
        }
        return false;
    }
    private Location fetchLocation(){
        if (isCacheValid(locationTime)){
            return locationCache;
        }
        if(getCustomController2() == null) {
            return null;
        }
        // The time is stamped before the call, so a null result is also reused while the limit
        // applies.
        locationTime = System.currentTimeMillis();
        locationCache = getCustomController2().getLocation();
        return locationCache;
    }
    private String fetchAndroidId(){
        if (isCacheValid(androidIdTime)){
            return androidIdCache;
        }
        if(getCustomController2() == null) {
            return null;
        }
        androidIdTime = System.currentTimeMillis();
        androidIdCache = getCustomController2().getAndroidId();
        return androidIdCache;
    }
    private String fetchImei(){
        if (isCacheValid(imeiTime)){
            return imeiCache;
        }
        if(getCustomController2() == null) {
            return null;
        }
        imeiTime = System.currentTimeMillis();
        imeiCache = getCustomController2().getImei();
        return imeiCache;
    }
    private String fetchMacAddress(){
        if (isCacheValid(macAddressTime)){
            return macAddressCache;
        }
        if(getCustomController2() == null) {
            return null;
        }
        macAddressTime = System.currentTimeMillis();
        macAddressCache = getCustomController2().getMacAddress();
        return macAddressCache;
    }
    private String fetchOaid(){
        if (isCacheValid(oaidTime)){
            return oaidCache;
        }
        if(getCustomController2() == null) {
            return null;
        }
        oaidTime = System.currentTimeMillis();
        oaidCache = getCustomController2().getOaid();
        return oaidCache;
    }
    private String fetchVaid(){
        if (isCacheValid(vaidTime)){
            return vaidCache;
        }
        if(getCustomController2() == null) {
            return null;
        }
        vaidTime = System.currentTimeMillis();
        vaidCache = getCustomController2().getVaid();
        return vaidCache;
    }



    /**
     * A missing config means no limit.
     */
    private boolean isLimitCustomRead() {
        ADSuyiInitConfig config = getInitConfig();
        return config != null && config.isLimitCustomDeviceInfoRead();
    }

    /**
     * Key under which getAdsuyiId persists the controller-provided OAID in DeviceInfoStore.
     */
    private String oaidKey = "ADSuyiSdkCUSTOM_OAID_KEY";

}

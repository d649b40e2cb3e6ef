/*
 * Extracts displayable ad material from the ad SDK's ad objects by reading declared fields and
 * calling no-arg methods through reflection, and packs it into a map. The material is title,
 * description, images, landing page, video, promoted app, developer, deeplink and bid price. Each
 * public build method calls parseMaterialMap with a format key. That key makes parseMaterials
 * choose field paths into MaterialInfo records; extractMaterialFields turns each record into a
 * map, and mergeMaterials combines them so the first value for a key wins. A positive price from
 * the ad's getMediaExtraInfo map is then put on the result. All helpers are stateless, treat any
 * missing link as null, and a failure while parsing yields null rather than an exception.
 */
package cn.zalretro.adsuyi.adapter.toutiao.storage;

import android.text.TextUtils;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲竞价物料提取器
 */
public class MaterialParser {
    
    /**
     * Field names that findStringField tries, in this order, on each candidate object when looking
     * for text that starts with { or [; the first match wins, so the order sets priority.
     */
    private static final String[] fieldNames = {"M", "G0", "F0", "H0", "I0", "J0", "K0", "h", "g", "a", "t"};

    /**
     * Holds the objects reached along one format's field path. Any member except source may be
     * null; extractMaterialFields checks only source, and every later read tolerates null members.
     */
    private static final class MaterialInfo {
        final Object source;
        final Object value;
        final Object info;
        final Object creative;
        final Object extraInfo;
        final Object video;
        final Object creatives;

        MaterialInfo(Object source, Object value, Object info, Object creative, Object extraInfo, Object video, Object creatives) {
            this.source = source;
            this.value = value;
            this.info = info;
            this.creative = creative;
            this.extraInfo = extraInfo;
            this.video = video;
            this.creatives = creatives;
        }
    }

    /**
     * Chooses, by format key, which field paths to walk from the ad object and wraps what it
     * reaches in one MaterialInfo. Every step goes through getFieldValue or getNestedValue, so a
     * missing field anywhere gives null members, not an error. An unknown format returns an empty
     * list, which parseMaterialMap reports as empty material. For splash, the creative holder goes
     * into info and the extra holder into creatives, where getFirstCreative later reads its
     * creatives array.
     */
    private static List<MaterialInfo> parseMaterials(String format, Object obj) {
        List<MaterialInfo> list = new ArrayList();
        getFieldValue(obj, "ta");
        getFieldValue(getFieldValue(obj, "r"), "r");
        if ("banner".equals(format)) {
            Object value = getFieldValue(obj, "v");
            // The nested walk stops at the first missing link, so videoObj is null if any of the
            // four fields is absent.
            Object videoObj = getNestedValue(value, "u", "tc", "v", "tc");
            Object video = firstNonNull(getFieldValue(value, "s"));
            // The two paths are tried in order. The chosen object is stored as both extraInfo and
            // video, so getPrimaryJson reads it as creative JSON, the title and description chains
            // read it, and findStringField checks it first.
            Object video2 = firstNonNull(getNestedValue(videoObj, "hq", "v"), getNestedValue(videoObj, "q", "f"));
            MaterialInfo materialInfo = new MaterialInfo(obj, value, video, null, video2, video2, null);
            list.add(materialInfo);
        } else if ("native_express".equals(format)) {
            Object value = getFieldValue(obj, "v");
            // The direct field is preferred; the longer path is tried only when it is null.
            Object videoObj = firstNonNull(getFieldValue(value, "v"), getNestedValue(value, "uv", "v", "v"));
            Object video = firstNonNull(getFieldValue(value, "s"));
            Object video2 = firstNonNull(getNestedValue(videoObj, "q", "f"));
            MaterialInfo materialInfo = new MaterialInfo(obj, value, video, null, video2, video2, null);
            list.add(materialInfo);
        } else if ("interstitial".equals(format)) {
            Object value = getFieldValue(obj, "v");
            Object data = getFieldValue(value, "tc");
            // Interstitial and reward are the only formats that fill the creative slot, which
            // extractMaterialFields needs to read an image list and a video URL.
            MaterialInfo materialInfo = new MaterialInfo(obj, value, data, getNestedValue(data, "rz", "v"), null, null, null);
            list.add(materialInfo);
        } else if ("reward".equals(format)) {
            Object value = getFieldValue(obj, "v");
            Object data = getFieldValue(value, "tc");
            MaterialInfo materialInfo = new MaterialInfo(obj, value, data, getNestedValue(data, "rz", "v"), null, null, null);
            list.add(materialInfo);
        } else if ("splash".equals(format)) {
            Object value = getFieldValue(obj, "v");
            Object creative = getNestedValue(value, "ar", "v", "or", "v");
            Object extra = getNestedValue(value, "hq", "s", "e", "f", "c");
            MaterialInfo materialInfo = new MaterialInfo(obj, value, creative, null, null, null, extra);
            list.add(materialInfo);
        }
        return list;
    }

    /**
     * 构建开屏广告物料
     *
     * @param ad 开屏广告实例
     * @return 物料数据
     */
    public static Map<String, Object> buildSplashMaterials(CSJSplashAd ad) {
        // parseMaterialMap returns null for a null ad or when nothing was found, and putBidPrice
        // passes that null through, so callers can receive null.
        Map<String, Object> material = parseMaterialMap("splash", ad);
        Map<String, Object> extraInfo = ad == null ? null : ad.getMediaExtraInfo();
        // Only a positive price is added. A price alone never creates a map: if no material was
        // parsed, the result stays null.
        Integer bidPrice = getBidPriceFromMap(extraInfo);
        return putBidPrice(material, bidPrice);
    }

    /**
     * 构建 Banner 广告物料
     *
     * @param ad Banner 广告实例
     * @return 物料数据
     */
    public static Map<String, Object> buildBannerMaterials(TTNativeExpressAd ad) {
        // Banner and native-express both accept TTNativeExpressAd; only the format key differs,
        // and it selects a different field path in parseMaterials.
        Map<String, Object> material = parseMaterialMap("banner", ad);
        Map<String, Object> extraInfo = ad == null ? null : ad.getMediaExtraInfo();
        Integer bidPrice = getBidPriceFromMap(extraInfo);
        return putBidPrice(material, bidPrice);
    }

    /**
     * 构建插全屏广告物料
     *
     * @param ad 插全屏广告实例
     * @return 物料数据
     */
    public static Map<String, Object> buildInterstitialMaterials(TTFullScreenVideoAd ad) {
        // Interstitial and reward follow identical paths in parseMaterials and differ only in the
        // format name written to the log.
        Map<String, Object> material = parseMaterialMap("interstitial", ad);
        Map<String, Object> extraInfo = ad == null ? null : ad.getMediaExtraInfo();
        Integer bidPrice = getBidPriceFromMap(extraInfo);
        return putBidPrice(material, bidPrice);
    }

    /**
     * 构建激励视频广告物料
     *
     * @param ad 激励视频广告实例
     * @return 物料数据
     */
    public static Map<String, Object> buildRewardMaterials(TTRewardVideoAd ad) {
        Map<String, Object> material = parseMaterialMap("reward", ad);
        Map<String, Object> extraInfo = ad == null ? null : ad.getMediaExtraInfo();
        Integer bidPrice = getBidPriceFromMap(extraInfo);
        return putBidPrice(material, bidPrice);
    }

    /**
     * 构建 NativeExpress 广告物料
     *
     * @param ad NativeExpress 广告实例
     * @return 物料数据
     */
    public static Map<String, Object> buildNativeExpressMaterials(TTNativeExpressAd ad) {
        Map<String, Object> material = parseMaterialMap("native_express", ad);
        Map<String, Object> extraInfo = ad == null ? null : ad.getMediaExtraInfo();
        Integer bidPrice = getBidPriceFromMap(extraInfo);
        return putBidPrice(material, bidPrice);
    }

    /**
     * Returns null in three cases: a null ad, a result with no keys, or anything thrown while
     * walking fields. Throwable is caught, so errors are caught too, and the failure is logged
     * with the format. With several records, the earliest value for each merged key is kept.
     */
    private static Map<String, Object> parseMaterialMap(String format, Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            List<MaterialInfo> materialInfos = parseMaterials(format, obj);
            if(materialInfos != null) {
                for(int i = 0; i < materialInfos.size(); i++) {
                    Map<String, Object> materialMap = extractMaterialFields(materialInfos.get(i));
                    mergeMaterials(map, materialMap);
                }
            }
            // An empty map is turned into null, so callers only have to test for null.
            if (map.isEmpty()) {
                ADSuyiLogUtil.d("toutiao rm empty material, scene=" + format);
                return null;
            } else {
                ADSuyiLogUtil.d("toutiao rm material parsed, scene=" + format + ", material=" + map);
                return map;
            }
        } catch (Throwable throwable) {
            ADSuyiLogUtil.e("toutiao rm parse " + format + " material failed: " + throwable.getMessage());
            return null;
        }
    }

    /**
     * Looks for the method among the declared methods of the runtime class, then each superclass
     * up to but not including Object, so private and inherited methods are found. Any failure
     * moves on to the superclass, including an exception thrown by the method itself, and null is
     * returned if nothing succeeds. A method that returns null looks the same as a method that is
     * missing.
     */
    private static Object invokeNoArgMethod(Object target, String methodName) {
        if (target == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null && type != Object.class) {
            try {
                Method method = type.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (Throwable throwable) {
                type = type.getSuperclass();
            }
        }
        return null;
    }


    /**
     * Builds one material map from a record, trying sources in a fixed priority for each key.
     * Title and describe are written first. The later fillFrom helpers only add keys that are
     * still absent, so those direct values win over the JSON fallbacks. Returns an empty map,
     * never null, when the record or its source is null.
     */
    private static Map<String, Object> extractMaterialFields(MaterialInfo materialInfo) {
        Map<String, Object> materialMap = new HashMap<>();
        if (materialInfo == null || materialInfo.source == null) {
            return materialMap;
        }

        // nf.s becomes JSON only if its text starts with { or [ and parses. Otherwise nfObj is
        // null, and every optTrimmedString on it yields null.
        JSONObject nfObj = toJsonObject(getFieldValue(getFieldValue(materialInfo.info, "nf"), "s"));
        Object jbObj = getNestedValue(materialInfo.info, "jb");
        JSONObject appManage = null;
        try {
            // jb is used only when it is a String. Malformed JSON is printed and leaves appManage
            // null, so promotedApp and the developer fall back to their other sources.
            String jbStr = jbObj instanceof String ? (String) jbObj : null;
            appManage = jbStr == null ? null : new JSONObject(jbStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The video slot is read as JSON either directly or through the result of its no-arg hy
        // method.
        JSONObject creativeObj = getPrimaryJson(materialInfo.video);
        // Only the first element of the creatives array is read.
        JSONObject firstCreative = getFirstCreative(getFallbackJson(materialInfo.creatives));
        
        // app_manage of the first creative
        JSONObject appManageObj = optJsonObject(firstCreative, "app_manage");
        
        // Try to find a JSON string field from any available object
        String jsonString = findStringField(materialInfo);

        // firstNonEmpty takes the first candidate that is present. For example, a blank nf title
        // trims to null, so the first creative's app_name is used next.
        String title = firstNonEmpty(
                optTrimmedString(nfObj, "title"),
                optTrimmedString(firstCreative, "app_name"),
                optTrimmedString(firstCreative, "title"),
                optNestedString(creativeObj, "creative", "title"),
                optNestedString(toJsonObject(materialInfo.extraInfo), "creative", "title"),
                normalizeString(getFieldValue(materialInfo.info, "e"))
        );
        putIfNotEmpty(materialMap, "title", title);

        String describe = firstNonEmpty(
                optTrimmedString(nfObj, "description"),
                optTrimmedString(firstCreative, "description"),
                optTrimmedString(firstCreative, "desc"),
                optNestedString(toJsonObject(materialInfo.extraInfo), "creative", "description"),
                normalizeString(getFieldValue(materialInfo.info, "r"))
        );
        putIfNotEmpty(materialMap, "describe", describe);

        // Collects up to 8 distinct http(s) image URLs. The sources come in this order: the info's
        // qc list, then the images list that the JSON fills put into the map, then the creative's
        // k result. The combined list then replaces the map's images entry.
        List<String> images = new ArrayList<>();
        collectImagesFromList(images, invokeNoArgMethod(materialInfo.info, "qc"));
        fillFromJson(materialMap, nfObj);
        fillImagesFromCreative(materialMap, creativeObj);
        fillFromJson(materialMap, firstCreative);
        fillFromJsonString(materialMap, jsonString);
        // The map's images value is a List of strings here, so addImages takes its list branch and
        // adds each URL again through the duplicate check and the cap.
        addImages(images, materialMap.get("images"));
        if (materialInfo.creative != null) {
            addImages(images, invokeNoArgMethod(materialInfo.creative, "k"));
            String videoUrl = firstNonEmpty(
                    normalizeString(getFieldValue(materialInfo.creative, "zg")),
                    normalizeString(invokeNoArgMethod(materialInfo.creative, "ni"))
            );
            putIfNotEmpty(materialMap, "video", videoUrl);
        }
        // The JSON-derived list is replaced only when the combined list is non-empty.
        if (!images.isEmpty()) {
            materialMap.put("images", images);
        }

        // This runs after fillFromJson, so a non-empty value here overwrites the landing page
        // those fills set. When every candidate is empty, the filled value stays.
        String landingPageUrl = firstNonEmpty(
                normalizeString(invokeNoArgMethod(materialInfo.info, "s")),
                normalizeString(invokeNoArgMethod(materialInfo.info, "ek")),
                optTrimmedString(nfObj, "target_url"),
                optTrimmedString(firstCreative, "target_url"),
                optTrimmedString(firstCreative, "landing_page_url"),
                optTrimmedString(firstCreative, "web_url")
        );
        putIfNotEmpty(materialMap, "landingPageUrl", landingPageUrl);

        String promotedApp = firstNonEmpty(
                optTrimmedString(appManage, "app_name"),
                optTrimmedString(firstCreative, "app_name"),
                normalizeString(getFieldValue(getFieldValue(materialInfo.info, "e"), "a"))
        );
        putIfNotEmpty(materialMap, "promotedApp", promotedApp);

        String promotedDeveloper = firstNonEmpty(
                optTrimmedString(appManage, "developer_name"),
                optTrimmedString(appManage, "author_name"),
                optTrimmedString(appManageObj, "developer_name"),
                optTrimmedString(appManageObj, "author_name")
        );
        putIfNotEmpty(materialMap, "promotedDeveloperInfo", promotedDeveloper);

        // Price from the info's au map; it is added only if it is positive and no bidPrice key
        // exists yet.
        Integer bidPrice = getBidPrice(materialInfo.info);
        putBidPriceIfAbsent(materialMap, bidPrice);

        String deeplink = normalizeString(
                getFieldValue(getFieldValue(materialInfo.info, "z"), "tc")
        );
        putIfNotEmpty(materialMap, "deeplink", firstNonEmpty(deeplink));
        return materialMap;
    }
    /**
     * Uses the object itself when it is a JSONObject or JSON text, and otherwise the result of its
     * no-arg hy method; a null input gives null on both paths.
     */
    private static JSONObject getPrimaryJson(Object creativeObj) {
        JSONObject creative = toJsonObject(creativeObj);
        if (creative != null) {
            return creative;
        }
        return toJsonObject(invokeNoArgMethod(creativeObj, "hy"));
    }
    /**
     * Same fallback as getPrimaryJson, but through the no-arg d method.
     */
    private static JSONObject getFallbackJson(Object creativesObj) {
        JSONObject creatives = toJsonObject(creativesObj);
        if (creatives != null) {
            return creatives;
        }
        return toJsonObject(invokeNoArgMethod(creativesObj, "d"));
    }
    /**
     * Returns the first non-null argument, or null when all arguments are null or none are given.
     */
    private static Object firstNonNull(Object... values) {
        if (values == null) {
            return null;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                return values[i];
            }
        }
        return null;
    }
    /**
     * Adds landing page, title and describe only when those keys are absent, trying synonym keys
     * in order. optString returns empty text for a missing key, and trimToNull turns that into
     * null. Images come from img, img2, screenshot_url_list, image, cover_image and icon.
     * fillImagesFromCreative runs first, so images from the nested creative take precedence over
     * this list.
     */
    private static void fillFromJson(Map<String, Object> materialMap, JSONObject json) {
        if (materialMap == null || json == null) {
            return;
        }
        if (!materialMap.containsKey("landingPageUrl")) {
            putIfNotEmpty(materialMap, "landingPageUrl", firstNonEmpty(trimToNull(json.optString("target_url")), trimToNull(json.optString("landing_page_url")), trimToNull(json.optString("web_url"))));
        }
        if (!materialMap.containsKey("title")) {
            putIfNotEmpty(materialMap, "title", firstNonEmpty(trimToNull(json.optString("title")), trimToNull(json.optString("app_name"))));
        }
        if (!materialMap.containsKey("describe")) {
            putIfNotEmpty(materialMap, "describe", firstNonEmpty(trimToNull(json.optString("description")), trimToNull(json.optString("desc"))));
        }
        List<String> images = new ArrayList<>();
        addImageUrl(images, trimToNull(json.optString("img")));
        addImageUrl(images, trimToNull(json.optString("img2")));
        collectImages(images, json.optJSONArray("screenshot_url_list"));
        addImagesFromArray(images, json.optJSONArray("image"));
        collectImageUrls(images, json.optJSONObject("cover_image"));
        collectImageUrls(images, json.optJSONObject("icon"));
        fillImagesFromCreative(materialMap, json);

        if (!images.isEmpty() && !materialMap.containsKey("images")) {
            materialMap.put("images", images);
        }
    }
    /**
     * Returns the first text that starts with { or [. extraInfo is checked first, then each name
     * in fieldNames on info, value, creative and source, in that order. Only the first character
     * is checked, so the text may still fail to parse; fillFromJsonString then ignores it.
     */
    private static String findStringField(MaterialInfo info) {
        if (info == null) {
            return null;
        }

        // First, check if the extra info itself contains JSON text
        String creativeStr = toJsonString(info.extraInfo);
        if (!TextUtils.isEmpty(creativeStr)) {
            return creativeStr;
        }

        // Check known fields of the other objects for JSON text
        Object[] candidates = {info.info, info.value, info.creative, info.source};
        for (int j = 0; j < candidates.length; j++) {
            Object candidate = candidates[j];
            if (candidate != null) {
                for (int i = 0; i < fieldNames.length; i++) {
                    Object raw = getFieldValue(candidate, fieldNames[i]);
                    String str = toJsonString(raw);
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
            }
        }

        return null;
    }
    /**
     * Parse errors, including text that is a JSON array, are swallowed and leave the map
     * unchanged.
     */
    private static void fillFromJsonString(Map<String, Object> materialMap, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            fillFromJson(materialMap, new JSONObject(jsonStr));
        } catch (Throwable e) {
        }
    }
    /**
     * Accepts a JSONObject as it is, and otherwise parses the object's String.valueOf text.
     * Non-JSON text, array text or a parse failure gives null.
     */
    private static JSONObject toJsonObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        String str = toJsonString(value);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (Throwable e) {
        }
        return null;
    }
    /**
     * Trims String.valueOf(value) and returns it only if it starts with { or [. A JSONObject's
     * text passes; a plain URL or the text null gives null.
     */
    private static String toJsonString(Object value) {
        if (value == null) {
            return null;
        }
        String str = trimToNull(String.valueOf(value));
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!str.startsWith("{") && !str.startsWith("[")) {
            return null;
        }
        return str;
    }

    /**
     * Reads root.creative. Its title is used only if no title is set yet. Images from its icon and
     * image array are used only if no images key exists yet.
     */
    private static void fillImagesFromCreative(Map<String, Object> materialMap, JSONObject root) {
        JSONObject creative = optJsonObject(root, "creative");
        if (materialMap == null || creative == null) {
            return;
        }
        if (!materialMap.containsKey("title")) {
            putIfNotEmpty(materialMap, "title", trimToNull(creative.optString("title")));
        }
        List<String> images = new ArrayList<>();
        addImageUrl(images, trimToNull(creative.optString("icon")));
        addImagesFromArray(images, creative.optJSONArray("image"));
        if (!images.isEmpty() && !materialMap.containsKey("images")) {
            materialMap.put("images", images);
        }
    }
    /**
     * Returns creatives[0] when it is an object. A missing or empty array, or a first element that
     * is not an object, gives null.
     */
    private static JSONObject getFirstCreative(JSONObject creatives) {
        if (creatives == null) {
            return null;
        }
        JSONArray list = creatives.optJSONArray("creatives");
        return list == null ? null : list.optJSONObject(0);
    }
    private static JSONObject optJsonObject(JSONObject root, String key) {
        if (root == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return root.optJSONObject(key);
    }
    /**
     * optString gives empty text for a missing key, so a missing value and a blank value both come
     * back as null.
     */
    private static String optTrimmedString(JSONObject root, String key) {
        if (root == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return trimToNull(root.optString(key));
    }
    private static String optNestedString(JSONObject root, String objectKey, String valueKey) {
        if (root == null || TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(valueKey)) {
            return null;
        }
        JSONObject obj = root.optJSONObject(objectKey);
        return obj == null ? null : trimToNull(obj.optString(valueKey));
    }
    /**
     * Array items can be objects, whose url and image_url are tried, or plain values, whose text
     * is tried.
     */
    private static void collectImages(List<String> images, JSONArray array) {
        if (images == null || array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                collectImageUrls(images, (JSONObject) item);
            } else {
                addImageUrl(images, trimToNull(String.valueOf(item)));
            }
        }
    }
    private static void collectImageUrls(List<String> images, JSONObject obj) {
        if (images == null || obj == null) {
            return;
        }
        addImageUrl(images, trimToNull(obj.optString("url")));
        addImageUrl(images, trimToNull(obj.optString("image_url")));
    }
    /**
     * Unlike collectImages, entries that are not objects are skipped.
     */
    private static void addImagesFromArray(List<String> images, JSONArray array) {
        if (images == null || array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                collectImageUrls(images, obj);
            }
        }
    }
    /**
     * Each element's URL comes from its no-arg ta method; a value that is not a List is ignored.
     */
    private static void collectImagesFromList(List<String> images, Object value) {
        if (images == null || !(value instanceof List)) {
            return;
        }
        List<?> list = (List<?>) value;
        for (int i = 0; i < list.size(); i++) {
            addImageUrl(images, normalizeString(invokeNoArgMethod(list.get(i), "ta")));
        }
    }
    /**
     * Handles a JSONArray, a single String or a List. For list items, both the ta method's result
     * and the item's own text are tried, so plain string lists work too. A single String is
     * appended without the http check, the duplicate check or the cap.
     */
    private static void addImages(List<String> images, Object value) {
        if (images == null || value == null) {
            return;
        }
        if (value instanceof JSONArray) {
            collectImages(images, (JSONArray) value);
            return;
        }
        try {
            if (value instanceof String) {
                images.add((String) value);
                return;
            }
        } catch (Exception e) {
        }
        if (!(value instanceof List)) {
            return;
        }
        List<?> list = (List<?>) value;
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            addImageUrl(images, normalizeString(invokeNoArgMethod(item, "ta")));
            addImageUrl(images, normalizeString(item));
        }
    }
    /**
     * The list is capped at 8 entries, and only trimmed http/https URLs are kept, without
     * duplicates. For example, once 8 URLs are held, every further URL is dropped.
     */
    private static void addImageUrl(List<String> images, String url) {
        if (images == null || images.size() >= 8) {
            return;
        }
        url = trimToNull(url);
        if (!isHttpUrl(url)) {
            return;
        }
        if (!images.contains(url)) {
            images.add(url);
        }
    }
    private static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String value = url.toLowerCase();
        return value.startsWith("http://") || value.startsWith("https://");
    }

    /**
     * Walks the fields in order through getFieldValue and returns null as soon as a link is
     * missing; a null or empty field list returns the root unchanged.
     */
    public static Object getNestedValue(Object root, String... fields) {
        if (fields == null) {
            return root;
        }
        for (int i = 0; i < fields.length; i++) {
            root = getFieldValue(root, fields[i]);
            if (root == null) {
                return null;
            }
        }
        return root;
    }
    /**
     * Searches the runtime class and then its superclasses, excluding Object, so private and
     * inherited fields are found. The first class that declares the name wins, which means a
     * subclass field hides a superclass field with the same name. Null is returned if none is
     * found.
     */
    private static Object getFieldValue(Object target, String fieldName) {
        if (target == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null && type != Object.class) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (Throwable throwable) {
                type = type.getSuperclass();
            }
        }
        return null;
    }
    /**
     * Converts any object to its trimmed text; null, blank text or the text null becomes null.
     */
    private static String normalizeString(Object value) {
        return value == null ? null : trimToNull(String.valueOf(value));
    }
    /**
     * For example, " NULL " gives null and " a " gives "a".
     */
    private static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() == 0 || "null".equalsIgnoreCase(value) ? null : value;
    }
    /**
     * Reads the au field. Only a Map is passed to BidPriceUtil.parsePrice, and a result that is
     * not positive becomes null.
     */
    private static Integer getBidPrice(Object target) {
        Object value = getFieldValue(target, "au");
        if (!(value instanceof Map)) {
            return null;
        }
        int price = BidPriceUtil.parsePrice((Map) value);
        return price > 0 ? price : null;
    }

    private static Integer getBidPriceFromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        int price = BidPriceUtil.parsePrice(map);
        return price > 0 ? price : null;
    }

    /**
     * Copies each key only where the target lacks it, so earlier records win. Only these seven
     * keys are carried over.
     */
    private static void mergeMaterials(Map<String, Object> target, Map<String, Object> source) {
        if (target == null || source == null || source.isEmpty()) {
            return;
        }
        copyIfAbsent(target, source, "title");
        copyIfAbsent(target, source, "describe");
        copyIfAbsent(target, source, "landingPageUrl");
        copyIfAbsent(target, source, "video");
        copyIfAbsent(target, source, "promotedApp");
        copyIfAbsent(target, source, "promotedDeveloperInfo");
        if (!target.containsKey("images") && source.containsKey("images")) {
            target.put("images", source.get("images"));
        }
    }
    private static void copyIfAbsent(Map<String, Object> target, Map<String, Object> source, String key) {
        if (!target.containsKey(key) && source.containsKey(key)) {
            target.put(key, source.get(key));
        }
    }
    /**
     * Unlike putBidPriceIfAbsent, this overwrites an existing bidPrice; a null map stays null.
     */
    private static Map<String, Object> putBidPrice(Map<String, Object> materialMap, Integer bidPrice) {
        if (materialMap != null && bidPrice != null && bidPrice > 0) {
            materialMap.put("bidPrice", bidPrice);
        }
        return materialMap;
    }
    private static void putIfNotEmpty(Map<String, Object> materialMap, String key, String value) {
        if (materialMap == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        materialMap.put(key, value);
    }
    private static void putBidPriceIfAbsent(Map<String, Object> materialMap, Integer bidPrice) {
        if (materialMap == null || materialMap.containsKey("bidPrice") || bidPrice == null || bidPrice <= 0) {
            return;
        }
        materialMap.put("bidPrice", bidPrice);
    }
    /**
     * Returns the first argument that TextUtils sees as non-empty, after trimming. An argument
     * made only of spaces counts as non-empty, trims to null and ends the search with null.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (int i = 0; i < values.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                return trimToNull(values[i]);
            }
        }
        return null;
    }

}

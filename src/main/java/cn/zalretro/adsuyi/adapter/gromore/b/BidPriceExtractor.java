/*
 * Pulls an eCPM bid price out of a mediation ad object by reflection. extractPrice tries three
 * strategies in order and returns the first with a strictly positive price: PriceWalker, then
 * ReflectPriceSearcher, then a fallback that scans collection fields and, if that still finds
 * nothing, FallbackPriceExtractor. preEcpm serves as the ad-slot ID to match and is stored in each
 * result. The static priceFound flag is reset by the fallback and set by parsePriceFromValue, so
 * it carries state across one fallback run. Each strategy catches its own failures and logs them,
 * so callers receive a PriceResult rather than an exception.
 */
package cn.zalretro.adsuyi.adapter.gromore.b;

import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 价格提取功能
 * 主要操作反射类型转换. 反射获取Gromore聚合平台的类
 */

public final class BidPriceExtractor {

    /**
     * Set once any positive price is parsed; for splash (type 0) it means only the first positive
     * Double seen is taken, later Doubles yield 0.
     */
    private static boolean priceFound = false;

    /**
     * 提取对象中的ecpm价格
     *
     * @param baseObject GromoreSplash/feed      adInfo
     * @param type       0 Gromoresplash         1 feed
     */
    public static PriceResult extractPrice(Object baseObject, int type, String preEcpm, int Gimode) {
        // 方案A - 反射提取
        PriceResult reflectResult = extractByReflection(baseObject, preEcpm);
        // Zero or negative prices fall through to the next strategy.
        if (reflectResult.getPrice() > 0) {
            return reflectResult;
        }
        // 方案B - 对象遍历提取
        PriceResult searchResult = extractBySearcher(baseObject, preEcpm);
        if (searchResult.getPrice() > 0) {
            return searchResult;
        }
        // 方案C - 兜底提取
        PriceResult fallbackResult = extractWithFallback(baseObject, type, preEcpm, Gimode);
        // Only the fallback outcome is logged here; the earlier strategies log their own results.
        LogUtil.logInfo("GromoreBidPriceUtil", "最终提取结果: " + fallbackResult);
        return fallbackResult;
    }

    /**
     * 方案A - 反射提取
     */
    private static PriceResult extractByReflection(Object feed, String preEcpm) {
        PriceResult priceResult = new PriceResult();
        long startTime = System.currentTimeMillis();
        try {
            // A null feed or empty preEcpm returns the unfilled result, which extractPrice treats
            // as not found unless its price is positive.
            if (feed == null || TextUtils.isEmpty(preEcpm)) return priceResult;
            priceResult.setAdSlotId(preEcpm);
            priceResult.setClassName(feed.getClass().getName());
            priceResult.setSdkVersion("7.2.3.3"); // 根据实际SDK版本设置
            PriceWalker walker = new PriceWalker();
            // The walk starts at depth 0 with a new list and set; priceResult is passed in, and
            // its price and path count are read back afterwards for the log.
            walker.walk(feed, preEcpm, priceResult, new ArrayList<>(), new HashSet<>(), 0);
            long endTime = System.currentTimeMillis();
            priceResult.setCostTime(endTime - startTime);
            // 输出详细日志
            LogUtil.logDebug(String.format("反射器提取结果\n" +
                            "          目标广告位ID: %s\n" +
                            "          Gromore SDK版本：%s\n" +
                            "          插件版本：%s\n" +
                            "          价格路径数量：%d\n" +
                            "          耗时: %dms  \n" +
                            "          最高价格: %f\n" +
                            "          全链路信息: %s"
                    , preEcpm, priceResult.getSdkVersion(), priceResult.getPluginVersion(), priceResult.pricePathList.size(), endTime - startTime, priceResult.getPrice(), priceResult.toString()));
        } catch (Throwable e) {
            // On failure the partly filled result is still returned.
            logError(e);
        }
        return priceResult;
    }

    /**
     * 提取集合中的价格
     * @param collectionObj 集合
     * @param type 价格类型 -> 0表示splash 1表示feed;
     * @return 集合中 返回第一个大于0的价格,  没有就返回0
     */
    private static double maxPriceInCollection(Object collectionObj, int type) {
        // Returns the first positive price among the elements in iteration order, not a maximum;
        // e.g. elements pricing 0, 5 and 9 give 5. Null, empty or non-Collection values give 0.
        if (collectionObj == null) {
            return 0;
        }
        if (collectionObj instanceof Collection<?>) {
            Collection<?> collection = (Collection<?>) collectionObj;
            if (collection.isEmpty()) {
                return 0;
            }
            Iterator<?> iter = collection.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj == null) continue;
                // Each element is read through its root class, the ancestor whose parent is
                // Object, so fields declared there are scanned.
                Class<?> cls = findBaseClass(obj.getClass());
                if (cls == null) continue;
                double price = maxPriceInFields(cls, obj, type);
                if (price > 0) {
                    return price;
                }
            }
        }
        return 0;
    }

    /**
     * Fills priceResult with the searcher's best price plus slot ID, class name and elapsed time;
     * a null feed or empty preEcpm skips the search and returns an empty result.
     */
    private static PriceResult extractBySearcher(Object feed, String preEcpm) {
        PriceResult priceResult = new PriceResult();
        try {
            if (feed != null && !TextUtils.isEmpty(preEcpm)) {
                long s = System.currentTimeMillis();
                ReflectPriceSearcher reflectPriceSearcher = new ReflectPriceSearcher();
                double price = reflectPriceSearcher.searchPrice(feed, preEcpm, priceResult);
                priceResult.setPrice(price);
                priceResult.setAdSlotId(preEcpm);
                priceResult.setSdkVersion("7.2.3.3"); // 根据实际SDK版本设置
                priceResult.setClassName(feed.getClass().getName());
                priceResult.setCostTime(System.currentTimeMillis() - s);
                LogUtil.logDebug("价格提取器提取结果 全部链路: " + priceResult);
            }
        } catch (Throwable e) {
            logError(e);
        }
        return priceResult;
    }

    /**
     * 查找最父类
     * @param cur
     * @return Object类的子类
     */
    private static Class<?> findBaseClass(Class<?> cur) {
        // Climbs superclasses until reaching the one whose parent is Object; null or Object itself
        // gives null. Example: for C extends B extends A, passing C returns A.
        do {
            if (cur != null && !cur.getName().equals("java.lang.Object")) {
                if (cur.getSuperclass().getName().equals("java.lang.Object")) {
                    return cur;
                }
                cur = cur.getSuperclass();
                continue;
            }
            return null;
        } while (true);
    }

    /**
     * 方案C - 兜底提取
     */
    private static PriceResult extractWithFallback(Object feed, int type, String preEcpm, int Gimode) {
        PriceResult priceResult = new PriceResult();
        // Reset here so each fallback run can accept a new first splash Double.
        priceFound = false;
        double maxPrice = 0;
        // A null feed fails at getClass and is caught below, leaving the price at 0.
        try {
            maxPrice = 0;
            Pair<Double, PriceResult> k1;
            // 获取当前对象全部属性 遍历
            Field[] fields1 = feed.getClass().getDeclaredFields();
            // Only fields declared directly on the feed's own class are scanned; each value goes
            // through maxPriceInCollection and the largest result is kept.
            for (Field f1 : fields1) {
                double price = 0;
                f1.setAccessible(true);
                Object v1 = f1.get(feed);
                price = maxPriceInCollection(v1, type);
                if (price > maxPrice) {
                    maxPrice = price;
                }
            }

            // 兜底提取 & 返回价格
            if (maxPrice == 0) {
                LogUtil.logInfo("GromoreBidPriceUtil", "兜底提取：开始使用K类提取 " + preEcpm);
                FallbackPriceExtractor extractor = new FallbackPriceExtractor();
                // Gimode 2 selects the backup extraction, any other value the main one; the
                // returned pair replaces both the price and the result object.
                if (Gimode == 2){
                    k1 = extractor.extractPriceBackup(feed, preEcpm, priceResult);
                }else{
                    k1 = extractor.extractPrice(feed, preEcpm, priceResult);
                }
                maxPrice = k1.first;
                priceResult = k1.second;
                LogUtil.logInfo("GromoreBidPriceUtil", "兜底提取结果： " + maxPrice + " " + preEcpm);
            }
        } catch (IllegalAccessException e) {
            logError(e);
        } catch (Throwable e) {
            logError(e);
        }
        // Price and slot ID are written even after an exception, so the caller always gets
        // maxPrice, 0 on early failure.
        priceResult.setPrice(maxPrice);
        priceResult.setAdSlotId(preEcpm);
        return priceResult;
    }

    /**
     * Only the message is logged, or a placeholder when it is null; the stack trace is not.
     */
    private static void logError(Throwable e) {
        LogUtil.logInfo("GromoreBidPriceUtil", "-----异常信息: " + (e.getMessage() != null ? e.getMessage() : "未知异常"));
    }

    /**
     * 提取对象类中的最高价格
     */
    private static double maxPriceInFields(Class<?> cls, Object feed, int type) {
        // Two passes: non-empty List fields declared on cls are scanned element by element, then
        // every field declared on cls's direct superclass is parsed as a price value. Fields of
        // cls that are not lists are not parsed.
        double price = 0;
        double maxPrice = 0;
        try {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object v = field.get(feed);

                //List
                if (v instanceof List && !((List) v).isEmpty()) {
                    maxPrice = maxPriceInList((List<?>) v, type, maxPrice);
                    continue;
                }
            }

            Class<?> supCls = cls.getSuperclass();
            // When cls comes from findBaseClass its superclass is Object, so this second pass is
            // skipped.
            if (supCls != null && !supCls.getName().equals("java.lang.Object")) {
                Field[] superFields = supCls.getDeclaredFields();
                for (Field field : superFields) {
                    field.setAccessible(true);
                    Object v = field.get(feed);
                    price = parsePriceFromValue(v, type);
                    if (price > maxPrice) {
                        maxPrice = price;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            logError(e);
        } catch (Throwable e) {
            logError(e);
        }
        return maxPrice;
    }

    /**
     * Elements whose class name contains the matched adapter package contribute their largest
     * primitive double; others go through parsePriceFromValue. The running maximum starts from the
     * caller's value, so it accumulates across several lists.
     */
    private static double maxPriceInList(List<?> list, int type, double maxPrice) {
        double price = 0;
        for (Object obj : list) {
            if (obj == null) continue;
            if (obj.getClass().getName().contains("com.bytedance.msdk.adapter.pangle_csjm")) {
                price = maxDoubleField(obj, type);
                if (price > maxPrice) {
                    maxPrice = price;
                }
            } else {
                price = parsePriceFromValue(obj, type);
                if (price > maxPrice) {
                    maxPrice = price;
                }
            }
        }
        return maxPrice;
    }

    /**
     * 从对象中提取价格
     */
    private static double parsePriceFromValue(Object v, int type) {
        if (v == null) {
            return 0;
        }
        String vJsonStr = v.toString();

        //splash特殊处理
        if (type == 0 && !priceFound && v instanceof Double) {
            if ((double) v > 0) {
                priceFound = true;
                return (double) v;
            }
        }

        // 针对有该价格字段的 提取之
        if (vJsonStr.contains("cpm") || vJsonStr.contains("price")) {
            try {
                JSONTokener jsonTokener = new JSONTokener(vJsonStr);
                JSONObject vJson = new JSONObject(jsonTokener);
                Iterator<String> iterator = vJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.contains("cpm") || key.contains("price")) {
                        double keyPrice = vJson.optDouble(key);
                        if (keyPrice > 0) {
                            priceFound = true;
                            return keyPrice;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 从对象中提取出最大的双精度成员值
     */
    private static double maxDoubleField(Object obj, int type) {
        // Returns the largest primitive double field across the object's class hierarchy; boxed
        // Double fields are not considered, and all non-positive values give 0.
        double v1 = 0;
        List<Field> fields = new ArrayList<>();
        Class<?> cls = obj.getClass();
        collectFields(cls, fields);
        for (Field field : fields) {
            if (field.getType() == double.class) {
                // 如果是双精度的
                try {
                    field.setAccessible(true);
                    double v2 = field.getDouble(obj);
                    if (v2 > v1) {
                        v1 = v2;
                    }
                } catch (IllegalAccessException e) {
                    logError(e);
                }
            }
        }
        return v1;
    }

    /**
     * 收集类及其父类的全部成员
     */
    private static void collectFields(Class<?> cls, List<Field> fields) {
        // Recursion stops at null or Object; fields are added subclass first, then each ancestor.
        if (cls == null) return;
        if (cls.getName().equals(Object.class.getName())) {
            return;
        }
        Field[] f = cls.getDeclaredFields();
        //避免NullPointerException
        if (f != null && f.length > 0) fields.addAll(Arrays.asList(f));
        Class<?> supCls = cls.getSuperclass();
        collectFields(supCls, fields);
    }

    /**
     * Both methods return 0.0 with the given result unchanged.
     */
    private static class FallbackPriceExtractor {
        public Pair<Double, PriceResult> extractPrice(Object feed, String preEcpm, PriceResult priceResult) {
            return new Pair<>(0.0, priceResult);
        }
        public Pair<Double, PriceResult> extractPriceBackup(Object feed, String preEcpm, PriceResult priceResult) {
            return new Pair<>(0.0, priceResult);
        }

    }
}

/*
 * Pulls ad material held privately inside SDK ad objects and flattens it into a string-keyed map.
 * Each public getter reads a private field by reflection. Banner, reward and splash ads expose
 * adWrapper on a grandparent class and interstitial ads on the direct parent class, while recycler
 * ads go through field a of g or m and then field i of that object. The slot found is handed to
 * toSlotMap. Every getter logs and returns null when a lookup throws an Exception.
 */
package cn.zalretro.adsuyi.adapter.msad.helper;

import android.text.TextUtils;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.meishu.sdk.core.ad.BaseAdSlot;
import com.meishu.sdk.core.ad.IAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.own.banner.OwnBannerAdapter;
import com.meishu.sdk.own.banner.OwnCustomBannerAd;
import com.meishu.sdk.own.intertitial.OwnCustomInterstitialAd;
import com.meishu.sdk.own.intertitial.OwnIntertitialAdapter;
import com.meishu.sdk.own.reward.OwnCustomRewardAd;
import com.meishu.sdk.own.reward.OwnRewardAdapter;
import com.meishu.sdk.own.splash.OwnCustomSplashAd;
import com.meishu.sdk.own.splash.OwnSplashAdapter;
import com.meishu.sdk.platform.ad_adapter.recycler.g;
import com.meishu.sdk.platform.ad_adapter.recycler.m;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdSlotReflector {

    /**
     * 获取横幅广告位字段信息
     */
    public static Map<String, Object> getBannerSlotInfo(IAd ad) {
        try {
            // adWrapper 字段声明在祖父类上
            Object adWrapper = getFieldValue(ad, getParentClass(getParentClass(OwnCustomBannerAd.class)), "adWrapper");
            // A wrapper of any other type, or a null field, falls through to the final return
            // null.
            if (adWrapper instanceof OwnBannerAdapter) {
                return toSlotMap(((OwnBannerAdapter) adWrapper).getBaseAdSlot());
            }
        } catch (Exception e) {
            ADSuyiLogUtil.e("反射获取字段失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取信息流广告位字段信息（经 m 类的 a 字段）
     */
    public static Map<String, Object> getRecyclerWrappedSlotInfo(RecyclerAdData data) {
        try {
            // Field a is declared on m itself, so data must be an m (or subclass) instance or
            // field.get throws, which the catch below turns into null.
            Object instanceA = getFieldValue(data, m.class, "a");
            // Field i is looked up on the runtime class of instanceA, so it must be declared there
            // rather than inherited; a null instanceA throws NullPointerException, which is also
            // caught.
            Object baseAdSlot = getFieldValue(instanceA, instanceA.getClass(), "i");
            return toSlotMap(baseAdSlot);
        } catch (Exception e) {
            ADSuyiLogUtil.e("反射获取字段失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取激励视频广告位字段信息
     */
    public static Map<String, Object> getRewardSlotInfo(IAd ad) {
        try {
            Object adWrapper = getFieldValue(ad, getParentClass(getParentClass(OwnCustomRewardAd.class)), "adWrapper");
            if (adWrapper instanceof OwnRewardAdapter) {
                return toSlotMap(((OwnRewardAdapter) adWrapper).getBaseAdSlot());
            }
        } catch (Exception e) {
            ADSuyiLogUtil.e("反射获取字段失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取开屏广告位字段信息
     */
    public static Map<String, Object> getSplashSlotInfo(IAd ad) {
        try {
            Object adWrapper = getFieldValue(ad, getParentClass(getParentClass(OwnCustomSplashAd.class)), "adWrapper");
            if (adWrapper instanceof OwnSplashAdapter) {
                return toSlotMap(((OwnSplashAdapter) adWrapper).getBaseAdSlot());
            }
        } catch (Exception e) {
            ADSuyiLogUtil.e("反射获取字段失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取插屏广告位字段信息
     */
    public static Map<String, Object> getInterstitialSlotInfo(IAd ad) {
        try {
            // Unlike the banner, reward and splash getters, adWrapper is read from the direct
            // superclass of OwnCustomInterstitialAd.
            Object adWrapper = getFieldValue(ad, getParentClass(OwnCustomInterstitialAd.class), "adWrapper");
            if (adWrapper instanceof OwnIntertitialAdapter) {
                return toSlotMap(((OwnIntertitialAdapter) adWrapper).getBaseAdSlot());
            }
        } catch (Exception e) {
            ADSuyiLogUtil.e("反射获取字段失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取单个RecyclerAdData的私有i字段（经 g 类的 a 字段）
     */
    public static Map<String, Object> getRecyclerSlotInfo(RecyclerAdData data) {
        try {
            // Same two-step path as getRecyclerWrappedSlotInfo, but going through class g instead
            // of m.
            Object instanceA = getFieldValue(data, g.class, "a");
            Object baseAdSlot = getFieldValue(instanceA, instanceA.getClass(), "i");
            return toSlotMap(baseAdSlot);
        } catch (Exception e) {
            ADSuyiLogUtil.e("反射获取字段失败: " + e.getMessage());
            return null;
        }
    }


    // 通用转换方法
    private static Map<String, Object> toSlotMap(Object slot) {
        // A null slot or any object that is not a BaseAdSlot yields null instead of a map.
        if (slot instanceof BaseAdSlot) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", ((BaseAdSlot) slot).getTitle());
            map.put("describe", ((BaseAdSlot) slot).getDesc());
            // Only the first entry of getdUrl() becomes landingPageUrl; an empty array leaves that
            // key absent.
            if (((BaseAdSlot) slot).getdUrl().length > 0) {
                map.put("landingPageUrl", ((BaseAdSlot) slot).getdUrl()[0]);
            }
            // With a video cover, images holds only the cover and video takes the first image URL.
            // For example, cover "c" with image URLs ["u1","u2"] gives images ["c"] and video
            // "u1". Without a cover, images lists every image URL and video is absent.
            if (!TextUtils.isEmpty(((BaseAdSlot) slot).getVideo_cover())) {
                map.put("images", Arrays.asList(((BaseAdSlot) slot).getVideo_cover()));
                if (((BaseAdSlot) slot).getImageUrls().length > 0) {
                    map.put("video", ((BaseAdSlot) slot).getImageUrls()[0]);
                }
            } else {
                map.put("images", Arrays.asList(((BaseAdSlot) slot).getImageUrls()));
            }
            map.put("promotedApp", ((BaseAdSlot) slot).getAppName());
            map.put("promotedDeveloperInfo", ((BaseAdSlot) slot).getDeveloper());
            map.put("bidPrice", ((BaseAdSlot) slot).getEcpm());
            map.put("deeplink", ((BaseAdSlot) slot).getDeep_link());
            return map;
        }
        return null;
    }

    private static Object getFieldValue(Object adInstance, Class<?> parentClass, String fieldName) {
        try {
            // getDeclaredField sees only fields declared on parentClass itself, so callers must
            // pass the exact declaring class; setAccessible lets the private field be read.
            Field field = parentClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(adInstance);
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only tells the compiler that the
            // method ends here.
            throw rethrow(throwable);
        }
    }

    private static Class<?> getParentClass(Class<?> childClass) {
        return childClass.getSuperclass();  // 直接获取父类
    }

    // 不声明受检异常地原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception passes out
        // unchanged without a throws clause. Errors still escape the getters, whose catch blocks
        // handle only Exception.
        throw (T) throwable;
    }
}

/*
 * Works out which vendor build of Android the device runs, and its version string, by reading
 * system properties through reflection plus Build fields and a reflected BuildEx class. getRomName
 * and getRomVersion walk the same ordered chain of checks, with isHarmonyOs gating most branches.
 * Each caches its answer in a volatile static field so later calls return it at once, and an empty
 * string is cached when nothing matches. isHarmonyOs and isMagicOs cache their booleans the same
 * way, while isColorOs reads properties again on every call. The fields are not locked, so
 * concurrent first calls may compute the same value twice.
 */
package com.welbetia.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * ROM 检测器
 * 基于系统属性检测 ROM 名称和版本
 *
 */
public final class RomDetector {

    /**
     * Null means not yet computed; an empty string means computed with no match, which the null
     * check also treats as final.
     */
    public static volatile String romName;
    public static volatile String romVersion;
    /**
     * Boxed Boolean so that null can mark an unchecked state distinct from a cached false.
     */
    public static volatile Boolean HARMONY_CACHE;
    public static volatile Boolean MAGIC_OS_CACHE;

    /**
     * 获取 ROM 名称
     *
     * @return ROM 名称，未识别时返回空字符串
     */
    public static String getRomName() {
        // These debug log lines run on every call, before the cache check, so each call still
        // reads all the listed properties.
        Log.d("RomDebug", "ro.vivo.os.version = " + SystemPropertyReader.getProperty("ro.vivo.os.version", ""));
        Log.d("RomDebug", "ro.vivo.os.release = " + SystemPropertyReader.getProperty("ro.vivo.os.release", ""));
        Log.d("RomDebug", "ro.vivo.rom.version = " + SystemPropertyReader.getProperty("ro.vivo.rom.version", ""));
        Log.d("RomDebug", "ro.vivo.os.name = " + SystemPropertyReader.getProperty("ro.vivo.os.name", ""));
        Log.d("RomDebug", "ro.vivo.product.version = " + SystemPropertyReader.getProperty("ro.vivo.product.version", ""));
        Log.d("RomDebug", "ro.vivo.build.version = " + SystemPropertyReader.getProperty("ro.vivo.build.version", ""));
        Log.d("RomDebug", "ro.oppo.version = " + SystemPropertyReader.getProperty("ro.oppo.version", ""));
        Log.d("RomDebug", "ro.build.version.opporom = " + SystemPropertyReader.getProperty("ro.build.version.opporom", ""));
        Log.d("RomDebug", "ro.oplus.version = " + SystemPropertyReader.getProperty("ro.oplus.version", ""));
        Log.d("RomDebug", "ro.oplus.image.my_manifest.version = " + SystemPropertyReader.getProperty("ro.oplus.image.my_manifest.version", ""));
        Log.d("RomDebug", "ro.build.display.id = " + SystemPropertyReader.getProperty("ro.build.display.id", ""));
        Log.d("RomDebug", "Build.DISPLAY = " + android.os.Build.DISPLAY);
        if (romName != null) {
            return romName;
        }
        // Order decides the label when several markers are present: the Harmony check wins over
        // all later ones, and isMagicOs is tried before isColorOs, so a device matching both gets
        // the earlier label.
        if (isHarmonyOs()) {
            romName = "HarmonyOS";
        } else if (!TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.mi.os.version.name", ""))) {
            romName = "HyperOS";
        } else if (!TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.mi.os.version.name", "")) 
                || isHarmonyOs() 
                || TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.miui.ui.version.name", "")) ? false : true) {
            romName = "MIUI";
        } else if (!isHarmonyOs() 
                && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.vivo.os.name", "")) 
                && SystemPropertyReader.getProperty("ro.vivo.os.name", "").toLowerCase().contains("origin")) {
            romName = "OriginOS";
        } else if (!isHarmonyOs() 
                && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.vivo.os.name", "")) 
                && SystemPropertyReader.getProperty("ro.vivo.os.name", "").toLowerCase().contains("funtouch") ? true : false) {
            romName = "FuntouchOS";
        } else if (isMagicOs()) {
            romName = "MagicOS";
        } else if (isColorOs()) {
            romName = "ColorOS";
        } else if (!isHarmonyOs() && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.realme.ui.version", "")) ? true : false) {
            romName = "RealmeUI";
        } else if (!isHarmonyOs() && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.meizu.build.version", "")) ? true : false) {
            romName = "Flyme";
        } else if (!isHarmonyOs() && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.samsung.ui.version", "")) ? true : false) {
            romName = "OneUI";
        } else {
            // An empty string, not null, is stored so the next call returns at the cache check.
            romName = "";
        }
        return romName;
    }

    /**
     * 获取 ROM 版本号
     *
     * @return ROM 版本号，未识别时返回空字符串
     */
    public static String getRomVersion() {
        if (romVersion != null) {
            return romVersion;
        }

        // Start value kept when a branch finds nothing, e.g. the name-based fallback whose regex
        // does not match.
        String version = "unknown";
        if (isHarmonyOs()) {
            String harmonyVersion = SystemPropertyReader.getProperty("ro.build.version.harmony", "");
            if (!TextUtils.isEmpty(harmonyVersion)) {
                version = harmonyVersion;
            } else {
                String osVersion = "unknown";
                try {
                    // If BuildEx or its field is missing, any Throwable falls back to the
                    // ro.huawei.os.version property, and a null field value does too.
                    Object value = Class.forName("android.os.BuildEx")
                            .getDeclaredField("OS_VERSION").get(null);
                    if (value != null) {
                        osVersion = value.toString();
                    } else {
                        osVersion = SystemPropertyReader.getProperty("ro.huawei.os.version", "unknown");
                    }
                } catch (Throwable ignored) {
                    osVersion = SystemPropertyReader.getProperty("ro.huawei.os.version", "unknown");
                }
                version = osVersion;
            }
        } else {
            if (!TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.mi.os.version.name", ""))) {
                version = SystemPropertyReader.getProperty("ro.mi.os.version.name", "");
                if (TextUtils.isEmpty(version)) {
                    version = "unknown";
                }
            } else if ((TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.mi.os.version.name", ""))) 
                    && !isHarmonyOs() 
                    && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.miui.ui.version.name", "")) ? true : false) {
                version = SystemPropertyReader.getProperty("ro.miui.ui.version.name", "");
                version = TextUtils.isEmpty(version) ? "unknown" : version.trim();
            } else if (!isHarmonyOs() 
                    && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.vivo.os.name", "")) 
                    && SystemPropertyReader.getProperty("ro.vivo.os.name", "").toLowerCase().contains("origin")) {
                // The release property is tried first, then rom.version; only when both are empty
                // is ro.vivo.os.name parsed instead.
                String versionStr = SystemPropertyReader.getProperty("ro.vivo.os.release", "");
                if (TextUtils.isEmpty(versionStr)) {
                    versionStr = SystemPropertyReader.getProperty("ro.vivo.rom.version", "");
                }
                if (!TextUtils.isEmpty(versionStr)) {
                    // Captures the dotted number after the token, ignoring case and optional
                    // spaces: "originos 4" gives "4", which gets ".0" appended to read "4.0",
                    // while "originos3.1" keeps "3.1".
                    java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?i)originos\\s*(\\d+(?:\\.\\d+)*)").matcher(versionStr);
                    if (matcher.find()) {
                        String majorVersion = matcher.group(1).trim();
                        if (majorVersion.matches("\\d+")) {
                            version = majorVersion + ".0";
                        } else {
                            version = majorVersion;
                        }
                    } else {
                        // Without a match, the listed tokens are removed case-insensitively and
                        // the rest is trimmed, so a token followed by " 2.0" becomes "2.0"; if
                        // nothing remains the version is "unknown".
                        versionStr = versionStr.replaceAll("(?i)originos|ocean|vivo", "").trim();
                        version = TextUtils.isEmpty(versionStr) ? "unknown" : versionStr;
                    }
                } else {
                    String osName = SystemPropertyReader.getProperty("ro.vivo.os.name", "");
                    if (!TextUtils.isEmpty(osName)) {
                        // If the name has no number after the token, version keeps its "unknown"
                        // start value.
                        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?i)originos\\s*(\\d+(?:\\.\\d+)*)").matcher(osName);
                        if (matcher.find()) {
                            String majorVersion = matcher.group(1).trim();
                            if (majorVersion.matches("\\d+")) {
                                version = majorVersion + ".0";
                            } else {
                                version = majorVersion;
                            }
                        }
                    }
                }
            } else if (!isHarmonyOs() 
                    && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.vivo.os.name", "")) 
                    && SystemPropertyReader.getProperty("ro.vivo.os.name", "").toLowerCase().contains("funtouch") ? true : false) {
                // product.version is preferred; build.version is read only when it is empty.
                String vivoVersion = SystemPropertyReader.getProperty("ro.vivo.product.version", "");
                if (TextUtils.isEmpty(vivoVersion)) {
                    vivoVersion = SystemPropertyReader.getProperty("ro.vivo.build.version", "");
                }
                version = TextUtils.isEmpty(vivoVersion) ? "unknown" : vivoVersion.trim();
            } else if (isMagicOs()) {
                // Three sources are tried in order: the magic10 property, ro.build.version.magic,
                // then Build.DISPLAY.
                String magicVersion = SystemPropertyReader.getProperty("ro.honor.magic10.version", "");
                if (TextUtils.isEmpty(magicVersion)) {
                    magicVersion = SystemPropertyReader.getProperty("ro.build.version.magic", "");
                }
                if (TextUtils.isEmpty(magicVersion)) {
                    magicVersion = android.os.Build.DISPLAY;
                }
                version = TextUtils.isEmpty(magicVersion) ? "unknown" : magicVersion.trim();
            } else if (isColorOs()) {
                String colorOsVersion = SystemPropertyReader.getProperty("ro.oppo.version", "");
                if (!TextUtils.isEmpty(colorOsVersion)) {
                    version = colorOsVersion.trim();
                } else {
                    String opporomVersion = SystemPropertyReader.getProperty("ro.build.version.opporom", "");
                    if (!TextUtils.isEmpty(opporomVersion)) {
                        version = opporomVersion.trim();
                    } else if (!TextUtils.isEmpty(android.os.Build.DISPLAY)) {
                        // Build.DISPLAY is not trimmed here; the final normalization below trims
                        // it.
                        version = android.os.Build.DISPLAY;
                    } else {
                        version = "unknown";
                    }
                }
            } else if (!isHarmonyOs() && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.realme.ui.version", "")) ? true : false) {
                version = SystemPropertyReader.getProperty("ro.realme.ui.version", "");
                version = TextUtils.isEmpty(version) ? "unknown" : version.trim();
            } else if (!isHarmonyOs() && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.meizu.build.version", "")) ? true : false) {
                version = SystemPropertyReader.getProperty("ro.meizu.build.version", "");
                version = TextUtils.isEmpty(version) ? "unknown" : version.trim();
            } else if (!isHarmonyOs() && !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.samsung.ui.version", "")) ? true : false) {
                version = SystemPropertyReader.getProperty("ro.samsung.ui.version", "");
                version = TextUtils.isEmpty(version) ? "unknown" : version.trim();
            } else {
                // Unrecognized builds yield an empty version, matching the empty name from
                // getRomName.
                version = "";
            }
        }

        // Trims the result of every branch and turns an empty one into "", which is then cached; a
        // value of "unknown" is cached as is.
        romVersion = TextUtils.isEmpty(version) ? "" : version.trim();
        return romVersion;
    }

    /**
     * 是否为 ColorOS
     *
     * @return true 表示为 ColorOS
     */
    public static boolean isColorOs() {
        // A Harmony result overrides every other marker, including the brand checks.
        if (isHarmonyOs()) {
            return false;
        }
        // Any one non-empty property, or a lowercased BRAND or MANUFACTURER containing the matched
        // substring, is enough; nothing is cached, so each call reads these again.
        return !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.oppo.version", ""))
                || !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.build.version.opporom", ""))
                || !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.oplus.image.my_manifest.version", ""))
                || android.os.Build.BRAND.toLowerCase().contains("oppo")
                || android.os.Build.MANUFACTURER.toLowerCase().contains("oppo");
    }

    /**
     * 是否为 HarmonyOS
     *
     * @return true 表示为 HarmonyOS
     */
    public static boolean isHarmonyOs() {
        if (HARMONY_CACHE != null) {
            return HARMONY_CACHE;
        }

        // A "harmony" value in either brand-type property, ignoring case, or any non-empty Harmony
        // version property settles it without reflection.
        boolean result = "harmony".equalsIgnoreCase(SystemPropertyReader.getProperty("ro.build.os_type", ""))
                || !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.build.version.harmony", ""))
                || "harmony".equalsIgnoreCase(SystemPropertyReader.getProperty("ro.huawei.os.brand", ""));

        if (!result) {
            try {
                // Reflection is the fallback only when the properties say no; if BuildEx or
                // OS_BRAND is absent, the Throwable is swallowed and the result stays false.
                Object value = Class.forName("android.os.BuildEx")
                        .getDeclaredField("OS_BRAND").get(null);
                result = value != null && "harmony".equalsIgnoreCase(value.toString());
            } catch (Throwable ignored) {
                // ignored
            }
        }

        // A false result is cached too, so the reflection runs only on the first call unless two
        // threads race on it.
        HARMONY_CACHE = result;
        return result;
    }

    /**
     * 是否为 MagicOS
     *
     * @return true 表示为 MagicOS
     */
    public static boolean isMagicOs() {
        if (MAGIC_OS_CACHE != null) {
            return MAGIC_OS_CACHE;
        }

        // Short-circuits to false when isHarmonyOs is true, without reading the properties or
        // BRAND.
        boolean result = !isHarmonyOs()
                && (!TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.honor.magic10.version", ""))
                || !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.build.version.magic", ""))
                || android.os.Build.BRAND.toLowerCase().contains("honor"));

        MAGIC_OS_CACHE = result;
        return result;
    }

    /**
     * Null or empty becomes "unknown"; anything else is returned trimmed.
     */
    public static String trimOrUnknown(String str) {
        return TextUtils.isEmpty(str) ? "unknown" : str.trim();
    }

    /**
     * Wraps the hidden android.os.SystemProperties.get(String, String) so callers get a plain
     * string with a default.
     */
    public static final class SystemPropertyReader {
        public static Method getMethod;

        static {
            // Resolved once at class load; if the class or method is unavailable, getMethod stays
            // null and every lookup returns its default.
            try {
                getMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class);
            } catch (Throwable ignored) {
                // 属性反射访问失败不影响后续空值兜底
            }
        }

        public static String getProperty(String key, String defaultValue) {
            try {
                if (getMethod != null) {
                    // Any invoke or cast failure also ends at the default value below, so a
                    // property read does not throw to its caller.
                    return (String) getMethod.invoke(null, key, defaultValue);
                }
            } catch (Throwable ignored) {
                // 属性反射访问失败不影响后续空值兜底
            }
            return defaultValue;
        }
    }
}

/*
 * Sends error records to a CrashPlugin that is created by class name on first use, through a
 * single instance held by a nested holder class. The enabled field is computed once, in the
 * constructor, by passing a name decoded from the start of ENCODED to AvailabilityChecker. insert
 * returns at once when enabled is false. Otherwise it creates the plugin if there is none yet and
 * passes the throwable, code and message to PluginInvoker. The static accessors return state only
 * when their flag check passes, and null or false otherwise.
 */
package cn.zalretro.adsuyi.tsplugin.adapter;

import cn.zalretro.adsuyi.internal.support.helper.HelperCodec;
import cn.zalretro.adsuyi.ad.listener.ListenerValues;
import cn.zalretro.adsuyi.adapter.baidu.AvailabilityChecker;
import cn.zalretro.adsuyi.adapter.baidu.common.BaiduValues;
import cn.zalretro.adsuyi.adapter.gdt.bridge.GdtCodec;
import cn.zalretro.adsuyi.adapter.gdt.bridge.InstanceFactory;
import cn.zalretro.adsuyi.adapter.toutiao.bridge.ToutiaoValues;
import cn.zalretro.adsuyi.common.core.CoreValues;
import cn.zalretro.adsuyi.tsplugin.CrashPlugin;
import cn.zalretro.adsuyi.PluginInvoker;
import cn.belrivel.jiachangcai.classify.fragment.ClassifyCodec;
import cn.belrivel.jiachangcai.home.fragment.HomeFragmentValues;
import cn.belrivel.jiachangcai.home.model.bean.HomeBeanValues;
import cn.belrivel.jiachangcai.home.model.bean.HomeBeanCodec;
import cn.belrivel.jiachangcai.story.bean.StoryValues;
import cn.belrivel.jiachangcai.story.bean.StoryCodec;
import cn.belrivel.jiachangcai.support.adapter.SupportAdapterValues;
import cn.belrivel.jiachangcai.support.widget.WidgetValues;

/**
 * 崩溃插件适配器
 */
public class CrashPluginAdapter{

    // 编码后的字符串数据
    private static final short[] ENCODED = {2892, 2881, 2817, 2894, 2891, 2882, 2880, 2893, 2886, 2883, 2890, 2907, 2880,
            2911, 2817, 2907, 2890, 2908, 2907, 2911, 2883, 2906, 2888, 2886, 2881, 2817, 2911, 2909, 2880, 2903, 2902,
            2817, 2924, 2909, 2894, 2908, 2887, 2943, 2883, 2906, 2888, 2886, 2881, 2918, 2882, 2911, 2883, 1965, 1952,
            2016, 1967, 1962, 1955, 1953, 1964, 1959, 1954, 1963, 1978, 1953, 1982, 2016, 1978, 1963, 1981, 1978, 1982,
            1954, 1979, 1961, 1959, 1952, 2016, 1982, 1980, 1953, 1974, 1975, 2016, 1933, 1980, 1967, 1981, 1958, 1950,
            1954, 1979, 1961, 1959, 1952, 1927, 1955, 1982, 1954};

    /**
     * Stays null until insert creates it. If creation fails, it stays null and the next insert
     * call tries again.
     */
    private CrashPlugin plugin;
    /**
     * Computed once per instance during construction and never changed after that.
     */
    private final boolean enabled = AvailabilityChecker.isAvailable(HomeBeanCodec.decode(encoded(), 0,
            ToutiaoValues.MASK ^ 0x1e1, 2863));

    /**
     * The JVM initializes this nested class on the first INSTANCE.get call, so the adapter is
     * built lazily and only once.
     */
    private static class INSTANCE{
        private static CrashPluginAdapter instance = new CrashPluginAdapter();

        private INSTANCE() {
            if (HelperCodec.flag() <= 0) {
                Double d = Double.decode(CoreValues.transform("oMS"));
                System.out.println(d);
            }
        }

        public static CrashPluginAdapter get() {
            // Returns the singleton only when HomeBeanValues.flag() is positive, and null
            // otherwise.
            return HomeBeanValues.flag() > 0 ? instance : null;
        }
    }

    public static CrashPluginAdapter getInstance() {
        // Goes through two checks, one in holderInstance and one in INSTANCE.get, so callers get
        // null unless both pass.
        return holderInstance();
    }

    public static CrashPlugin pluginOf(Object o) {
        // Casts o, so passing anything other than a CrashPluginAdapter throws ClassCastException
        // when the check passes. A null result makes insert treat the plugin as not yet created.
        return StoryCodec.flag() < 0 ? ((CrashPluginAdapter) o).plugin : null;
    }

    public static boolean isEnabled(Object o) {
        // Returning false here makes insert exit before it does any work.
        return BaiduValues.flag() > 0 ? ((CrashPluginAdapter) o).enabled : false;
    }

    public static short[] encoded() {
        // Returns the same ENCODED array object, not a copy.
        return HomeFragmentValues.flag() >= 0 ? ENCODED : null;
    }

    public static CrashPluginAdapter holderInstance() {
        return ListenerValues.flag() < 0 ? INSTANCE.get() : null;
    }

    private CrashPluginAdapter() {
        if (SupportAdapterValues.flag() <= 0) {
            Long l = Long.valueOf(StoryValues.transform("pPNOAnXaZa78ONYpMix"));
            System.out.println(l);
        }
        if (ClassifyCodec.flag() >= 0) {
            float parseFloat = Float.parseFloat(HomeFragmentValues.transform("7L8WRaAKUoqI"));
            System.out.println(parseFloat);
        }
    }

    /**
     * 插入错误日志
     * @param t 异常
     * @param code 错误码
     * @param msg 错误信息
     */
    public void insert(Throwable t , long code , String msg) {
        try {
            // An early return skips both plugin creation and dispatch.
            if (!isEnabled(this)) {
                return;
            }
            // 首次使用时按类名创建插件
            if (pluginOf(this) == null) {
                // Reads from index 47, the start of the second run of values in ENCODED. The first
                // 47 values are used for the enabled check.
                String pluginClass = HelperCodec.decode(encoded(), 47, HomeBeanCodec.MASK ^ 0xffffff4e, 1998);
                // A failed creation or a failed cast throws, the catch below drops it, and plugin
                // stays null.
                plugin = (CrashPlugin) InstanceFactory.create(pluginClass);
            }
            // Checks again because the creation step above may have left plugin null.
            if (pluginOf(this) != null) {
                // Any exception from the plugin is caught and dropped, so insert does not pass it
                // on to the caller.
                PluginInvoker.insert(pluginOf(this) , t, code, msg);
            }
        }catch (Exception ignored) {}
        if (GdtCodec.flag() >= 0) {
            long parseLong = Long.parseLong(WidgetValues.transform("Jy11Cb"));
            System.out.println(parseLong);
        }
    }


}

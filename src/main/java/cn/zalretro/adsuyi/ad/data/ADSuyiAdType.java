/*
 * Defines the ad type names as string constants, each decoded once, when the interface is
 * initialized, from the shared ENCODED array. Each constant passes ENCODED, a start index, a key
 * made by XOR-ing another class's MASK with a literal, and a further number to a decode method
 * from a different codec class. ENCODED is declared first because interface fields are initialized
 * in textual order, so the array is already filled when the decode calls run. Start indexes differ
 * per constant (0, 6, 21, 28, 32, 45, 58, 70, 75, 84), so each one reads its own part of the
 * array.
 */
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.internal.common.CommonCodec;
import cn.zalretro.adsuyi.internal.misc.MiscValues;
import cn.zalretro.adsuyi.ad.adapter.AdapterValues;
import cn.zalretro.adsuyi.ad.adapter.bean.BeanValues;
import cn.zalretro.adsuyi.ad.adapter.listener.ListenerCodec;
import cn.zalretro.adsuyi.adapter.gdt.bridge.GdtCodec;
import cn.zalretro.adsuyi.adapter.ksad.common.KsadCodec;
import cn.zalretro.adsuyi.adapter.calrizo.bridge.CalrizoCodec;
import cn.zalretro.adsuyi.bridge.base.BridgeCodec;
import cn.zalretro.adsuyi.common.core.CoreValues;
import cn.zalretro.adsuyi.util.UtilCodec;
import cn.belrivel.jiachangcai.classify.fragment.ClassifyCodec;
import cn.belrivel.jiachangcai.home.model.bean.HomeBeanValues;
import cn.belrivel.jiachangcai.story.bean.StoryCodec;
import cn.belrivel.jiachangcai.support.adapter.SupportAdapterValues;
import cn.belrivel.jiachangcai.support.manager.ManagerCodec;
import cn.belrivel.jiachangcai.support.utils.UtilsValues;

/**
 * Holds only constants, which callers read as ADSuyiAdType.TYPE_BANNER and so on. They are
 * computed by method calls, so they are not compile-time constants: reading any of them triggers
 * initialization of the interface, and that runs every decode call at once.
 */
public interface ADSuyiAdType {

    /**
     * 编码后的字符串数据
     */
    public static final short[] ENCODED = {2771, 2768, 2783, 2783, 2772, 2755, 547, 559, 558, 564, 549, 558, 564, 545, 556, 556, 553, 545,
            558, 547, 549, 1629, 1611, 1624, 1614, 1615, 1622, 1629, 1672, 1666, 1665, 1689, 2179, 2192, 2185, 2185,
            2198, 2182, 2199, 2176, 2176, 2187, 2195, 2186, 2177, 1533, 1530, 1530, 1521, 1510, 1530, 1531, 1504, 1533,
            1527, 1521, 1525, 1520, 494, 489, 499, 482, 501, 500, 499, 494, 499, 494, 486, 491, 2194, 2185, 2197, 2200,
            2191, 1851, 1836, 1854, 1832, 1851, 1837, 1855, 1830, 1837, 867, 864, 892, 881, 867, 888, 881, 884};

    /**
     * 横幅
     */
    public static final String TYPE_BANNER = ListenerCodec.decode(ENCODED, 0, CommonCodec.MASK ^ 0xcf, 2737);

    /**
     * 插屏
     */
    public static final String TYPE_INTERSTITIAL = StoryCodec.decode(ENCODED, 58, AdapterValues.MASK ^ 0xffffffda, 391);

    /**
     * 开屏
     */
    public static final String TYPE_SPLASH = ClassifyCodec.decode(ENCODED, 84, HomeBeanValues.MASK ^ 0xfffffe61, 784);

    /**
     * 信息流
     */
    public static final String TYPE_FLOW = UtilCodec.decode(ENCODED, 28, BeanValues.MASK ^ 0x385, 1774);

    /**
     * 激励视频
     */
    public static final String TYPE_REWARD_VOD = CalrizoCodec.decode(ENCODED, 75, SupportAdapterValues.MASK ^ 0x2d2, 1865);

    /**
     * 全屏视频
     */
    public static final String TYPE_FULLSCREEN_VOD = KsadCodec.decode(ENCODED, 32, ListenerCodec.MASK ^ 0x23c, 2277);

    /**
     * Draw视频
     */
    public static final String TYPE_DRAW_VOD = ManagerCodec.decode(ENCODED, 21, UtilsValues.MASK ^ 0xfffffee0, 1593);

    /**
     * 内容联盟
     */
    public static final String TYPE_CONTENT_ALLIANCE = CommonCodec.decode(ENCODED, 6, CoreValues.MASK ^ 0x3ea, 576);

    /**
     * 应用内通知
     */
    public static final String TYPE_INNER_NOTICE = GdtCodec.decode(ENCODED, 45, MiscValues.MASK ^ 0x3de, 1428);

    /**
     * 其他
     */
    public static final String TYPE_OTHER = BridgeCodec.decode(ENCODED, 70, UtilsValues.MASK ^ 0xfffffee2, 2301);

}

package cn.zalretro.adsuyi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.AdTypes;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The msad and welbetia adapters reached as the app reaches them: the app's ad objects with
 * setOnlySupportPlatform after ADSuyiSdk's init, each ad loaded, shown, clicked and closed.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MsadWelbetiaAdapterTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> platforms() {
        return Arrays.asList(new Object[][]{{"msad"}, {"welbetia"}});
    }

    private final String platform;
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private FragmentActivity activity;
    private FrameLayout container;

    public MsadWelbetiaAdapterTest(String platform) {
        this.platform = platform;
    }

    @Before
    public void setUp() {
        ADSuyiSdk.getInstance().init(RuntimeEnvironment.getApplication(),
                new ADSuyiInitConfig.Builder().appId("test-app").build());
        idle();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        idle();
    }

    @Test
    public void splashIsShownClickedAndSkipped() {
        ADSuyiSplashAd splashAd = new ADSuyiSplashAd(activity);
        splashAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(720, 1000)).build());
        splashAd.setOnlySupportPlatform(platform);
        splashAd.setListener(recorder(ADSuyiSplashAdListener.class));
        splashAd.loadOnly(platform + "-splash");
        idle();
        assertEquals(List.of("onAdReceive"), events);

        splashAd.showSplash(container);
        idle();
        View ad = adView(container);
        assertEquals(1000, ad.getLayoutParams().height);
        ad.performClick();
        text(container, "跳过").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdSkip", "onAdClose"), withoutTicks());
    }

    @Test
    public void bannerIsShownClickedAndClosedThenItsPositionRestsForTheAdFreeTime() {
        FrameLayout bannerContainer = new FrameLayout(activity);
        container.addView(bannerContainer);
        ADSuyiBannerAd bannerAd = new ADSuyiBannerAd(activity, bannerContainer);
        bannerAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(640, 100)).build());
        bannerAd.setOnlySupportPlatform(platform);
        bannerAd.setCloseAdFreeDuration(60);
        bannerAd.setListener(recorder(ADSuyiBannerAdListener.class));
        String posId = platform + "-banner";
        bannerAd.loadAd(posId);
        idle();
        adView(bannerContainer).performClick();
        text(bannerContainer, "关闭").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdClose"), events);
        assertEquals(null, find(bannerContainer, "广告"));

        bannerAd.loadAd(posId);
        idle();
        assertEquals("onAdFailed", events.get(events.size() - 1));
        assertEquals(-1002, ((ADSuyiError) lastArgs.get("onAdFailed")[0]).getCode());
    }

    @Test
    public void nativeExpressIsRenderedShownClickedAndClosed() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(600, 0)).build());
        nativeAd.setOnlySupportPlatform(platform);
        nativeAd.setListener(recorder(ADSuyiNativeAdListener.class));
        nativeAd.loadAd(platform + "-native", 1);
        idle();
        @SuppressWarnings("unchecked")
        List<ADSuyiNativeAdInfo> infos = (List<ADSuyiNativeAdInfo>) lastArgs.get("onAdReceive")[0];
        ADSuyiNativeExpressAdInfo express = (ADSuyiNativeExpressAdInfo) infos.get(0);
        // As BaseAdItemQuickAdapter.setExpressAd does it.
        FrameLayout itemContainer = new FrameLayout(activity);
        container.addView(itemContainer);
        itemContainer.addView(express.getNativeExpressAdView(itemContainer));
        express.render(itemContainer);
        idle();
        adView(itemContainer).performClick();
        text(itemContainer, "关闭").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onRenderSuccess", "onAdExpose", "onAdClick", "onAdClose"), sortedRender());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void selfRenderNativeIsBoundShownClickedAndClosed() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        ADSuyiNativeAdListener listener = recorder(ADSuyiNativeAdListener.class);
        nativeAd.setListener(listener);
        // The core asks positions for template ads only; a self-render position goes through the
        // same loader interface the core uses.
        String posId = platform + "-feed";
        ADSuyiAdapterLoader loader = ADSuyiSdk.getInstance().getInitedPlatforms(activity).get(platform)
                .getSuyiAdapterLoader(AdTypes.FLOW);
        loader.loadAd(nativeAd, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform(platform), posId,
                new ADSuyiPlatformPosId(posId, ADSuyiPlatformPosId.RENDER_NATIVE, null), 1), listener);
        idle();
        ADSuyiNativeFeedAdInfo feed = (ADSuyiNativeFeedAdInfo) ((List<?>) lastArgs.get("onAdReceive")[0]).get(0);
        assertTrue(!feed.isNativeExpress() && feed.getTitle() != null && feed.getPlatformIcon() != 0);
        // As BaseAdItemQuickAdapter.setNativeAd does it.
        FrameLayout adContainer = new FrameLayout(activity);
        TextView action = new TextView(activity);
        ImageView close = new ImageView(activity);
        adContainer.addView(action);
        adContainer.addView(close);
        container.addView(adContainer);
        action.setText(feed.getCtaText());
        feed.registerCloseView(close);
        feed.registerViewForInteraction(adContainer, adContainer, action);
        idle();
        action.performClick();
        close.performClick();
        idle();
        events.remove("onRenderSuccess");
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdClose"), events);
        assertEquals("了解详情", action.getText().toString());
    }

    @Test
    public void nativeExpressBidWinAndLossNoticesReachTheNetwork() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setOnlySupportPlatform(platform);
        nativeAd.setListener(recorder(ADSuyiNativeAdListener.class));
        nativeAd.loadAd(platform + "-native-bid", 1);
        idle();
        ADBaseNativeInfo info = (ADBaseNativeInfo) ((List<?>) lastArgs.get("onAdReceive")[0]).get(0);
        String tag = platform.equals("msad") ? "MeishuSdk" : "HXSdk";

        ShadowLog.clear();
        info.setBidCallback(bid(notice -> notice.sendWinNotice(new ArrayList<>(List.of(2.0, 1.5)))));
        assertTrue(lastLog(tag), lastLog(tag).startsWith("win notice") && lastLog(tag).contains("150"));

        ShadowLog.clear();
        info.setBidCallback(bid(notice -> notice.sendLossNotice(1, new ArrayList<>(List.of(3.0, 1.0)))));
        assertTrue(lastLog(tag), lastLog(tag).startsWith("loss notice") && lastLog(tag).contains("300"));
    }

    @Test
    public void splashBannerInterstitialAndRewardLoadersHandBidNoticesToTheNetwork() {
        bid(AdTypes.SPLASH, new ADSuyiSplashAd(activity), ADSuyiSplashAdListener.class);
        bid(AdTypes.BANNER, new ADSuyiBannerAd(activity, container), ADSuyiBannerAdListener.class);
        bid(AdTypes.INTERSTITIAL, new ADSuyiInterstitialAd(activity), ADSuyiInterstitialAdListener.class);
        bid(AdTypes.REWARD_VOD, new ADSuyiRewardVodAd(activity), ADSuyiRewardVodAdListener.class);
    }

    /** Loads through the loader interface the core uses, then gives the loader a win and a loss. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bid(String adType, BaseAdLoader ad, Class<?> listenerType) {
        Object listener = recorder(listenerType);
        ad.setListener((ADSuyiAdListener) listener);
        String posId = platform + "-bid-" + adType;
        ADSuyiAdapterLoader loader = ADSuyiSdk.getInstance().getInitedPlatforms(activity).get(platform)
                .getSuyiAdapterLoader(adType);
        loader.loadAd(ad, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform(platform), posId,
                new ADSuyiPlatformPosId(posId, ADSuyiPlatformPosId.RENDER_EXPRESS, null), 1), listener);
        idle();
        String tag = platform.equals("msad") ? "MeishuSdk" : "HXSdk";

        ShadowLog.clear();
        ((ADBaseLoader) loader).adapterBiddingCentResult(99, new ArrayList<>(List.of(200, 150)));
        assertTrue(adType + ": " + lastLog(tag), lastLog(tag).startsWith("win notice") && lastLog(tag).contains("150"));

        ShadowLog.clear();
        ((ADBaseLoader) loader).adapterBiddingCentResult(1, new ArrayList<>(List.of(300, 100)));
        assertTrue(adType + ": " + lastLog(tag), lastLog(tag).startsWith("loss notice") && lastLog(tag).contains("300"));
    }

    @Test
    public void interstitialIsShownClickedAndClosed() {
        ADSuyiInterstitialAd interstitialAd = new ADSuyiInterstitialAd(activity);
        interstitialAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(600, 800)).build());
        interstitialAd.setOnlySupportPlatform(platform);
        interstitialAd.setListener(recorder(ADSuyiInterstitialAdListener.class));
        interstitialAd.loadAd(platform + "-interstitial");
        idle();
        ((ADSuyiInterstitialAdInfo) lastArgs.get("onAdReceive")[0]).showInterstitial(activity);
        idle();
        View decor = dialogRoot();
        adView(decor).performClick();
        text(decor, "关闭").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdReady", "onAdExpose", "onAdClick", "onAdClose"), events);
        assertEquals(null, find(decor, "广告"));
    }

    @Test
    public void rewardVideoRewardsAfterPlayingThenCloses() {
        ADSuyiRewardVodAd rewardAd = new ADSuyiRewardVodAd(activity);
        rewardAd.setOnlySupportPlatform(platform);
        rewardAd.setListener(recorder(ADSuyiRewardVodAdListener.class));
        rewardAd.loadAd(platform + "-reward");
        idle();
        ((ADSuyiRewardVodAdInfo) lastArgs.get("onAdReceive")[0]).showRewardVod(activity);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View decor = dialogRoot();
        adView(decor).performClick();
        text(decor, "关闭").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onVideoComplete", "onReward", "onAdClick", "onAdClose"), events);
    }

    // ---- helpers

    private static ADSuyiBidAdapterCallback bid(Consumer<ADSuyiBidNotice> outcome) {
        return new ADSuyiBidAdapterCallback() {
            @Override
            public void onSuccess(ADSuyiBidResponsed response) {
                outcome.accept(response.getNotice());
            }

            @Override
            public void onFailed(String platform, String message) {
            }
        };
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            events.add(method.getName());
            lastArgs.put(method.getName(), args);
            return null;
        }));
    }

    private List<String> withoutTicks() {
        List<String> list = new ArrayList<>(events);
        list.removeIf("onADTick"::equals);
        return list;
    }

    /** Exposure and render success come in either order depending on the network. */
    private List<String> sortedRender() {
        List<String> list = new ArrayList<>(events);
        int render = list.indexOf("onRenderSuccess");
        int expose = list.indexOf("onAdExpose");
        if (render > expose && expose >= 0) {
            list.set(expose, "onRenderSuccess");
            list.set(render, "onAdExpose");
        }
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialogRoot() {
        return activity.getWindow().getDecorView();
    }

    /** The network's placeholder creative: the view holding the "广告" label. */
    private static View adView(View root) {
        return (View) text(root, "广告").getParent();
    }

    private static TextView text(View root, String prefix) {
        TextView found = find(root, prefix);
        assertNotNull("a view saying " + prefix, found);
        return found;
    }

    private static TextView find(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package cn.zalretro.adsuyi.adapter.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The noah adapter reached as the app reaches it: the app's ad objects pinned to "noah" (the
 * platform chooser's choice) after ADSuyiSdk's init; each ad type loaded, shown, clicked and
 * closed, and its win notice sent to the network at the ad's own price.
 */
@RunWith(RobolectricTestRunner.class)
public class NoahAdapterTest {

    private static final String PLATFORM = "noah";

    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private FragmentActivity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        ADSuyiSdk.getInstance().init(RuntimeEnvironment.getApplication(),
                new ADSuyiInitConfig.Builder().appId("test-app").build());
        idle();
        assertTrue(ADSuyiSdk.getInstance().getInitedPlatforms(RuntimeEnvironment.getApplication()).containsKey(PLATFORM));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        idle();
    }

    @Test
    public void splashIsShownClickedAndClosesWhenItsTimeIsOverOrWhenSkipped() {
        ADSuyiSplashAd splashAd = loadSplash("noah-splash");
        assertEquals(List.of("onAdReceive"), events);
        assertEquals(List.of("win notice slot=noah-splash price=100"), notices());

        splashAd.showSplash(container);
        idle();
        adView(container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdClose"), events);

        events.clear();
        FrameLayout second = new FrameLayout(activity);
        container.addView(second);
        loadSplash("noah-splash-2").showSplash(second);
        idle();
        text(second, "跳过").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClose"), events);
    }

    @Test
    public void bannerIsDrawnFromTheAdapterLayoutShownClickedAndClosed() {
        FrameLayout bannerContainer = new FrameLayout(activity);
        container.addView(bannerContainer);
        ADSuyiBannerAd bannerAd = new ADSuyiBannerAd(activity, bannerContainer);
        bannerAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(640, 100)).build());
        bannerAd.setOnlySupportPlatform(PLATFORM);
        bannerAd.setListener(recorder(ADSuyiBannerAdListener.class));
        bannerAd.loadAd("noah-banner");
        idle();
        TextView title = bannerContainer.findViewById(R.id.adsuyi_noah_banner_title);
        assertEquals("广告", title.getText().toString());
        assertEquals(100, bannerContainer.getChildAt(0).getLayoutParams().height);
        title.performClick();
        bannerContainer.findViewById(R.id.adsuyi_noah_im_close).performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdClose"), events);
        assertEquals(List.of("win notice slot=noah-banner price=100"), notices());
    }

    @Test
    public void nativeExpressIsShownClickedAndClosed() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setOnlySupportPlatform(PLATFORM);
        nativeAd.setListener(recorder(ADSuyiNativeAdListener.class));
        nativeAd.loadAd("noah-native", 1);
        idle();
        @SuppressWarnings("unchecked")
        List<ADSuyiNativeAdInfo> infos = (List<ADSuyiNativeAdInfo>) lastArgs.get("onAdReceive")[0];
        assertEquals(List.of("win notice slot=noah-native price=100"), notices());
        // As BaseAdItemQuickAdapter.setExpressAd does it.
        ADSuyiNativeExpressAdInfo express = (ADSuyiNativeExpressAdInfo) infos.get(0);
        FrameLayout itemContainer = new FrameLayout(activity);
        container.addView(itemContainer);
        itemContainer.addView(express.getNativeExpressAdView(itemContainer));
        express.render(itemContainer);
        idle();
        adView(itemContainer).performClick();
        text(itemContainer, "关闭").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void interstitialIsShownClickedAndClosed() {
        ADSuyiInterstitialAd interstitialAd = new ADSuyiInterstitialAd(activity);
        interstitialAd.setOnlySupportPlatform(PLATFORM);
        interstitialAd.setListener(recorder(ADSuyiInterstitialAdListener.class));
        interstitialAd.loadAd("noah-interstitial");
        idle();
        assertEquals(List.of("win notice slot=noah-interstitial price=100"), notices());
        ((ADSuyiInterstitialAdInfo) lastArgs.get("onAdReceive")[0]).showInterstitial(activity);
        idle();
        View decor = dialogRoot();
        adView(decor).performClick();
        text(decor, "关闭").performClick();
        idle();
        assertEquals(List.of("onAdReceive", "onAdReady", "onAdExpose", "onAdClick", "onAdClose"), events);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoRewardsAfterPlayingThenCloses() {
        ADSuyiRewardVodAd rewardAd = new ADSuyiRewardVodAd(activity);
        rewardAd.setOnlySupportPlatform(PLATFORM);
        rewardAd.setListener(recorder(ADSuyiRewardVodAdListener.class));
        rewardAd.loadAd("noah-reward");
        idle();
        assertEquals(List.of("win notice slot=noah-reward price=100"), notices());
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

    private ADSuyiSplashAd loadSplash(String posId) {
        ADSuyiSplashAd splashAd = new ADSuyiSplashAd(activity);
        splashAd.setOnlySupportPlatform(PLATFORM);
        splashAd.setListener(recorder(ADSuyiSplashAdListener.class));
        splashAd.loadOnly(posId);
        idle();
        return splashAd;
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

    /** The bidding notices the network received. */
    private static List<String> notices() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NoahSdk")) {
            if (item.msg.contains("notice")) {
                list.add(item.msg);
            }
        }
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The network's placeholder creative: the view holding the "广告 · …" label. */
    private static View adView(View root) {
        return (View) text(root, "广告 ·").getParent();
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

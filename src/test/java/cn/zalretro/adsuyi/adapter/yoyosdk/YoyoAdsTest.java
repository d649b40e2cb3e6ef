package cn.zalretro.adsuyi.adapter.yoyosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.support.event.InitEvent;
import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;
import cn.zalretro.adsuyi.core.base.LoaderAccess;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.quaralix.sdk.core.impl.PlaceholderAd;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The yoyosdk network through the app's own ad objects, with "yoyosdk" chosen in the platform
 * chooser after the app has started the ad SDK: each ad type loads, shows, is clicked and closed, and hears how it
 * did in the auction.
 */
@RunWith(RobolectricTestRunner.class)
public class YoyoAdsTest {

    private FragmentActivity activity;
    private FrameLayout root;
    private final List<String> events = new ArrayList<>();
    private final List<ADSuyiAdInfo> infos = new ArrayList<>();

    @Before
    public void setUp() {
        // The user agrees to the privacy terms: the app starts the ad SDK; then "yoyosdk" is picked
        // in the platform chooser.
        EventBus.getDefault().post(new InitEvent());
        ADSuyiADManager.ADPlatform = "yoyosdk";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        ShadowLog.clear();
    }

    @Test
    public void splashLoadsShowsIsClickedAndSkippedOrTimesOut() {
        ADSuyiSplashAd splash = new ADSuyiSplashAd(activity);
        splash.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        splash.setListener(splashListener());
        splash.loadOnly("yoyo-splash-1");
        idle();
        assertEquals(Arrays.asList("receive"), events);

        splash.showSplash(root);
        adView(root).performClick();
        findText(root, "跳过").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), events);
        assertNull(findText(root, "广告"));

        // A splash that is left alone closes when its show time is over.
        events.clear();
        root.removeAllViews();
        ADSuyiSplashAd second = new ADSuyiSplashAd(activity);
        second.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        second.setListener(splashListener());
        second.loadOnly("yoyo-splash-2");
        idle();
        second.showSplash(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAd.SPLASH_TIME));
        assertEquals(Arrays.asList("receive", "expose", "close"), events);
    }

    @Test
    public void bannerShowsInItsContainerAtTheAskedSizeIsClickedAndClosed() {
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        ADSuyiBannerAd banner = new ADSuyiBannerAd(activity, container);
        banner.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        banner.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(new ADSuyiAdSize(640, 100)).build());
        banner.setListener(bannerListener());
        banner.loadAd("yoyo-banner-1");
        idle();
        assertTrue(events.containsAll(Arrays.asList("receive", "expose")));
        View ad = adView(container);
        assertEquals(640, ad.getLayoutParams().width);
        assertEquals(100, ad.getLayoutParams().height);

        ad.performClick();
        findText(container, "关闭").performClick();
        assertEquals(Arrays.asList("click", "close"), events.subList(2, 4));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialAndRewardVideoCoverTheActivityUntilClosed() {
        ADSuyiInterstitialAd interstitial = new ADSuyiInterstitialAd(activity);
        interstitial.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        interstitial.setListener(interstitialListener());
        interstitial.loadAd("yoyo-interstitial-1");
        idle();
        assertEquals(Arrays.asList("receive", "ready"), events);
        ((ADSuyiInterstitialAdInfo) infos.get(0)).showInterstitial(activity);
        View decor = activity.getWindow().getDecorView();
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "ready", "expose", "click", "close"), events);
        assertNull(findText(decor, "广告"));

        events.clear();
        infos.clear();
        ADSuyiRewardVodAd reward = new ADSuyiRewardVodAd(activity);
        reward.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        reward.setListener(rewardListener());
        reward.loadAd("yoyo-reward-1");
        idle();
        ((ADSuyiRewardVodAdInfo) infos.get(0)).showRewardVod(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAd.VIDEO_TIME));
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "videoComplete", "reward", "click", "close"), events);
    }

    @Test
    public void nativeExpressAndSelfRenderAdsShowAndReportClickAndClose() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd express = new ADSuyiNativeAd(fragment);
        express.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        express.setListener(nativeListener());
        express.loadAd("yoyo-native-1");
        idle();
        assertEquals(Arrays.asList("receive"), events);
        ADSuyiNativeExpressAdInfo expressInfo = (ADSuyiNativeExpressAdInfo) infos.get(0);
        FrameLayout holder = new FrameLayout(activity);
        root.addView(holder);
        // As the app's list adapter shows an express ad.
        ADSuyiViewUtil.addAdViewToAdContainer(holder, expressInfo.getNativeExpressAdView(holder));
        expressInfo.render(holder);
        adView(holder).performClick();
        findText(holder, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), events);

        // The self-render kind, as the core asks for it for a slot set up for self-render.
        events.clear();
        infos.clear();
        ADSuyiNativeAd selfRender = new ADSuyiNativeAd(fragment);
        selfRender.setListener(nativeListener());
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadAd(selfRender, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("yoyosdk"),
                "yoyo-native-2", new ADSuyiPlatformPosId("yoyo-native-2", ADSuyiPlatformPosId.RENDER_NATIVE, null), 1),
                selfRender.getListener());
        idle();
        ADSuyiNativeFeedAdInfo info = (ADSuyiNativeFeedAdInfo) infos.get(0);
        assertEquals("广告", info.getTitle());
        assertEquals("查看详情", info.getCtaText());
        assertNotNull(activity.getDrawable(info.getPlatformIcon()));
        FrameLayout card = new FrameLayout(activity);
        Button cta = new Button(activity);
        TextView close = new TextView(activity);
        card.addView(info.getMediaView(card));
        card.addView(cta);
        card.addView(close);
        info.registerViewForInteraction(card, cta);
        info.registerCloseView(close);
        root.addView(card);
        idle();
        cta.performClick();
        close.performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), events);
    }

    @Test
    public void eachAdHearsItsAuctionWinAtTheSecondPriceOrItsLoss() {
        ADSuyiSplashAd splash = new ADSuyiSplashAd(activity);
        splash.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        splash.setListener(splashListener());
        splash.loadOnly("yoyo-splash-bid");
        ADSuyiBannerAd banner = new ADSuyiBannerAd(activity, root);
        banner.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        banner.setListener(bannerListener());
        banner.loadAd("yoyo-banner-bid");
        ADSuyiInterstitialAd interstitial = new ADSuyiInterstitialAd(activity);
        interstitial.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        interstitial.setListener(interstitialListener());
        interstitial.loadAd("yoyo-interstitial-bid");
        ADSuyiRewardVodAd reward = new ADSuyiRewardVodAd(activity);
        reward.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        reward.setListener(rewardListener());
        reward.loadAd("yoyo-reward-bid");
        idle();

        // The core's notices: 99 marks a win, any other value is the winner's price (cents).
        for (BaseAdLoader<?> ad : Arrays.<BaseAdLoader<?>>asList(splash, banner, interstitial, reward)) {
            ADBaseLoader<?, ?, ?> loader = (ADBaseLoader<?, ?, ?>) LoaderAccess.loaderOf(ad);
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(120, 180)));
            loader.adapterBiddingCentResult(300, new ArrayList<>(Arrays.asList(300)));
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            expected.add("bidWin bidder=adsuyi price=180");
            expected.add("bidLoss reason=1 bidder=adsuyi price=300");
        }
        assertEquals(expected, bidLog());

        // Native ads hear theirs through the bid callback the core sets on each info.
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        nativeAd.setListener(nativeListener());
        nativeAd.loadAd("yoyo-native-bid");
        idle();
        ShadowLog.clear();
        final List<ADSuyiBidResponsed> responses = new ArrayList<>();
        ((ADBaseNativeInfo<?>) infos.get(infos.size() - 1)).setBidCallback(new ADSuyiBidAdapterCallback() {
            @Override
            public void onSuccess(ADSuyiBidResponsed response) {
                responses.add(response);
            }

            @Override
            public void onFailed(String platform, String message) {
            }
        });
        responses.get(0).getNotice().sendWinNotice(new ArrayList<>(Arrays.asList(0.5)));
        responses.get(0).getNotice().sendLossNotice(250, new ArrayList<>(Arrays.asList(2.5)));
        assertEquals(Arrays.asList("bidWin bidder=adsuyi price=50", "bidLoss reason=1 bidder=adsuyi price=250"),
                bidLog());
    }

    @Test
    public void aRequestWithoutSlotIdFailsToTheApp() {
        ADSuyiBannerAd banner = new ADSuyiBannerAd(activity, root);
        banner.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        banner.setListener(bannerListener());
        banner.loadAd("");
        idle();
        assertEquals(Arrays.asList("failed"), events);
        assertEquals(0, root.getChildCount());
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> bidLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YoMoreAd")) {
            if (item.msg.startsWith("bid")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The placeholder ad's view: the one whose label says it is an ad. */
    private static View adView(View root) {
        return (View) findText(root, "广告").getParent();
    }

    private ADSuyiSplashAdListener splashListener() {
        return new ADSuyiSplashAdListener() {
            public void onAdReceive(ADSuyiAdInfo info) {
                events.add("receive");
            }

            public void onAdSkip(ADSuyiAdInfo info) {
                events.add("skip");
            }

            public void onADTick(long millisUntilFinished) {
            }

            public void onReward(ADSuyiAdInfo info) {
                events.add("reward");
            }

            public void onAdExpose(ADSuyiAdInfo info) {
                events.add("expose");
            }

            public void onAdClick(ADSuyiAdInfo info) {
                events.add("click");
            }

            public void onAdClose(ADSuyiAdInfo info) {
                events.add("close");
            }

            public void onAdFailed(ADSuyiError error) {
                events.add("failed");
            }
        };
    }

    private ADSuyiBannerAdListener bannerListener() {
        return new ADSuyiBannerAdListener() {
            public void onAdReceive(ADSuyiAdInfo info) {
                events.add("receive");
            }

            public void onAdExpose(ADSuyiAdInfo info) {
                events.add("expose");
            }

            public void onAdClick(ADSuyiAdInfo info) {
                events.add("click");
            }

            public void onAdClose(ADSuyiAdInfo info) {
                events.add("close");
            }

            public void onAdFailed(ADSuyiError error) {
                events.add("failed");
            }
        };
    }

    private ADSuyiInterstitialAdListener interstitialListener() {
        return new ADSuyiInterstitialAdListener() {
            public void onAdReady(ADSuyiInterstitialAdInfo info) {
                events.add("ready");
            }

            public void onAdReceive(ADSuyiInterstitialAdInfo info) {
                infos.add(info);
                events.add("receive");
            }

            public void onAdExpose(ADSuyiInterstitialAdInfo info) {
                events.add("expose");
            }

            public void onAdClick(ADSuyiInterstitialAdInfo info) {
                events.add("click");
            }

            public void onAdClose(ADSuyiInterstitialAdInfo info) {
                events.add("close");
            }

            public void onAdFailed(ADSuyiError error) {
                events.add("failed");
            }
        };
    }

    private ADSuyiRewardVodAdListener rewardListener() {
        return new ADSuyiRewardVodAdListener() {
            public void onAdReceive(ADSuyiRewardVodAdInfo info) {
                infos.add(info);
                events.add("receive");
            }

            public void onVideoCache(ADSuyiRewardVodAdInfo info) {
                events.add("videoCache");
            }

            public void onVideoComplete(ADSuyiRewardVodAdInfo info) {
                events.add("videoComplete");
            }

            public void onReward(ADSuyiRewardVodAdInfo info) {
                events.add("reward");
            }

            public void onVideoError(ADSuyiRewardVodAdInfo info, ADSuyiError error) {
                events.add("videoError");
            }

            public void onAdExpose(ADSuyiRewardVodAdInfo info) {
                events.add("expose");
            }

            public void onAdClick(ADSuyiRewardVodAdInfo info) {
                events.add("click");
            }

            public void onAdClose(ADSuyiRewardVodAdInfo info) {
                events.add("close");
            }

            public void onAdFailed(ADSuyiError error) {
                events.add("failed");
            }
        };
    }

    private ADSuyiNativeAdListener nativeListener() {
        return new ADSuyiNativeAdListener() {
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                infos.addAll(list);
                events.add("receive");
            }

            public void onRenderFailed(ADSuyiNativeAdInfo info, ADSuyiError error) {
                events.add("renderFailed");
            }

            public void onRenderSuccess(ADSuyiNativeAdInfo info) {
                events.add("renderSuccess");
            }

            public void onAdExpose(ADSuyiNativeAdInfo info) {
                events.add("expose");
            }

            public void onAdClick(ADSuyiNativeAdInfo info) {
                events.add("click");
            }

            public void onAdClose(ADSuyiNativeAdInfo info) {
                events.add("close");
            }

            public void onAdFailed(ADSuyiError error) {
                events.add("failed");
            }
        };
    }
}

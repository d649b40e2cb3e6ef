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
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;
import cn.zalretro.adsuyi.core.base.LoaderAccess;

import com.elravo.api.NativeAdView;

import org.greenrobot.eventbus.EventBus;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The noah adapter reached as the app reaches it: the app starts the ad SDK, "noah" is picked in
 * the platform chooser, and the app's ad objects load each ad type, show it, and report its
 * clicks and closes; each ad passes the core's bidding notices on to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class NoahAdapterTest {

    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private FragmentActivity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // The user agrees to the privacy terms: the app starts the ad SDK; noah reports its init
        // later on the main thread. Then "noah" is picked in the platform chooser.
        EventBus.getDefault().post(new InitEvent());
        idle();
        assertTrue(ADSuyiSdk.getInstance().getInitedPlatforms(RuntimeEnvironment.getApplication()).containsKey("noah"));
        ADSuyiADManager.ADPlatform = "noah";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        idle();
    }

    @Test
    public void splashIsShownClickedAndClosesWhenItsTimeIsOverOrWhenSkipped() {
        ADSuyiSplashAd splashAd = loadSplash("noah-splash");
        assertEquals(List.of("onAdReceive"), events);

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
        bannerAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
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
    }

    @Test
    public void nativeExpressAndSelfRenderAdsAreShownClickedAndClosed() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        nativeAd.setListener(recorder(ADSuyiNativeAdListener.class));
        nativeAd.loadAd("noah-native", 1);
        idle();
        @SuppressWarnings("unchecked")
        List<ADSuyiNativeAdInfo> infos = (List<ADSuyiNativeAdInfo>) lastArgs.get("onAdReceive")[0];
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

        // The self-render kind, as the core asks for it for a slot set up for self-render.
        events.clear();
        ADSuyiNativeAd selfRender = new ADSuyiNativeAd(fragment);
        selfRender.setListener(recorder(ADSuyiNativeAdListener.class));
        new NativeAdLoader().loadAd(selfRender, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform("noah"),
                "noah-native-2", new ADSuyiPlatformPosId("noah-native-2", ADSuyiPlatformPosId.RENDER_NATIVE, null), 1),
                selfRender.getListener());
        idle();
        @SuppressWarnings("unchecked")
        ADSuyiNativeFeedAdInfo info = (ADSuyiNativeFeedAdInfo) ((List<ADSuyiNativeAdInfo>) lastArgs.get("onAdReceive")[0]).get(0);
        assertEquals("广告", info.getTitle());
        assertEquals("查看详情", info.getCtaText());
        assertNotNull(activity.getDrawable(info.getPlatformIcon()));
        // As BaseAdItemQuickAdapter.setNativeAd does it: the card is wrapped in the network's frame
        // in its own place.
        FrameLayout card = new FrameLayout(activity);
        FrameLayout media = new FrameLayout(activity);
        TextView cta = new TextView(activity);
        TextView close = new TextView(activity);
        card.addView(media);
        card.addView(cta);
        card.addView(close);
        container.addView(card);
        media.addView(info.getMediaView(media));
        info.registerViewForInteraction(card, cta);
        info.registerCloseView(close);
        idle();
        assertTrue(card.getParent() instanceof NativeAdView);
        assertEquals(container, card.getParent().getParent());
        cta.performClick();
        close.performClick();
        assertEquals(List.of("onAdReceive", "onAdExpose", "onAdClick", "onAdClose"), events);
        info.release();
        assertEquals(container, card.getParent());
    }

    @Test
    public void eachAdPassesItsWinAtTheSecondPriceAndItsLossOnToTheNetwork() {
        ADSuyiSplashAd splash = loadSplash("noah-splash-bid");
        ADSuyiBannerAd banner = new ADSuyiBannerAd(activity, container);
        banner.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        banner.setListener(recorder(ADSuyiBannerAdListener.class));
        banner.loadAd("noah-banner-bid");
        ADSuyiInterstitialAd interstitial = new ADSuyiInterstitialAd(activity);
        interstitial.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        interstitial.setListener(recorder(ADSuyiInterstitialAdListener.class));
        interstitial.loadAd("noah-interstitial-bid");
        ADSuyiRewardVodAd reward = new ADSuyiRewardVodAd(activity);
        reward.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        reward.setListener(recorder(ADSuyiRewardVodAdListener.class));
        reward.loadAd("noah-reward-bid");
        idle();

        // The core's notices: 99 marks a win; the list holds the bids, highest first.
        List<String> expected = new ArrayList<>();
        for (BaseAdLoader<?> ad : Arrays.<BaseAdLoader<?>>asList(splash, banner, interstitial, reward)) {
            ADBaseLoader<?, ?, ?> loader = (ADBaseLoader<?, ?, ?>) LoaderAccess.loaderOf(ad);
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(180, 120)));
            loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(150)));
            loader.adapterBiddingCentResult(1, new ArrayList<>(Arrays.asList(300, 100)));
            String slot = loader.getAdapterParams().getPosId();
            expected.add("win notice slot=" + slot + " price=120");
            expected.add("win notice slot=" + slot + " price=100");
            expected.add("loss notice slot=" + slot + " reason=1 highestPrice=300");
        }
        assertEquals(expected, notices());

        // Native ads hear theirs through the bid callback the core sets on each info.
        ShadowLog.clear();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(fragment);
        nativeAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        nativeAd.setListener(recorder(ADSuyiNativeAdListener.class));
        nativeAd.loadAd("noah-native-bid", 1);
        idle();
        @SuppressWarnings("unchecked")
        ADBaseNativeInfo<?> info = (ADBaseNativeInfo<?>) ((List<ADSuyiNativeAdInfo>) lastArgs.get("onAdReceive")[0]).get(0);
        final List<ADSuyiBidResponsed> responses = new ArrayList<>();
        info.setBidCallback(new ADSuyiBidAdapterCallback() {
            @Override
            public void onSuccess(ADSuyiBidResponsed response) {
                responses.add(response);
            }

            @Override
            public void onFailed(String platform, String message) {
            }
        });
        assertEquals(1.0, responses.get(0).getCPM(), 0);
        responses.get(0).getNotice().sendWinNotice(new ArrayList<>(Arrays.asList(1.5, 0.8)));
        responses.get(0).getNotice().sendLossNotice(250, new ArrayList<>(Arrays.asList(2.5)));
        assertEquals(Arrays.asList("win notice slot=noah-native-bid price=80",
                "loss notice slot=noah-native-bid reason=2 highestPrice=250"), notices());
    }

    @Test
    public void interstitialIsShownClickedAndClosed() {
        ADSuyiInterstitialAd interstitialAd = new ADSuyiInterstitialAd(activity);
        interstitialAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        interstitialAd.setListener(recorder(ADSuyiInterstitialAdListener.class));
        interstitialAd.loadAd("noah-interstitial");
        idle();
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
        rewardAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        rewardAd.setListener(recorder(ADSuyiRewardVodAdListener.class));
        rewardAd.loadAd("noah-reward");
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

    private ADSuyiSplashAd loadSplash(String posId) {
        ADSuyiSplashAd splashAd = new ADSuyiSplashAd(activity);
        splashAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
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

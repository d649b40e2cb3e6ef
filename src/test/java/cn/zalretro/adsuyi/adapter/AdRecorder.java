package cn.zalretro.adsuyi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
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

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper (not a test): starts the ad SDK as the app does after privacy consent, picks a
 * platform as the platform chooser does, loads the app's ad objects for it and records what their
 * listeners hear: "receive", "expose", "click", "close", "failed <code>", … (the listener method
 * without its "onAd"/"on"), and the ad infos they are given.
 */
public class AdRecorder {

    public final List<String> events = new ArrayList<>();
    public final List<ADSuyiAdInfo> infos = new ArrayList<>();
    public final FragmentActivity activity;
    public final FrameLayout root;
    /** The close-ad-free time (seconds) the ads loaded next ask for. */
    public int closeAdFreeSeconds;
    private final String platform;

    public AdRecorder(String platform) {
        EventBus.getDefault().post(new InitEvent());
        ADSuyiADManager.ADPlatform = platform;
        this.platform = platform;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    public Fragment fragment() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view whose text starts with the given text. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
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
    public static View adView(View root) {
        TextView label = findText(root, "广告");
        return label == null ? null : (View) label.getParent();
    }

    /** A listener of the given type that records what it hears. */
    public <T> T listener(final Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0]
                        : name.equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            if (name.equals("onADTick")) {
                return null;
            }
            name = name.substring(name.startsWith("onAd") ? 4 : 2);
            name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            Object arg = args == null ? null : args[0];
            if (arg instanceof ADSuyiError) {
                name += " " + ((ADSuyiError) arg).getCode();
            } else if (arg instanceof List) {
                for (Object info : (List<?>) arg) {
                    infos.add((ADSuyiAdInfo) info);
                }
            } else if (arg instanceof ADSuyiAdInfo && !infos.contains(arg)) {
                infos.add((ADSuyiAdInfo) arg);
            }
            events.add(name);
            return null;
        }));
    }

    private <A extends BaseAdLoader<?>> A only(A ad, ADSuyiAdSize size) {
        ad.setOnlySupportPlatform(platform);
        ad.setCloseAdFreeDuration(closeAdFreeSeconds);
        if (size != null) {
            ad.setLocalExtraParams(new ADSuyiExtraParams.Builder().adSize(size).build());
        }
        return ad;
    }

    public ADSuyiSplashAd loadSplash(String posId) {
        ADSuyiSplashAd ad = only(new ADSuyiSplashAd(activity), null);
        ad.setListener(listener(ADSuyiSplashAdListener.class));
        ad.loadOnly(posId);
        idle();
        return ad;
    }

    public ADSuyiBannerAd loadBanner(ViewGroup container, String posId, ADSuyiAdSize size) {
        ADSuyiBannerAd ad = only(new ADSuyiBannerAd(activity, container), size);
        ad.setListener(listener(ADSuyiBannerAdListener.class));
        ad.loadAd(posId);
        idle();
        return ad;
    }

    public ADSuyiInterstitialAd loadInterstitial(String posId) {
        ADSuyiInterstitialAd ad = only(new ADSuyiInterstitialAd(activity), null);
        ad.setListener(listener(ADSuyiInterstitialAdListener.class));
        ad.loadAd(posId);
        idle();
        return ad;
    }

    public ADSuyiRewardVodAd loadReward(String posId) {
        ADSuyiRewardVodAd ad = only(new ADSuyiRewardVodAd(activity), null);
        ad.setListener(listener(ADSuyiRewardVodAdListener.class));
        ad.loadAd(posId);
        idle();
        return ad;
    }

    public ADSuyiNativeAd loadNative(String posId, ADSuyiAdSize size, int count) {
        ADSuyiNativeAd ad = only(new ADSuyiNativeAd(fragment()), size);
        ad.setListener(listener(ADSuyiNativeAdListener.class));
        ad.loadAd(posId, count);
        idle();
        return ad;
    }

    /** A self-render native ad, as the core asks the network's loader for it for a slot set up for self-render. */
    public ADSuyiNativeFeedAdInfo loadSelfRender(ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener> loader,
            String posId) {
        ADSuyiNativeAd ad = new ADSuyiNativeAd(fragment());
        ad.setListener(listener(ADSuyiNativeAdListener.class));
        loader.loadAd(ad, new ADSuyiAdapterParams(ADSuyiSdk.getInstance().getPlatform(platform), posId,
                new ADSuyiPlatformPosId(posId, ADSuyiPlatformPosId.RENDER_NATIVE, null), 1), ad.getListener());
        idle();
        return (ADSuyiNativeFeedAdInfo) infos.get(infos.size() - 1);
    }

    /** The network loaders of a splash, a banner, an interstitial and a reward video loaded for bidding. */
    public List<ADBaseLoader<?, ?, ?>> bidLoaders(String prefix) {
        List<ADBaseLoader<?, ?, ?>> loaders = new ArrayList<>();
        for (BaseAdLoader<?> ad : Arrays.<BaseAdLoader<?>>asList(loadSplash(prefix + "-splash-bid"),
                loadBanner(root, prefix + "-banner-bid", null), loadInterstitial(prefix + "-interstitial-bid"),
                loadReward(prefix + "-reward-bid"))) {
            loaders.add((ADBaseLoader<?, ?, ?>) LoaderAccess.loaderOf(ad));
        }
        return loaders;
    }

    /** A native ad's bid, as the core gets it through the bid callback it sets on the ad's info. */
    public ADSuyiBidResponsed nativeBid(String posId) {
        loadNative(posId, null, 1);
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
        return responses.get(0);
    }

    /**
     * A splash shows in the app's container, is clicked and skipped (a network that tells of the
     * skip reports it before the close); another, left alone, closes when its show time is over.
     */
    public void splashIsClickedAndSkippedOrTimesOut(String prefix, Duration showTime, boolean skipReported) {
        ADSuyiSplashAd splash = loadSplash(prefix + "-splash-1");
        assertEquals(Arrays.asList("receive"), events);
        splash.showSplash(root);
        adView(root).performClick();
        findText(root, "跳过").performClick();
        assertEquals(skipReported ? Arrays.asList("receive", "expose", "click", "skip", "close")
                : Arrays.asList("receive", "expose", "click", "close"), events);
        assertNull(findText(root, "广告"));

        events.clear();
        loadSplash(prefix + "-splash-2").showSplash(root);
        shadowOf(Looper.getMainLooper()).idleFor(showTime);
        assertEquals(Arrays.asList("receive", "expose", "close"), events);
    }

    /** An interstitial is received and ready, covers the activity, is clicked and closed. */
    public void interstitialCoversTheActivityUntilClosed(String posId) {
        loadInterstitial(posId);
        assertEquals(Arrays.asList("receive", "ready"), events);
        ((ADSuyiInterstitialAdInfo) infos.get(0)).showInterstitial(activity);
        View decor = activity.getWindow().getDecorView();
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "ready", "expose", "click", "close"), events);
        assertNull(findText(decor, "广告"));
        events.clear();
        infos.clear();
    }

    /** A reward video covers the activity, plays for playTime, then is clicked and closed. */
    public ADSuyiRewardVodAdInfo rewardPlaysThenIsClosed(String posId, Duration playTime) {
        loadReward(posId);
        ADSuyiRewardVodAdInfo info = (ADSuyiRewardVodAdInfo) infos.get(infos.size() - 1);
        info.showRewardVod(activity);
        View decor = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(playTime);
        adView(decor).performClick();
        findText(decor, "关闭").performClick();
        assertNull(findText(decor, "广告"));
        return info;
    }
}

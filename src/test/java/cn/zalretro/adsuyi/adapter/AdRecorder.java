package cn.zalretro.adsuyi.adapter;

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
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper (not a test): starts the ad SDK as the app does after privacy consent, picks a
 * platform as the platform chooser does, and records what the app's ad listeners hear.
 */
public class AdRecorder {

    public final List<String> events = new ArrayList<>();
    public final List<ADSuyiAdInfo> infos = new ArrayList<>();
    public final FragmentActivity activity;
    public final FrameLayout root;

    public AdRecorder(String platform) {
        EventBus.getDefault().post(new InitEvent());
        ADSuyiADManager.ADPlatform = platform;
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

    public static TextView findText(View view, String text) {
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
    public static View adView(View root) {
        TextView label = findText(root, "广告");
        return label == null ? null : (View) label.getParent();
    }

    private void add(String event, ADSuyiAdInfo info) {
        events.add(event);
        if (info != null && !infos.contains(info)) {
            infos.add(info);
        }
    }

    public ADSuyiSplashAdListener splash() {
        return new ADSuyiSplashAdListener() {
            public void onAdReceive(ADSuyiAdInfo info) {
                add("receive", info);
            }

            public void onAdSkip(ADSuyiAdInfo info) {
                add("skip", info);
            }

            public void onADTick(long millisUntilFinished) {
            }

            public void onReward(ADSuyiAdInfo info) {
                add("reward", info);
            }

            public void onAdExpose(ADSuyiAdInfo info) {
                add("expose", info);
            }

            public void onAdClick(ADSuyiAdInfo info) {
                add("click", info);
            }

            public void onAdClose(ADSuyiAdInfo info) {
                add("close", info);
            }

            public void onAdFailed(ADSuyiError error) {
                add("failed " + error.getCode(), null);
            }
        };
    }

    public ADSuyiBannerAdListener banner() {
        return new ADSuyiBannerAdListener() {
            public void onAdReceive(ADSuyiAdInfo info) {
                add("receive", info);
            }

            public void onAdExpose(ADSuyiAdInfo info) {
                add("expose", info);
            }

            public void onAdClick(ADSuyiAdInfo info) {
                add("click", info);
            }

            public void onAdClose(ADSuyiAdInfo info) {
                add("close", info);
            }

            public void onAdFailed(ADSuyiError error) {
                add("failed " + error.getCode(), null);
            }
        };
    }

    public ADSuyiInterstitialAdListener interstitial() {
        return new ADSuyiInterstitialAdListener() {
            public void onAdReady(ADSuyiInterstitialAdInfo info) {
                add("ready", info);
            }

            public void onAdReceive(ADSuyiInterstitialAdInfo info) {
                add("receive", info);
            }

            public void onAdExpose(ADSuyiInterstitialAdInfo info) {
                add("expose", info);
            }

            public void onAdClick(ADSuyiInterstitialAdInfo info) {
                add("click", info);
            }

            public void onAdClose(ADSuyiInterstitialAdInfo info) {
                add("close", info);
            }

            public void onAdFailed(ADSuyiError error) {
                add("failed " + error.getCode(), null);
            }
        };
    }

    public ADSuyiRewardVodAdListener reward() {
        return new ADSuyiRewardVodAdListener() {
            public void onAdReceive(ADSuyiRewardVodAdInfo info) {
                add("receive", info);
            }

            public void onVideoCache(ADSuyiRewardVodAdInfo info) {
                add("videoCache", info);
            }

            public void onVideoComplete(ADSuyiRewardVodAdInfo info) {
                add("videoComplete", info);
            }

            public void onReward(ADSuyiRewardVodAdInfo info) {
                add("reward", info);
            }

            public void onVideoError(ADSuyiRewardVodAdInfo info, ADSuyiError error) {
                add("videoError", info);
            }

            public void onAdExpose(ADSuyiRewardVodAdInfo info) {
                add("expose", info);
            }

            public void onAdClick(ADSuyiRewardVodAdInfo info) {
                add("click", info);
            }

            public void onAdClose(ADSuyiRewardVodAdInfo info) {
                add("close", info);
            }

            public void onAdFailed(ADSuyiError error) {
                add("failed " + error.getCode(), null);
            }
        };
    }

    public ADSuyiNativeAdListener nativeAd() {
        return new ADSuyiNativeAdListener() {
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                events.add("receive");
                infos.addAll(list);
            }

            public void onRenderFailed(ADSuyiNativeAdInfo info, ADSuyiError error) {
                add("renderFailed", info);
            }

            public void onRenderSuccess(ADSuyiNativeAdInfo info) {
                add("renderSuccess", info);
            }

            public void onAdExpose(ADSuyiNativeAdInfo info) {
                add("expose", info);
            }

            public void onAdClick(ADSuyiNativeAdInfo info) {
                add("click", info);
            }

            public void onAdClose(ADSuyiNativeAdInfo info) {
                add("close", info);
            }

            public void onAdFailed(ADSuyiError error) {
                add("failed " + error.getCode(), null);
            }
        };
    }
}

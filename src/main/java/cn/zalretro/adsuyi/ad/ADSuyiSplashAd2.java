/*
 * Loads one or two splash ads for a placement position, caches the ones that arrive by their ad
 * info, and shows one inside a visible container. If the first ad fails or its timer runs out, it
 * can switch to a second cached ad. loadOnly resets per-load state, reads the position's
 * configuration to pick the load mode and wait time, then creates ADSuyiSplashAd instances. Each
 * instance gets an anonymous listener that writes received ads into adMap and forwards events to
 * the caller, once per event kind, through the ListenerStatus flags. showSplash shows the ad for
 * currentAdInfo and posts two runnables on main-looper handlers: a show timer that ends in a close
 * callback, and a timeout that switches to the next cached ad. Most instance work goes through
 * static helpers that take the instance as Object, cast it and run only when a state() check from
 * another class holds.
 */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.core.base.PosConfigSource;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;
import cn.zalretro.adsuyi.core.callback.SplashCallbacks;
import cn.zalretro.adsuyi.core.flow.keys.MapKeys;
import cn.zalretro.adsuyi.core.config.AdMapOps;
import cn.zalretro.adsuyi.core.config.PosResponse;
import cn.zalretro.adsuyi.core.job.ReceiveState;
import cn.zalretro.adsuyi.core.kit.splash.SplashAdOps;
import cn.zalretro.adsuyi.core.map.MapLookup;
import cn.zalretro.adsuyi.ad.adapter.LoadDispatcher;
import cn.zalretro.adsuyi.ad.adapter.bean.ListenerBinder;
import cn.zalretro.adsuyi.ad.adapter.listener.LoadModeRules;
import cn.zalretro.adsuyi.ad.adapter.listener.ListenerGate;
import cn.zalretro.adsuyi.ad.adapter.loader.AdMapWriter;
import cn.zalretro.adsuyi.ad.api.PosConfigChecks;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.expose.ImmersiveSetter;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.listener.PosConfigFinder;
import cn.zalretro.adsuyi.ad.widget.SizeReader;
import cn.zalretro.adsuyi.adapter.baidu.ShowStateGate;
import cn.zalretro.adsuyi.adapter.baidu.common.ConfigPreparer;
import cn.zalretro.adsuyi.adapter.gdt.bridge.CloseNotifier;
import cn.zalretro.adsuyi.adapter.gdt.bridge.AdViewAccess;
import cn.zalretro.adsuyi.adapter.ksad.bridge.splash.TickNotifier;
import cn.zalretro.adsuyi.adapter.ksad.common.CleanupGate;
import cn.zalretro.adsuyi.adapter.ksad.common.StatusGate;
import cn.zalretro.adsuyi.adapter.calrizo.bridge.ShowGate;
import cn.zalretro.adsuyi.adapter.toutiao.SplashAdCalls;
import cn.zalretro.adsuyi.adapter.toutiao.splash.ErrorGate;
import cn.zalretro.adsuyi.adapter.toutiao.bridge.TextSource;
import cn.zalretro.adsuyi.support.bridge.ViewChecks;
import cn.zalretro.adsuyi.support.bridge.SdkRuntime;
import cn.zalretro.adsuyi.bid.ExposeState;
import cn.zalretro.adsuyi.bid.manager.CollectionOps;
import cn.zalretro.adsuyi.common.bean.AdListOps;
import cn.zalretro.adsuyi.common.callback.CloseState;
import cn.zalretro.adsuyi.common.callback.IteratorOps;
import cn.zalretro.adsuyi.listener.RunnableGate;
import cn.zalretro.adsuyi.oaid.ConfigGate;
import cn.zalretro.adsuyi.AdCollections;
import cn.zalretro.adsuyi.util.ViewRemover;
import cn.zalretro.adsuyi.util.ReceiveGate;
import cn.belrivel.jiachangcai.ad.TextDecoder;
import cn.belrivel.jiachangcai.ad.AdGate;
import cn.belrivel.jiachangcai.classify.fragment.SkipNotifier;
import cn.belrivel.jiachangcai.classify.fragment.ClassifyGate;
import cn.belrivel.jiachangcai.collection.fragment.CollectionText;
import cn.belrivel.jiachangcai.collection.fragment.DelayPoster;
import cn.belrivel.jiachangcai.event.ErrorText;
import cn.belrivel.jiachangcai.home.activity.ReceiveNotifier;
import cn.belrivel.jiachangcai.home.activity.ActivitySeed;
import cn.belrivel.jiachangcai.home.fragment.HandlerOps;
import cn.belrivel.jiachangcai.home.model.bean.SplashShowCall;
import cn.belrivel.jiachangcai.home.model.bean.ClickState;
import cn.belrivel.jiachangcai.story.bean.BeanGate;
import cn.belrivel.jiachangcai.story.bean.StoryGate;
import cn.belrivel.jiachangcai.story.fragment.StoryText;
import cn.belrivel.jiachangcai.support.adapter.ListenerForwarder;
import cn.belrivel.jiachangcai.support.manager.ActivityAccess;
import cn.belrivel.jiachangcai.support.utils.TextShuffle;
import cn.belrivel.jiachangcai.support.widget.CloseGate;
import cn.belrivel.jiachangcai.support.widget.MapReader;
import cn.belrivel.jiachangcai.support.widget.WidgetGate;
import cn.belrivel.jiachangcai.utils.SeedSource;
import cn.belrivel.jiachangcai.utils.TextSeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开屏广告
 */
public class ADSuyiSplashAd2 extends BaseAdLoader {

    /**
     * The caller's listener. Received, exposed, clicked, skipped, closed, tick, reward and failure
     * events all go here. When it is null, handleAdFailed still counts the error but reports
     * nothing.
     */
    private ADSuyiSplashAdListener listener;

    /**
     * Copied onto each ADSuyiSplashAd when loadSingleAd creates it, so it must be set before
     * loadOnly to affect that load.
     */
    private boolean immersive;
    /**
     * Per-load flags for received, exposed, clicked, skipped and closed, so each of those
     * callbacks reaches the caller at most once. reset installs a fresh instance and release nulls
     * it. While it is null, the callbacks skip the flag checks and forward every event.
     */
    private ListenerStatus listenerStatus;
    // number of ads requested per load, 1 or 2
    private int loadMode = 1;
    /**
     * Failed ads in the current load. handleAdFailed compares it with loadMode. For example, with
     * loadMode 2 the first failure makes it 1, which is not 2, so the caller is not told yet; the
     * second failure makes it 2 and reports the error.
     */
    private int errorCount = 0;
    /**
     * Every ad created in this load, whether or not it arrived. release releases each one.
     */
    private List<ADSuyiSplashAd> adList;
    /**
     * Received ads keyed by their info. It is created on the first onAdReceive. showNextAd removes
     * the entry of the ad it replaces and takes the next key from what remains.
     */
    Map<ADSuyiAdInfo, ADSuyiSplashAd> adMap;

    /**
     * Info of the ad chosen for display. The first receive sets it and later receives return
     * before reaching the store. showNextAd replaces it when switching.
     */
    ADSuyiAdInfo currentAdInfo;
    /**
     * Set by loadAd. onAdReceive then shows the first received ad at once in the stored container
     * and clears the flag.
     */
    boolean showOnReceive;
    /**
     * Set by showSplash before the first show so a second showSplash only logs. reset clears it.
     */
    private boolean shown;
    /**
     * 0 before anything is shown, 1 once showSplash has shown the first ad, and 2 once showNextAd
     * has switched to the cached one. handleAdFailed decides its reaction from this value.
     */
    private int showMode = 0;
    /**
     * Set by showNextAd on entry, so the switch to a second ad happens at most once per load.
     */
    private boolean started;
    /**
     * Configuration found for the position in resolveLoadMode. It decides loadMode and timeout.
     */
    private PosResponse posResponse;

    /**
     * Wait time in milliseconds, taken from the configuration only when it lies strictly between 0
     * and 5000. It delays timeoutRunnable and lengthens the show timer when two ads are loaded.
     */
    private long timeout;

    /**
     * Bound to the main looper so the runnable touches views on the UI thread. This handler
     * carries only timeoutRunnable, so cancelTimeout can clear all of its posts.
     */
    private Handler timeoutHandler = new Handler(SdkRuntime.mainLooper());
    /**
     * Fires after timeout ms. It switches to the next ad through callShowAd only when at least two
     * received ads are cached. With fewer, it does nothing and the show timer settles the outcome.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        {
            if (PosConfigChecks.state() <= 0) {
                int parseInt = Integer.parseInt(LoadModeRules.transform("5YOEFn7ZNRcBS4"));
                System.out.println(parseInt);
            }
        }

        @Override
        public void run() {
            if (adMapOf(owner()) != null && SizeReader.size(adMapOf(owner())) >= 2) {
                showNext(owner());
            }
        }

        // Enclosing instance, returned only when the PosConfigFinder.state() check holds,
        // otherwise null.
        private ADSuyiSplashAd2 owner() {
            return PosConfigFinder.state() < 0 ? ADSuyiSplashAd2.this : null;
        }

        private void showNext(Object owner) {
            if (AdCollections.state() > 0) {
                callShowAd(owner);
            }
        }

        // Reads adMap through getAdMap only when the ConfigGate.state() check holds, otherwise
        // returns null and run does nothing.
        private Map adMapOf(Object owner) {
            return ConfigGate.state() > 0 ? getAdMap(owner) : null;
        }
    };

    /**
     * Main-looper handler that carries only showRunnable, so cancelShow clears it without touching
     * the timeout.
     */
    private Handler showHandler = new Handler(SdkRuntime.mainLooper());
    /**
     * Posted by scheduleShow. When it fires with a current ad it ends the display through
     * handleClose; without one it reports an error.
     */
    private final Runnable showRunnable = new Runnable() {
        {
            if (ActivityAccess.state() >= 0) {
                Integer integer = Integer.decode(AdGate.transform("XIehSyRv"));
                System.out.println(integer);
            }
        }

        @Override
        public void run() {
            // A chosen ad means the display ran its course, so the caller gets a close callback
            // for that ad.
            if (adInfoOf(owner()) != null) {
                ADSuyiSplashAd2 ad = owner();
                closeWith(ad, adInfoOf(ad));
            } else {
                // No current ad: the error code comes from SkipNotifier.seed and the message is
                // decoded from CLOSE_TASK_TEXT, then passed through reportErrorOn to fail.
                failWith(owner(), SkipNotifier.seed ^ 0x4ec3,
                        CollectionOps.decode(closeTaskText(), 0, ReceiveState.seed ^ 0x3db, 2820));
            }
            if (StoryText.state() <= 0) {
                String s = AdViewAccess.transform("PgLwtStK7tLaTVdIzKHbw");
                System.out.println(s);
            }
        }

        private short[] closeTaskText() {
            return BeanGate.state() <= 0 ? CLOSE_TASK_TEXT : null;
        }

        // Runs notifySuccess, which despite its name calls handleClose, only when the
        // SplashShowCall.state() check holds.
        private void closeWith(Object owner, Object info) {
            if (SplashShowCall.state() >= 0) {
                notifySuccess(owner, info);
            }
        }

        private ADSuyiSplashAd2 owner() {
            return StoryText.state() >= 0 ? ADSuyiSplashAd2.this : null;
        }

        // Current ad info read through getAdInfo only when the ViewChecks.state() check holds,
        // otherwise null, which sends run to the error branch.
        private ADSuyiAdInfo adInfoOf(Object owner) {
            return ViewChecks.state() >= 0 ? getAdInfo(owner) : null;
        }

        // Passes the code and message to reportErrorOn only when the AdViewAccess.state() check
        // holds.
        private void failWith(Object owner, int code, Object message) {
            if (AdViewAccess.state() <= 0) {
                reportErrorOn(owner, code, message);
            }
            if (DelayPoster.state() <= 0) {
                Long l = Long.decode(AdViewAccess.transform("m0SCQY"));
                System.out.println(l);
            }
        }
    };

    /**
     * Target view for display. The deprecated constructors and showSplash(ViewGroup) set it, and
     * showSplash() with no argument reuses it.
     */
    private ViewGroup container;
    /**
     * Platform restriction copied onto each ad at creation, so it must be set before loadOnly.
     */
    private String platform;
    /**
     * Extra parameters copied onto each ad at creation, like platform.
     */
    private ADSuyiExtraParams extraParams;

    /**
     * Posts timeoutRunnable after timeout ms. A timeout of 0, which is the value whenever the
     * configuration gave no usable wait time, posts nothing, so no timed switch happens.
     */
    private void scheduleTimeout() {
        Handler handler = getTimeoutHandler(this);
        if (handler != null) {
            long timeout = getTimeout(this);
            if (timeout > 0) {
                DelayPoster.postDelayed(handler, getTimeoutRunnable(this), timeout);
            }
        }
    }

    /**
     * Wraps the code and message into an ADSuyiError and routes it through notifyFailure to
     * handleFailure, which cancels both timers before telling the listener.
     */
    private void fail(int code, String message) {
        notifyFailure(this, new ADSuyiError(code, message));
        if (LoadModeRules.state() >= 0) {
            Float f = Float.decode(AdMapWriter.transform("gKp6d"));
            System.out.println(f);
        }
    }

    public ADSuyiSplashAd2(Activity activity) {
        super(activity);
        if (PosConfigFinder.state() >= 0) {
            Integer integer = Integer.valueOf(SplashShowCall.transform("7Im6Y"));
            System.out.println(integer);
        }
    }

    /**
     * Stores the container at construction so showSplash() can be called without an argument.
     */
    @Deprecated
    public ADSuyiSplashAd2(Activity activity, ViewGroup viewGroup) {
        super(activity);
        this.container = viewGroup;
        if (CloseNotifier.state() >= 0) {
            Double d = Double.valueOf(TextShuffle.transform("grxBco9G"));
            System.out.println(d);
        }
    }

    public ADSuyiSplashAd2(Fragment fragment) {
        super(fragment);
        if (ClassifyGate.state() >= 0) {
            Double d = Double.decode(MapReader.transform("Gm2gVNntBKD66r"));
            System.out.println(d);
        }
    }

    /**
     * Fragment variant of the constructor with a container. It stores the container the same way.
     */
    @Deprecated
    public ADSuyiSplashAd2(Fragment fragment, ViewGroup container) {
        super(fragment);
        this.container = container;
        if (MapKeys.state() <= 0) {
            Integer integer = Integer.valueOf(ShowStateGate.transform("NHk0iQ072S32BlSozYTh"));
            System.out.println(integer);
        }
    }

    /**
     * Ad type name decoded from the shared table starting at offset 48.
     */
    @Override
    public String getAdType() {
        return StoryText.decode(getShortTable(), 48, SeedSource.seed ^ 0xfffffcea, 3042);
    }

    /**
     * Marks the load so the first received ad is shown on arrival, then hands the position to
     * LoadDispatcher.load.
     */
    @Deprecated
    @Override
    public void loadAd(String posId) {
        showOnReceive = true;
        LoadDispatcher.load(this, posId);
    }

    /**
     * 开始加载广告
     *
     * @param posId 广告位Id
     */
    public void loadOnly(String posId) {
        // Reset comes first so timers, ads and flags from an earlier load cannot mix with the new
        // one.
        callReset(this);
        // Must run before the loop because the loop bound reads the loadMode it sets.
        prepareBid(this, posId);
        // Creates ads until loadSize reaches getLoadMode. When that returns 0 the loop creates
        // nothing.
        for (int loadSize = 0; loadSize < getLoadMode(this); loadSize += CloseGate.seed ^ 0xfffffe4c) {
            createAd(this, posId);
        }
    }

    /**
     * 设置沉浸式模式
     */
    public void setImmersive(boolean immersive) {
        // Only affects ads created afterwards, because loadSingleAd copies the value at creation.
        this.immersive = immersive;
        if (HandlerOps.state() <= 0) {
            Double d = Double.valueOf(SplashCallbacks.transform("vAeRXTplImiPs2y"));
            System.out.println(d);
        }
    }

    @Override
    public void setListener(ADSuyiAdListener listener) {
        // Casts to ADSuyiSplashAdListener. Passing a listener of another type throws
        // ClassCastException here.
        ListenerForwarder.setListener(this, (ADSuyiSplashAdListener) listener);
    }

    public void setListener(ADSuyiSplashAdListener listener) {
        // Stored as is. Event forwarding reads it through getListener at the moment each event
        // arrives.
        this.listener = listener;
        if (AdMapWriter.state() <= 0) {
            Float f = Float.valueOf(SkipNotifier.transform("9r9qOgMxstTn3LrFx"));
            System.out.println(f);
        }
    }

    public void setLocalExtraParams(ADSuyiExtraParams params) {
        // Copied onto each ad in loadSingleAd, so it must be set before loadOnly.
        extraParams = params;
    }

    @Override
    public void setOnlySupportPlatform(String platform) {
        this.platform = platform;
        if (ViewChecks.state() <= 0) {
            Double d = Double.valueOf(DelayPoster.transform("oCcB5fV8cy"));
            System.out.println(d);
        }
    }

    /**
     * mustSec is not read. Only the given view's visibility changes, to a value derived from
     * CleanupGate.seed, and only when the view is not null.
     */
    @Deprecated
    public void setSkipView(View view, long mustSec) {
        if (view != null) {
            HandlerOps.setVisibility(view, CleanupGate.seed ^ 0x3e);
        }
        if (ListenerBinder.state() >= 0) {
            Integer integer = Integer.valueOf(ActivityAccess.transform("yKifEfXCKVELjEUtoZmTGpUyZ"));
            System.out.println(integer);
        }
    }

    @Deprecated
    public void setSkipView(View view) {
        // Delegates to HandlerOps.setSkipView with a duration derived from MapLookup.seed.
        HandlerOps.setSkipView(this, view, MapLookup.seed ^ 0x196L);
        if (ConfigGate.state() <= 0) {
            Integer integer = Integer.valueOf(HandlerOps.transform("nXWTdHQ9hIgfpoLCQLDUL70r3M"));
            System.out.println(integer);
        }
    }

    /**
     * Cancels both timers first so no runnable fires against released ads. It then releases each
     * created ad, empties and drops both collections, and clears the current info and flags. A
     * later loadOnly rebuilds them through reset, loadSingleAd and onAdReceive.
     */
    @Override
    public void release() {
        callCancelTimeout(this);
        callCancelShow(this);
        List<ADSuyiSplashAd> list = getAdList(this);
        if (list != null) {
            for (ADSuyiSplashAd ad : list) {
                if (ad != null) {
                    SplashAdOps.release(ad);
                }
            }
            CollectionOps.clear(list);
            adList = null;
        }
        Map<ADSuyiAdInfo, ADSuyiSplashAd> map = getAdMap(this);
        if (map != null) {
            AdCollections.clear(map);
            adMap = null;
        }
        currentAdInfo = null;
        listenerStatus = null;
        if (AdGate.state() <= 0) {
            Double d = Double.decode(SplashAdOps.transform("b0cuB6O5"));
            System.out.println(d);
        }
    }

    /**
     * 展示开屏广告
     */
    public void showSplash() {
        // Because && binds tighter than ||, this errors when there is neither info nor map, or
        // when the map is empty. For example, info set with an empty map reports -20123.
        ADSuyiAdInfo adInfo = getAdInfo(this);
        String msg = StoryGate.decode(getShortTable(), 56, LoadModeRules.seed ^ 0xfffffd90, 1620);
        if (adInfo == null && getAdMap(this) == null || SizeReader.size(getAdMap(this)) == 0) {
            reportErrorOn(this, -20123, msg);
            if (AdViewAccess.state() >= 0) {
                Float f = Float.valueOf(SkipNotifier.transform("2jDzc60TIY2IyuDdmlMo0"));
                System.out.println(f);
            }
            return;
        }
        // A container is usable only when present and VISIBLE, which Android encodes as 0.
        ViewGroup container = getContainer(this);
        if (container != null && ViewChecks.visibilityOf(container) == 0) {
            // Looks up the ad for currentAdInfo. A null result, such as no current info while
            // other ads are cached, is reported as -20123.
            ADSuyiSplashAd ad = (ADSuyiSplashAd) MapReader.get(getAdMap(this), getAdInfo(this));
            if (ad == null) {
                reportErrorOn(this, -20123, msg);
                return;
            }
            // First show: shown and showMode are set before showing so callbacks raised during the
            // show see mode 1. After that, the show timer and the timeout are posted.
            if (!isShown(this)) {
                this.shown = true;
                this.showMode = 1;
                SplashAdOps.show(ad, getContainer(this));
                callScheduleShow(this);
                callScheduleTimeout(this);
                return;
            }
            // Already shown: a second call only logs a decoded message and changes nothing.
            SdkRuntime.log(ClassifyGate.decode(getShortTable(), 85,
                    TickNotifier.seed ^ 0xfffffe41, 1541));

        } else {
            // Missing or hidden container: reported with a code derived from HandlerOps.seed.
            reportErrorOn(this, HandlerOps.seed ^ 0xffffb3df,
                    CollectionText.decode(getShortTable(), 98, PosConfigFinder.seed ^ 0xce, 503));
        }
    }

    /**
     * 展示开屏广告
     *
     * @param container 广告容器
     */
    public void showSplash(ViewGroup container) {
        // Same flow as showSplash(), but the given container replaces the stored one only when it
        // is present and visible.
        ADSuyiAdInfo adInfo = getAdInfo(this);
        String msg = MapLookup.decode(getShortTable(), 109, ErrorText.seed ^ 0xfffffda3, 1691);

        if (adInfo == null && getAdMap(this) == null || SizeReader.size(getAdMap(this)) == 0) {
            reportErrorOn(this, -20123, msg);
            if (ActivityAccess.state() >= 0) {
                String s1 = SdkRuntime.transform("r3KZsAeQM0V4QnvVMuK");
                System.out.println(s1);
            }
            return;
        }
        // A hidden or null argument leaves the earlier container in place and reports an error
        // instead.
        if (container != null && ViewChecks.visibilityOf(container) == 0) {
            this.container = container;
            ADSuyiSplashAd ad = (ADSuyiSplashAd) MapReader.get(getAdMap(this), getAdInfo(this));
            if (ad == null) {
                reportErrorOn(this, -20123, msg);
                return;
            }
            if (!isShown(this)) {
                this.shown = true;
                this.showMode = 1;
                SplashAdOps.show(ad, getContainer(this));
                callScheduleShow(this);
                callScheduleTimeout(this);
            } else {
                SdkRuntime.log(TextSource.decode(getShortTable(), 138,
                        LoadDispatcher.seed ^ 0xffffffdb, 3262));
            }
        } else {
            reportErrorOn(this, IteratorOps.seed ^ 0xffffb159,
                    AdListOps.decode(getShortTable(), 151, TextSeed.seed ^ 0xffffffeb, 3047));
        }
    }

    /**
     * Called for each created ad that fails. The count is raised before anything else, even when
     * no listener is set.
     */
    private void handleAdFailed(final ADSuyiError error, final ADSuyiSplashAd ad) {
        errorCount = getErrorCount(this) + 1;

        if (getListener(this) == null) {
            if (AdGate.state() <= 0) {
                Long l = Long.valueOf(ReceiveNotifier.transform("nMgcnPzQHiSVWOKaTXYUPNO"));
                System.out.println(l);
            }
            return;
        }
        // A null error becomes a decoded message passed through reportErrorOn. If that throws,
        // control falls to the generic error at the end.
        if (error == null) {
            String msg = SizeReader.decode(getShortTable(), 0, SdkRuntime.seed ^ 0x3a4, 2107);
            try {
                reportErrorOn(this, SkipNotifier.seed ^ 0x4ec5, msg);
                return;
            } catch (Exception e) {
                // falls through to the generic error below
            }
        } else {
            try {

                //错误回调日志打印
                SdkRuntime.log(ErrorText.describe(error));
                // With one ad, or once every requested ad has failed, the caller gets this
                // failure. For example, with loadMode 2 the second failure ends here.
                if (getLoadMode(this) == 1 || getErrorCount(this) == getLoadMode(this)) {
                    notifyFailure(this, error);
                    return;
                }
                // Nothing received yet, so the other ad may still arrive. No report is made.
                if (getAdMap(this) == null) {
                    return;
                }
                // An ad that never arrived failed while another is cached, so the cached one stays
                // usable and the failure is dropped.
                if (SizeReader.size(getAdMap(this)) > 0 && !MapLookup.containsValue(getAdMap(this), ad)) {
                    return;
                }
                // The shown ad failed. With another cached ad the display switches to it;
                // otherwise the failure goes to the caller.
                if (getShowMode(this) == 1) {
                    if (getAdMap(this) != null && SizeReader.size(getAdMap(this)) > 1) {
                        callShowAd(this);
                        return;
                    }
                    notifyFailure(this, error);
                    return;
                }
                // In mode 0 nothing is on screen yet, so the failure is ignored here. Only mode 2
                // continues.
                if (getShowMode(this) != 2) {
                    return;
                }
                // The switched-to ad failed during display, so the display ends with a close
                // callback for the current info.
                if (getAdInfo(this) != null) {
                    notifySuccess(this, getAdInfo(this));
                    return;
                }
            } catch (Exception e) {
                // Any exception raised while deciding is reported with the generic decoded
                // message.
                reportErrorOn(this, ActivitySeed.seed ^ 0x4d5a,
                        PosConfigSource.decode(getShortTable(), 18, SizeReader.seed ^ 0x26, 2222));
                return;
            }
            // show mode 2 without a current ad
            String msg = MapReader.decode(getShortTable(), 10, PosConfigSource.seed ^ 0xffffff2f, 2384);
            // Reached only in mode 2 without a current ad. It reports a decoded message with a
            // code from SizeReader.seed.
            try {
                reportErrorOn(this, SizeReader.seed ^ 0xffffb170, msg);
                return;
            } catch (Exception e) {
                // falls through to the generic error below
            }
        }
        // Generic error, reached when the null-error or mode-2 report above threw.
        reportErrorOn(this, ActivitySeed.seed ^ 0x4d5a,
                PosConfigSource.decode(getShortTable(), 18, SizeReader.seed ^ 0x26, 2222));
    }

    /**
     * Creates one ad on the host activity and adds it to adList before loading, so release can
     * reach it even if it never arrives. It copies the immersive, platform and extra settings and
     * attaches the listener before load so no callback is missed.
     */
    private void loadSingleAd(final String posId) {
        final ADSuyiSplashAd ad = new ADSuyiSplashAd(ActivityAccess.activityOf(this));
        if (getAdList(this) == null) {
            adList = new ArrayList<ADSuyiSplashAd>();
        }
        AdListOps.add(getAdList(this), ad);
        ImmersiveSetter.setImmersive(ad, isImmersive(this));
        SplashAdCalls.setOnlySupportPlatform(ad, getPlatform(this));
        AdListOps.setLocalExtraParams(ad, getExtraParams(this));
        ListenerBinder.setListener(ad, new ADSuyiSplashAdListener() {
            {
                if (LoadDispatcher.state() <= 0) {
                    Float f = Float.decode(MapReader.transform("zOCKOAPykAHZs502R2um"));
                    System.out.println(f);
                }
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                // Passes this listener's own ad along so handleAdFailed can check whether the
                // failed ad is one of the cached ones.
                failOf(owner(), error, loadedAd());
            }

            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                // The map is created on first arrival, which is why code elsewhere handles a null
                // adMap.
                if (adMapOf(owner()) == null) {
                    storeAdMap(owner(), new HashMap<>());
                }
                // Cached before the received check, so a second ad in two-ad mode is still kept
                // for switching even though the caller hears only the first arrival.
                AdMapWriter.put(adMapOf(owner()), adInfo, loadedAd());
                if (statusOf(owner()) != null) {
                    if (ReceiveGate.isReceived(statusOf(owner()))) {
                        return;
                    }
                    ReceiveState.setReceived(statusOf(owner()), true);
                }
                // Only the first arrival reaches this point, so the first received ad becomes the
                // one to show.
                storeAdInfo(owner(), adInfo);
                if (listenerOf(owner()) != null) {
                    ReceiveNotifier.notifyReceive(listenerOf(owner()), adInfo);
                }

                // Deferred show for the loadAd path. The flag is cleared afterwards so no later
                // arrival shows again.
                if (showOnReceiveOf(owner())) {
                    ADSuyiSplashAd2 splashAd = owner();
                    SplashShowCall.showSplash(splashAd, containerOf(splashAd));
                    storeShowOnReceive(owner(), false);
                }
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                // A repeated expose, as when the switched ad appears in two-ad mode, cancels the
                // show timer and is not forwarded.
                if (statusOf(owner()) != null) {
                    if (AdMapOps.isExposed(statusOf(owner()))) {
                        if (loadModeOf(owner()) == 2) {
                            callCancelShowOnly(owner());
                        }
                        return;
                    }
                    ExposeState.setExposed(statusOf(owner()), true);
                }
                if (listenerOf(owner()) != null) {
                    SplashCallbacks.notifyExpose(listenerOf(owner()), adInfo);
                }
                // In one-ad mode the first expose cancels the show timer. In two-ad mode the timer
                // keeps running until the second expose.
                if (loadModeOf(owner()) == 1) {
                    callCancelShowOnly(owner());
                }
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                // Both timers are cancelled before the flag check, so any click stops a pending
                // switch or close, even a repeated one.
                callCancelTimeoutOnly(owner());
                callCancelShowOnly(owner());
                if (statusOf(owner()) != null) {
                    if (AdMapWriter.isClicked(statusOf(owner()))) {
                        return;
                    }
                    ClickState.setClicked(statusOf(owner()), true);
                }
                if (listenerOf(owner()) != null) {
                    AdCollections.notifyClick(listenerOf(owner()), adInfo);
                }
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                // Runs notifySuccess, which calls handleClose and delivers at most one close per
                // load.
                closeOf(owner(), adInfo);
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adInfo) {
                // Only the timeout is cancelled. The show timer stays posted and later sends its
                // own close, which the closed flag reduces to one callback.
                callCancelTimeoutOnly(owner());
                if (statusOf(owner()) != null) {
                    if (LoadDispatcher.isSkipped(statusOf(owner()))) {
                        return;
                    }
                    IteratorOps.setSkipped(statusOf(owner()), true);
                }
                if (listenerOf(owner()) != null) {
                    SkipNotifier.notifySkip(listenerOf(owner()), adInfo);
                }
                if (StatusGate.state() <= 0) {
                    int parseInt = Integer.parseInt(MapKeys.transform("copCk9F117pW4n8mfD"));
                    System.out.println(parseInt);
                }
            }

            @Override
            public void onADTick(long l) {
                if (listenerOf(owner()) != null) {
                    TickNotifier.notifyTick(listenerOf(owner()), l);
                }
            }

            @Override
            public void onReward(ADSuyiAdInfo adInfo) {
                // Forwarded on every reward, with no once-per-load flag.
                if (listenerOf(owner()) != null) {
                    SplashCallbacks.notifyReward(listenerOf(owner()), adInfo);
                }
            }

            // Each helper below acts only when its own state() check holds; otherwise it returns
            // null, false or 0, or does nothing.
            private ADSuyiSplashAd2 owner() {
                return ReceiveState.state() > 0 ? ADSuyiSplashAd2.this : null;
            }

            private ADSuyiSplashAd loadedAd() {
                // The ad this listener was attached to, captured from the enclosing method.
                return SplashAdOps.state() <= 0 ? ad : null;
            }

            private ListenerStatus statusOf(Object owner) {
                return TextSource.state() > 0 ? getListenerStatus(owner) : null;
            }

            private ADSuyiSplashAdListener listenerOf(Object owner) {
                return SplashAdCalls.state() < 0 ? getListener(owner) : null;
            }

            private Map adMapOf(Object owner) {
                return ClassifyGate.state() <= 0 ? getAdMap(owner) : null;
            }

            private Map storeAdMap(Object owner, Object map) {
                // Writes the enclosing instance's adMap field directly and returns the new map.
                return AdMapOps.state() <= 0 ? (((ADSuyiSplashAd2) owner).adMap = (Map) map) : null;
            }

            private ADSuyiAdInfo storeAdInfo(Object owner, Object info) {
                // Writes currentAdInfo directly and returns it.
                return ShowGate.state() >= 0 ? (((ADSuyiSplashAd2) owner).currentAdInfo = (ADSuyiAdInfo) info) : null;
            }

            private boolean storeShowOnReceive(Object owner, boolean value) {
                // Writes showOnReceive directly and returns the value stored.
                return ReceiveGate.state() <= 0 ? (((ADSuyiSplashAd2) owner).showOnReceive = value) : false;
            }

            private void callCancelTimeoutOnly(Object owner) {
                if (IteratorOps.state() >= 0) {
                    callCancelTimeout(owner);
                }
            }

            private void callCancelShowOnly(Object owner) {
                if (SizeReader.state() >= 0) {
                    callCancelShow(owner);
                }
            }

            private void closeOf(Object owner, Object info) {
                if (ShowGate.state() > 0) {
                    notifySuccess(owner, info);
                }
            }

            private boolean showOnReceiveOf(Object owner) {
                return SplashAdCalls.state() < 0 ? isShowOnReceive(owner) : false;
            }

            private void failOf(Object owner, Object error, Object failedAd) {
                if (ImmersiveSetter.state() > 0) {
                    // Hands the error and this listener's ad to handleAdFailed through
                    // notifyFailureFromAd.
                    notifyFailureFromAd(owner, error, failedAd);
                }
                if (CleanupGate.state() <= 0) {
                    String s = DelayPoster.transform("reHqQcCIf5zotPK13he");
                    System.out.println(s);
                }
            }

            private int loadModeOf(Object owner) {
                return ViewChecks.state() >= 0 ? getLoadMode(owner) : 0;
            }

            private ViewGroup containerOf(Object owner) {
                // Container read at receive time, so a container set after loadAd but before
                // arrival is the one used.
                return ReceiveNotifier.state() <= 0 ? getContainer(owner) : null;
            }

        });
        // Load starts only after the listener is attached.
        SplashAdCalls.load(ad, posId);
    }


    /**
     * Chooses between one and two ads. For example, a wait time of 3000 sets timeout to 3000. A
     * single-only configuration then gives 1; otherwise, after ConfigPreparer.prepare, sequential
     * gives 1, concurrent gives 2 and anything else gives 1. A wait time of 0 or 6000 gives 1 and
     * leaves timeout as it was.
     */
    private void resolveLoadMode(String adnPosId) {
        posResponse = PosConfigFinder.find(PosConfigSource.current(), adnPosId);
        PosResponse response = getResponse(this);
        if (response == null) {
            loadMode = 1;
            if (MapKeys.state() <= 0) {
                Double d = Double.valueOf(TextSeed.transform("lF97rGD7ZG"));
                System.out.println(d);
            }
        } else {
            long price = SplashAdOps.waitTime(response);
            if (price <= 0 || price >= 5000) {
                loadMode = 1;
            } else {
                timeout = price;
                if (PosConfigChecks.isSingleOnly(getResponse(this))) {
                    loadMode = 1;
                } else {
                    // Runs before the sequential and concurrent checks read the same response.
                    ConfigPreparer.prepare(getResponse(this));
                    if (LoadModeRules.isSequential(getResponse(this))) {
                        loadMode = 1;
                    } else if (CollectionOps.isConcurrent(getResponse(this))) {
                        loadMode = 2;
                    } else {
                        loadMode = 1;
                    }
                }
            }
        }
    }

    /**
     * With at least two cached ads, the shown ad's view is detached from its parent and the ad is
     * released. Its map entry stays, so showNextAd can remove it next. Exceptions are reported
     * through reportErrorOn rather than thrown.
     */
    private void removeShownAd() {
        if (getAdInfo(this) != null) {
            Map<ADSuyiAdInfo, ADSuyiSplashAd> adMap = getAdMap(this);
            if (adMap != null && SizeReader.size(adMap) >= 2) {
                try {
                    ADSuyiSplashAd ad = (ADSuyiSplashAd) MapReader.get(getAdMap(this), getAdInfo(this));
                    if (ad != null) {
                        ViewRemover.removeFromParent(new View[]{AdViewAccess.viewOf(ad)});
                        SplashAdOps.release(ad);
                    }
                } catch (Exception e) {
                    reportErrorOn(this, SeedSource.seed ^ 0x4d86,
                            TextDecoder.decode(getShortTable(), 28, ListenerGate.seed ^ 0x23b, 2321));
                }
            }
        }
        if (TickNotifier.state() <= 0) {
            Integer integer = Integer.valueOf(SizeReader.transform("kVuRQKyY5LivV6"));
            System.out.println(integer);
        }
    }

    /**
     * Empties the list and map but keeps the same objects, installs fresh ListenerStatus flags,
     * and returns shown, showMode, errorCount and started to their start values.
     */
    private void reset() {
        callCancelShow(this);
        callCancelTimeout(this);
        List<ADSuyiSplashAd> list = getAdList(this);
        if (list != null) {
            CollectionOps.clear(list);
        }
        Map<ADSuyiAdInfo, ADSuyiSplashAd> adMap = getAdMap(this);
        if (adMap != null) {
            AdCollections.clear(adMap);
        }
        this.listenerStatus = new ListenerStatus();
        this.currentAdInfo = null;
        this.shown = false;
        showMode = 0;
        errorCount = 0;
        this.started = false;
    }

    /**
     * Switches to the second cached ad at most once per load, guarded by started. The timeout is
     * cancelled, the old ad is detached and its entry removed, and the first remaining key becomes
     * current and is shown in mode 2. The show timer is not reposted, so the earlier post still
     * ends the display.
     */
    private void showNextAd() {
        if (isStarted(this)) {
            return;
        }
        this.started = true;
        callCancelTimeout(this);
        callShowCachedAd(this);
        if (getAdInfo(this) != null) {
            Map<ADSuyiAdInfo, ADSuyiSplashAd> adMap = getAdMap(this);
            if (adMap != null && SizeReader.size(adMap) >= 2) {
                AdMapOps.remove(getAdMap(this), getAdInfo(this));
                try {
                    // With exactly two entries, one key remains after the removal, so next()
                    // returns that ad's info.
                    currentAdInfo = (ADSuyiAdInfo) IteratorOps.next(AdCollections.iterator(MapKeys.keySet(getAdMap(this))));
                    ADSuyiSplashAd ad = (ADSuyiSplashAd) MapReader.get(getAdMap(this), getAdInfo(this));
                    if (ad != null) {
                        showMode = 2;
                        SplashAdOps.show(ad, getContainer(this));
                    }
                } catch (Exception e) {
                    reportErrorOn(this, TickNotifier.seed ^ 0x4f2f,
                            ErrorText.decode(getShortTable(), 38, PosConfigChecks.seed ^ 0x306, 723));
                }
            }
        }
        if (ActivityAccess.state() >= 0) {
            Long l = Long.valueOf(ClickState.transform("0URRi5ORi51Uf"));
            System.out.println(l);
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every post on this handler, which carries only
     * showRunnable.
     */
    private void cancelShow() {
        Handler handler = getShowHandler(this);
        if (handler != null) {
            HandlerOps.removeCallbacksAndMessages(handler, null);
        }
    }

    /**
     * The base delay comes from ViewChecks.seed. In two-ad mode the timeout is added so the
     * display still lasts the full window after a switch. For example, a timeout of 3000 posts at
     * base plus 3000.
     */
    private void scheduleShow() {
        Handler handler = getShowHandler(this);
        if (handler != null) {
            Runnable runnable = getShowRunnable(this);
            if (runnable != null) {
                int switchReq = getLoadMode(this);
                long delay = ViewChecks.seed ^ 0x165aL;
                if (switchReq == 1) {
                    DelayPoster.postDelayed(handler, runnable, delay);
                } else {
                    DelayPoster.postDelayed(handler, runnable, getTimeout(this) + delay);
                }
            }
        }
    }

    /**
     * Clears every post on the timeout handler, which carries only timeoutRunnable.
     */
    private void cancelTimeout() {
        Handler handler = getTimeoutHandler(this);
        if (handler != null) {
            HandlerOps.removeCallbacksAndMessages(handler, null);
        }
    }

    /**
     * Both timers are cancelled even when no listener is set or the error is null. A null error is
     * not forwarded.
     */
    private void handleFailure(ADSuyiError error) {
        callCancelTimeout(this);
        callCancelShow(this);
        ADSuyiSplashAdListener listener = getListener(this);
        if (listener != null) {
            if (error != null) {
                SplashAdCalls.notifyFailed(listener, error);
            }
        }
    }

    /**
     * Timers are cancelled on every call, but only the first call per load passes the closed flag.
     * A null adInfo still sets the flag but is not forwarded.
     */
    private void handleClose(ADSuyiAdInfo adInfo) {
        callCancelTimeout(this);
        callCancelShow(this);
        ListenerStatus status = getListenerStatus(this);
        if (status != null) {
            if (CloseGate.isClosed(status)) {
                return;
            }
            CloseState.setClosed(getListenerStatus(this), true);
        }
        ADSuyiSplashAdListener listener = getListener(this);
        if (listener != null && adInfo != null) {
            CloseNotifier.notifyClose(listener, adInfo);
        }
    }

    /**
     * Static accessors below cast the Object to this class and read one field, but only when their
     * state() check holds; otherwise they return null, false or 0.
     */
    public static ADSuyiAdInfo getAdInfo(Object obj) {
        if (CollectionOps.state() < 0) {
            return ((ADSuyiSplashAd2) obj).currentAdInfo;
        }
        return null;
    }

    public static ADSuyiSplashAdListener getListener(Object obj) {
        if (AdMapOps.state() < 0) {
            return ((ADSuyiSplashAd2) obj).listener;
        }
        return null;
    }

    public static ListenerStatus getListenerStatus(Object obj) {
        if (StatusGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).listenerStatus;
        }
        return null;
    }

    public static Map getAdMap(Object obj) {
        if (CloseGate.state() > 0) {
            return ((ADSuyiSplashAd2) obj).adMap;
        }
        return null;
    }

    public static List getAdList(Object obj) {
        if (ListenerGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).adList;
        }
        return null;
    }

    public static Handler getShowHandler(Object obj) {
        if (HandlerOps.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).showHandler;
        }
        return null;
    }

    public static Runnable getShowRunnable(Object obj) {
        if (RunnableGate.state() < 0) {
            return ((ADSuyiSplashAd2) obj).showRunnable;
        }
        return null;
    }

    public static Handler getTimeoutHandler(Object obj) {
        if (ExposeState.state() <= 0) {
            return ((ADSuyiSplashAd2) obj).timeoutHandler;
        }
        return null;
    }

    public static Runnable getTimeoutRunnable(Object obj) {
        if (LoadModeRules.state() < 0) {
            return ((ADSuyiSplashAd2) obj).timeoutRunnable;
        }
        return null;
    }

    /**
     * A 0 result makes scheduleTimeout post nothing and gives scheduleShow only its base delay.
     */
    public static long getTimeout(Object obj) {
        if (AdViewAccess.state() <= 0) {
            return ((ADSuyiSplashAd2) obj).timeout;
        }
        return 0L;
    }

    /**
     * A 0 result makes loadOnly create no ads and sends scheduleShow to the timeout-extended
     * branch.
     */
    public static int getLoadMode(Object obj) {
        if (ViewChecks.state() > 0) {
            return ((ADSuyiSplashAd2) obj).loadMode;
        }
        return 0;
    }

    public static PosResponse getResponse(Object obj) {
        if (ConfigGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).posResponse;
        }
        return null;
    }

    public static boolean isStarted(Object obj) {
        if (CloseNotifier.state() < 0) {
            return ((ADSuyiSplashAd2) obj).started;
        }
        return false;
    }

    public static boolean isShown(Object obj) {
        if (ShowStateGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).shown;
        }
        return false;
    }

    public static boolean isShowOnReceive(Object obj) {
        if (ClassifyGate.state() < 0) {
            return ((ADSuyiSplashAd2) obj).showOnReceive;
        }
        return false;
    }

    public static boolean isImmersive(Object obj) {
        if (StoryGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).immersive;
        }
        return false;
    }

    public static int getShowMode(Object obj) {
        if (PosConfigFinder.state() <= 0) {
            return ((ADSuyiSplashAd2) obj).showMode;
        }
        return 0;
    }

    public static int getErrorCount(Object obj) {
        if (AdCollections.state() > 0) {
            return ((ADSuyiSplashAd2) obj).errorCount;
        }
        return 0;
    }

    /**
     * Same pattern as the other accessors, written as a conditional expression.
     */
    public static ViewGroup getContainer(Object o) {
        return ConfigPreparer.state() > 0 ? ((ADSuyiSplashAd2) o).container : null;
    }

    public static ADSuyiExtraParams getExtraParams(Object obj) {
        if (ConfigGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).extraParams;
        }
        return null;
    }

    public static String getPlatform(Object obj) {
        if (AdGate.state() >= 0) {
            return ((ADSuyiSplashAd2) obj).platform;
        }
        return null;
    }

    // encoded text table, read through the decode calls
    public static short[] getShortTable() {
        // Returns the shared table that each decode call receives together with its own offset.
        if (ShowStateGate.state() >= 0) {
            return ENCODED_TEXT;
        }
        return null;
    }

    /**
     * Read only by showRunnable's error branch, when no current ad exists.
     */
    private static final short[] CLOSE_TASK_TEXT = {21508, 22347, 21883, 24398, 22353, 29246, -31103, 28402};
    /**
     * Shared encoded table. Every decode call in this class reads it through getShortTable.
     */
    private static final short[] ENCODED_TEXT = {22331, 21620, 22084, 23665, -25310, -31788, 18394, 26708, 17921, 29249, 22096, 21791, 22319, 23834, 21161, -31439, 18282, 29482, 22446, 21729, 22225, 23780, 22868, 31518, 28548, 32587, 22444, 22166, 22033, 21854, 22382, 23899, 22763, 31393, 28219, 32500, 22035, 22313, 24019, 24220, 23724, 22169, 21289, 29027, 26105, 30006, 24017, 23787, 2961, 2962, 2958, 2947, 2961, 2954, 2947, 2950, 22571, 21022, -30324, 24958, 22418, 24403, 24361, -1704, -29277, 20860, 1595, 1594, 1557, 1584, 1542, 1585, 1591, 1585, 1597, 1570, 1585, 20618, -30121, 21082, 22489, 23041, 32622, 22571, 21022, 23543, 30922, -30202, 29485, 23120, 32575, -1783, -29198, 21754, -26680, 24328, -30202, 29485, 24311, 23992, 29633, 24564, 23991, 20429, 31629, 25569, 20474, 21016, -30666, 22756, 21201, -30397, 25009, 22365, 24476, 24550, -1641, -29332, 20915, 1780, 1781, 1754, 1791, 1737, 1790, 1784, 1790, 1778, 1773, 1790, 20549, -30056, 21141, 22294, 23246, 32673, 22756, 21201, 20812, 29297, -32579, 31126, 20715, 30084, -3150, -30903, 24129, -25229, 21939, -32579, 31126, 21735, 22440, 31185, 21988, 22439, 17885, 29085, 27121, 17898, 22536, -32218};

    /**
     * Casts msg to String before calling fail, so a non-String message throws ClassCastException.
     */
    public static void reportErrorOn(Object obj, int code, Object msg) {
        if (ErrorGate.state() > 0) {
            ((ADSuyiSplashAd2) obj).fail(code, (String) msg);
        }
    }

    /**
     * Despite its name, this runs handleClose, so the caller receives a close callback.
     */
    public static void notifySuccess(Object obj, Object info) {
        if (AdViewAccess.state() <= 0) {
            ((ADSuyiSplashAd2) obj).handleClose((ADSuyiAdInfo) info);
        }
    }

    /**
     * Routes the error to handleFailure, which cancels both timers before notifying.
     */
    public static void notifyFailure(Object obj, Object error) {
        if (ListenerGate.state() >= 0) {
            ((ADSuyiSplashAd2) obj).handleFailure((ADSuyiError) error);
        }
        if (AdListOps.state() <= 0) {
            Double d = Double.valueOf(TextSource.transform("iV"));
            System.out.println(d);
        }
    }

    /**
     * Entry point for per-ad failures from the listener created in loadSingleAd.
     */
    public static void notifyFailureFromAd(Object obj, Object error, Object ad) {
        if (PosConfigSource.state() < 0) {
            ((ADSuyiSplashAd2) obj).handleAdFailed((ADSuyiError) error, (ADSuyiSplashAd) ad);
        }
    }

    /**
     * Runs showNextAd, the one-time switch to the next cached ad.
     */
    public static void callShowAd(Object obj) {
        if (ShowGate.state() > 0) {
            ((ADSuyiSplashAd2) obj).showNextAd();
        }
    }

    /**
     * Runs removeShownAd, which detaches and releases the ad currently shown.
     */
    public static void callShowCachedAd(Object obj) {
        if (CleanupGate.state() > 0) {
            ((ADSuyiSplashAd2) obj).removeShownAd();
        }
        if (ViewChecks.state() <= 0) {
            Float f = Float.decode(ReceiveState.transform("nb7e1Jih3ssYw7Vge6"));
            System.out.println(f);
        }
    }

    /**
     * Runs scheduleShow to post the show timer.
     */
    public static void callScheduleShow(Object obj) {
        if (WidgetGate.state() >= 0) {
            ((ADSuyiSplashAd2) obj).scheduleShow();
        }
    }

    /**
     * Runs scheduleTimeout to post the switch timeout.
     */
    public static void callScheduleTimeout(Object obj) {
        if (TextSource.state() >= 0) {
            ((ADSuyiSplashAd2) obj).scheduleTimeout();
        }
        if (ListenerForwarder.state() <= 0) {
            Double d = Double.valueOf(SeedSource.transform("up6KdkHoz8nfV9l1T7XOyefRuOO2"));
            System.out.println(d);
        }
    }

    /**
     * Runs cancelShow, used by release, reset, the timers and several callbacks.
     */
    public static void callCancelShow(Object obj) {
        if (ClickState.state() <= 0) {
            ((ADSuyiSplashAd2) obj).cancelShow();
        }
    }

    /**
     * Runs cancelTimeout, used by release, reset, showNextAd and several callbacks.
     */
    public static void callCancelTimeout(Object obj) {
        if (ReceiveGate.state() <= 0) {
            ((ADSuyiSplashAd2) obj).cancelTimeout();
        }
    }

    /**
     * Runs resolveLoadMode, which sets loadMode and timeout before loadOnly creates ads.
     */
    public static void prepareBid(Object obj, Object adnPosId) {
        if (ShowStateGate.state() >= 0) {
            ((ADSuyiSplashAd2) obj).resolveLoadMode((String) adnPosId);
        }
    }

    /**
     * Runs loadSingleAd once per loop pass in loadOnly.
     */
    public static void createAd(Object obj, Object adnPosId) {
        if (StoryText.state() > 0) {
            ((ADSuyiSplashAd2) obj).loadSingleAd((String) adnPosId);
        }
    }

    /**
     * Runs reset at the start of each loadOnly.
     */
    public static void callReset(Object obj) {
        if (AdMapWriter.state() >= 0) {
            ((ADSuyiSplashAd2) obj).reset();
        }
    }

}

/*
 * Shows an interstitial ad when the user comes back to the app, either after the whole app went to
 * the background (hot restart) or after the screen was turned off. init registers a screen-state
 * receiver and activity lifecycle callbacks on the Application, so it must be called once before
 * activities start. onActivityStopped arms the isReadyHotRestart flag when the started-activity
 * count drops to zero, and the next onActivityStarted consumes it. The ad is then loaded against
 * the activity most recently started, with a non-cancelable loading dialog shown until the ad is
 * ready or fails. Ad and dialog are released when that activity is destroyed.
 */
package cn.belrivel.jiachangcai.ad;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.PrivacyDescActivity;
import cn.belrivel.jiachangcai.SplashActivity;
import cn.parting_soul.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.parting_soul.adadapter_controller.support.AdManger;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.welnotix.base.util.SPUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

/**
 * 用于监听App回到前台后重新开始用户操作时弹出插屏广告
 * <p>
 * 触发场景：
 * 1：App是由热启动重新打开
 * 2：App是由待机后重新被打开
 */
public class AppRestartAdManager {

    /**
     * Lazily created process-wide singleton; getInstance is synchronized so concurrent first calls
     * still create only one instance.
     */
    private static AppRestartAdManager instance;
    private static final String TAG = "AppRestartAdManager";
    /**
     * SharedPreferences key under which the time of the last hot-restart ad is persisted, so the
     * interval check survives a process restart.
     */
    private static final String SP_PRE_HOT_RESTART_TIME = "preHotRestartTime";
    /**
     * Minimum gap in milliseconds (20 s) between leaving the foreground and coming back before a
     * hot-restart ad is shown.
     */
    private static final long HOT_RESTART_INTERVAL_TIME = 20 * 1000;

    private BaseInterstitialAdStrategy interstitialAd;
    /**
     * Most recently started activity; ad loading and the loading dialog are bound to it, and it is
     * cleared when that activity is destroyed.
     */
    private Activity currStartedActivity;
    /**
     * isReadyHotRestart is armed when the app goes to the background and consumed on the next
     * start; isScreenOff records a screen-off seen while no loading dialog was showing.
     */
    private boolean isReadyHotRestart, isReadyHotInterstitial, isScreenOff;
    /**
     * Number of activities started minus stopped, never below zero; zero means no activity of the
     * app is visible.
     */
    private int startActivityNum;
    /**
     * Reference time for the hot-restart interval, in epoch milliseconds; overwritten on every
     * activity pause and when a hot-restart ad is triggered.
     */
    private long preHotRestartTime;
    private DefaultLoadingDialog loadingDialog;

    private AppRestartAdManager() {
        startActivityNum = 0;
        isReadyHotRestart = false;
        isReadyHotInterstitial = false;
        isScreenOff = false;
    }

    public static synchronized AppRestartAdManager getInstance() {
        if (instance == null) {
            instance = new AppRestartAdManager();
        }
        return instance;
    }

    public void init(@NonNull final Application application) {
        // Restores the persisted time so the first check after a cold launch compares against the
        // last stored ad time.
        preHotRestartTime = SPUtil.getLong(SP_PRE_HOT_RESTART_TIME);
        //注册广播接收者监听设备锁屏逻辑
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        BroadcastReceiver mSreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent or null action matches none of the branches below, so the
                // broadcast is ignored.
                String action = intent == null ? "" : intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                    Log.e(TAG, "ACTION_SCREEN_ON");
                } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                    Log.e(TAG, "ACTION_SCREEN_OFF");
                    // A screen-off that arrives while a loading dialog is up is not recorded, so
                    // it does not count as a lock-screen return.
                    if (loadingDialog == null) {
                        isScreenOff = true;
                    }
                }
            }
        };
        application.registerReceiver(mSreenStateReceiver, intentFilter);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.e(TAG, "onActivityStarted : " + activity.getLocalClassName() + ", isReadyHotInterstitial : " +
                        isReadyHotInterstitial + " , isReadyHotRestart : " + isReadyHotRestart);
                // Counted before the flag check so the stop/start bookkeeping stays balanced even
                // when no ad is shown.
                startActivityNum++;
                currStartedActivity = activity;
                // Splash and privacy screens never trigger an ad, and the flag must have been
                // armed by the app going fully to the background.
                if (!(activity instanceof SplashActivity) && !(activity instanceof PrivacyDescActivity) &&
                        ADSuyiADManager.isShowAd() && isReadyHotRestart) {
                    // Screen-off takes priority: it shows the ad with scene 4 regardless of how
                    // long the app was away, and clears both flags.
                    if (isScreenOff) {//设备锁屏
                        isReadyHotRestart = false;
                        isScreenOff = false;
                        showOrLoadInterstitialAd(4);
                    } else {//App热启动
                        long currTime = System.currentTimeMillis();
                        // A zero reference time (nothing stored and no pause recorded yet) skips
                        // the ad entirely.
                        if (preHotRestartTime > 0) {
                            long timeDiff = currTime - preHotRestartTime;
                            // Example: last pause at 100000 ms and restart at 125000 ms gives
                            // 25000 > 20000, so the ad is shown; restarting at 115000 ms gives
                            // 15000, so nothing happens.
                            if (timeDiff > HOT_RESTART_INTERVAL_TIME) {//App热启动与上一次App进入后台时间差大于X秒，弹出插屏广告
                                // Only the shown-ad path persists the time; pauses update it in
                                // memory only.
                                preHotRestartTime = currTime;
                                SPUtil.putLong(SP_PRE_HOT_RESTART_TIME, preHotRestartTime);
                                showOrLoadInterstitialAd(5);
                            }
                        }
                    }
                    // Disarmed whether or not an ad was shown, so one background trip triggers at
                    // most one check.
                    isReadyHotRestart = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Every pause, including switching between the app's own activities, refreshes the
                // reference, so the interval measures time since the most recent pause.
                preHotRestartTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero so an extra stop callback cannot drive the count negative and
                // block later arming.
                startActivityNum = Math.max(0, startActivityNum - 1);
                Log.e(TAG, "onActivityStopped : " + activity.getLocalClassName() +
                        " , startActivityNum : " + startActivityNum);
                // Example: A started (1), B started (2), A stopped (1) leaves the flag alone; B
                // stopped (0) arms it.
                if (startActivityNum <= 0) {
                    // Not armed while the loading dialog is showing, or when the last visible
                    // activity is splash or privacy.
                    if (loadingDialog == null && ADSuyiADManager.isShowAd() &&
                            !(activity instanceof SplashActivity) && !(activity instanceof PrivacyDescActivity)) {
                        isReadyHotRestart = true;
                        isReadyHotInterstitial = false;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the activity the ad and dialog are bound to releases them, avoiding a
                // dialog leaked on a dead window.
                if (currStartedActivity == activity) {
                    releaseInterstitialAd();
                    dismissLoading();
                    currStartedActivity = null;
                }
            }
        });
    }

    /**
     * adScene is passed through to AdManger.getInterstitialAd to select the ad placement: 4 for
     * screen-off return, 5 for hot restart.
     */
    private void showOrLoadInterstitialAd(int adScene) {
        // Destroys any previous ad first so only one interstitial strategy is live at a time.
        releaseInterstitialAd();
        if (currStartedActivity == null || !ADSuyiADManager.isShowAd()) {
            return;
        }
        interstitialAd = AdManger.getInterstitialAd(currStartedActivity, adScene);
        interstitialAd.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
            @Override
            public void onAdReceive(IEcokInterstitialAd ad) {
            }

            @Override
            public void onAdReady(IEcokInterstitialAd ad) {
                // The ad renders itself as soon as it is ready; the loading dialog is closed on
                // both ready and failure.
                if (ad != null) {
                    ad.render();
                }
                dismissLoading();
            }

            @Override
            public void onAdExpose(IEcokInterstitialAd ad) {

            }

            @Override
            public void onAdClick(IEcokInterstitialAd ad) {

            }

            @Override
            public void onAdClose(IEcokInterstitialAd ad) {
            }

            @Override
            public void onAdLoadFailed(String message) {
                dismissLoading();
            }
        });
        // The dialog is shown before loadAd so it is already up if the load result arrives
        // immediately.
        showLoading();
        interstitialAd.loadAd();
    }

    private void releaseInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    private void showLoading() {
        // Dismisses any earlier dialog so at most one is tracked in loadingDialog.
        dismissLoading();
        // No dialog is created for a missing or finishing activity, which keeps loadingDialog null
        // in that case.
        if (currStartedActivity != null && !currStartedActivity.isFinishing()) {
            loadingDialog = new DefaultLoadingDialog(currStartedActivity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void jumpSplashActivity(Activity activity) {
        try {
            SplashActivity.start(activity, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows an interstitial ad landing page in a full-screen WebView inside an activity and tells the
 * H5 page about jumps, foreground changes and back presses through na.* scripts. Ad data, JS calls
 * and readiness come from a bound HybridPageController. onCreate builds the container and calls
 * initWebView, which sets up the JS SDK bridge, an optional PageTracker and an optional back
 * button from the template's interstitial component. bindController must run before onCreate for
 * the tracker to exist, because getAdAdapter returns null while no controller is bound. The page
 * also runs a countdown from the first finished load and reports stay time when the activity
 * finishes.
 */
package com.elravo.sdk.business.hybrid.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elravo.adn.base.utils.ActivityUtil2;
import com.elravo.adn.base.utils.WindowUtil;
import com.elravo.adn.base.web.HybridWebView;
import com.elravo.adn.base.web.js.jssdk.JsApiSet;
import com.elravo.adn.base.web.js.jssdk.JsSdkBridge;
import com.elravo.adn.base.web.js.jssdk.JsSdkDispatcher;
import com.elravo.adn.base.web.js.jssdk.JsSdkRegistry;
import com.elravo.adn.base.web.js.jssdk.JsSdkSerializer;
import com.elravo.adn.base.web.js.jssdk.handler.JsHandler;
import com.elravo.adn.base.web.js.jssdk.handler.JsHandlerFactory;
import com.elravo.common.ThreadManager;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdAdapter;
import com.elravo.sdk.business.engine.EngineUtil;
import com.elravo.sdk.business.hybrid.js.HybridJsHandler;
import com.elravo.sdk.business.hybrid.web.HybridWebListener;
import com.elravo.sdk.business.hybrid.web.HybridWebManager;
import com.elravo.sdk.business.render.DynamicSdkResources;
import com.elravo.sdk.iso.SdkActivityRegistry;
import com.elravo.sdk.render.component.InterstitialComponent;
import com.elravo.sdk.render.component.RenderComponent;
import com.elravo.sdk.render.template.NoahTemplate;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.sdk.util.DensityUtil;
import com.elravo.sdk.util.ResUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the host, controller, web-listener and lifecycle roles at once; most controller methods
 * forward to the bound controller and return false, null or 0 while none is bound.
 */
public class HybridInterstitialPage implements HybridPageHost, HybridPageController, HybridWebListener, HybridLifecycle {

    /**
     * Held weakly, so getActivity can return null once the activity is gone; each caller of
     * getActivity checks for that.
     */
    public WeakReference<Activity> activityRef;

    public HybridWebView webView;
    public ViewGroup container;
    public NoahTemplate template;
    public PageTracker tracker;
    public JsSdkBridge jsBridge;

    public String intentData;
    public String originalUrl;
    public String url;

    public boolean firstLoad = true;
    /**
     * Set by onJumpStart and cleared by the next onResume, so each jump sends exactly one jump-end
     * message.
     */
    public boolean pendingResumeNotify = false;
    /**
     * Set only in bindController; while it stays 0, getRemainingMs returns 0.
     */
    public long deadline;
    /**
     * elapsedRealtime of the first onPageFinished; 0 until then, which keeps the countdown at 0.
     */
    public long countdownStart;
    /**
     * Stays 0 if onCreate returned early, and reportStayTime then reports nothing.
     */
    public long createTime;
    public final InterstitialComponent renderComponent;
    public HybridPageController controller;

    /**
     * Resolved at jump start and reused by the jump-end message, so both messages carry the same
     * value.
     */
    public String source = "";
    public final Random random = new Random();

    public ImageView backButton;

    public HybridInterstitialPage(NoahTemplate noahTemplate) {
        this.template = noahTemplate;
        initFields();
        // Keeps the template's component under key 90 only if it is an InterstitialComponent;
        // otherwise it is null, so initWebView hides the back button, keeps the status-bar inset
        // and creates no tracker.
        RenderComponent component = noahTemplate.getComponent(90);
        if (component instanceof InterstitialComponent) {
            renderComponent = (InterstitialComponent) component;
        } else {
            renderComponent = null;
        }
    }

    @Override
    public void attachActivity(Activity activity, Resources resources) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Binds the SDK resources to the given context.
     */
    @Override
    public void bindResources(Context context, Resources resources) {
        DynamicSdkResources.bindPathResources(context, resources);
    }

    @Override
    public boolean isReady() {
        return controller != null && controller.isReady();
    }

    public void initFields() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Finishes before anything is built, so webView, container and createTime stay unset for
        // the later callbacks.
        if (EngineUtil.isSdkDisabled()) {
            activity.finish();
            return;
        }
        createTime = SystemClock.elapsedRealtime();
        // Kept so onDestroy can pass the same value to the reflective unRegister call.
        intentData = activity.getIntent().getStringExtra("data");
        // The container must exist before initWebView, which adds the WebView and the back button
        // to it.
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(container);
        initWebView(activity);
        HybridWebManager.getInstance().register(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        if (pendingResumeNotify) {
            pendingResumeNotify = false;
            notifyJumpEndToH5();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Called when the host is brought into the foreground.
     */
    @Override
    public void onForeground() {
        notifyForegroundStateChanged(true);
    }

    @Override
    public void onPause() {
        Activity activity = getActivity();
        // Reports only when the pause is part of finishing; pauses from jumping out or going to
        // the background send nothing.
        if (activity != null && activity.isFinishing()) {
            reportStayTime();
        }
    }

    /**
     * Called when the host leaves the foreground (backgrounded).
     */
    @Override
    public void onBackground() {
        notifyForegroundStateChanged(false);
    }

    /**
     * Remembers the jump source, tells H5 that a jump starts and
     * marks that H5 is told about its end on the next resume.
     */
    @Override
    public void onJumpStart() {
        pendingResumeNotify = true;
        // The flag and source are set on the calling thread, while the script itself is posted to
        // the UI thread.
        source = resolveSource();
        ThreadManager.runOnUiThread(this::notifyJumpStart);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Calls unRegister(String) on the named class by reflection, passing the intent data read
        // in onCreate.
        SdkActivityRegistry.callReflect(new Object[]{intentData}, "com.elravo.api.SdkActivityImpManager", "unRegister", "(Ljava/lang/String;)V");

        if (webView != null) {
            webView.destroy();
            // Setting webView to null turns every later notify* call into a no-op;
            // notifySwipeBackToH5 then closes the activity directly.
            webView = null;
        }

        HybridWebManager.getInstance().unregister(this);

        // After this, every delegating method falls back to its default result.
        controller = null;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true; without web history, whether the page closes depends on H5's answer
        // in notifySwipeBackToH5.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            notifySwipeBackToH5();
        }
        return true;
    }

    /**
     * Called when the user touches the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Called when the window gains or loses focus.
     *
     * @param hasFocus whether the window has focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Called before session state is saved.
     *
     * @param outState the output bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Called to restore session state.
     *
     * @param savedInstanceState the restore data
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * result for sub-activities
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onUserLeaveHint() {
    }

    /**
     * called when view is attached or detached to window
     */
    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // ==================== Activity & Tracking ====================

    @Override
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public AdAdapter getAdAdapter() {
        return controller != null ? controller.getAdAdapter() : null;
    }

    @Override
    public boolean isAdReady() {
        return controller != null && controller.isAdReady();
    }

    // ==================== Web Client Setup ====================

    public void bindController(HybridPageController controller) {
        this.controller = controller;
        // controller must not be null. Example: if the controller reports 5000 ms remaining,
        // deadline becomes 5499.
        this.deadline = controller.getRemainingMs() + 499;
    }

    public void initWebView(final Activity activity) {
        Window window = activity.getWindow();
        WindowUtil.setLightStatusBar(window, false);
        ActivityUtil2.prepareActivity(activity);

        // init web view
        try {
            // A constructor failure leaves webView null. Every later step checks for that, and the
            // activity is then closed instead of showing an empty container.
            webView = new HybridWebView(activity);
        } catch (Throwable e) {
            RunLog.i("hybrid_interstitial", "initWebView: create web view failed: " + e);
            activity.finish();
        }

        // Runs after the creation attempt and returns at once if webView is null.
        setupWebClient(activity);

        Intent intent = activity.getIntent();
        url = intent.getStringExtra("url");
        originalUrl = intent.getStringExtra("original_url");

        // 从模板配置读取 UI 属性
        boolean showBackButton = false;
        boolean statusBarInset = true;
        // With no interstitial component, the back button stays hidden, the status-bar inset stays
        // on and no tracker is made.
        if (renderComponent != null) {
            showBackButton = renderComponent.isShowBackButton();
            statusBarInset = renderComponent.isStatusBarInset();
            // 按模板配置创建 Tracker
            if (renderComponent.needsTracker()) {
                // Returns null unless bindController ran first, and in that case no tracker is
                // created.
                AdAdapter adapter = getAdAdapter();
                if (adapter != null) {
                    tracker = new PageTracker(adapter);
                }
            }
        }

        // 配置 WebView
        if (webView != null) {
            JsSdkSerializer serializer = new JsSdkSerializer();
            JsApiSet baseApiSet = new JsApiSet();
            JsSdkRegistry registry = new JsSdkRegistry();
            // Each create() returns a new HybridJsHandler that gets this page as both of its
            // arguments.
            registry.register(HybridJsHandler.getHandlerName(), new JsHandlerFactory() {
                @Override
                public JsHandler create() {
                    return new HybridJsHandler(HybridInterstitialPage.this, HybridInterstitialPage.this);
                }
            });
            JsSdkDispatcher dispatcher = new JsSdkDispatcher(baseApiSet, registry);
            HybridJsCallback jsCallback = new HybridJsCallback(HybridInterstitialPage.this, webView);
            // The bridge is keyed by the WebView's hash code; onPageStarted calls
            // jsBridge.onPageStart once it is built.
            jsBridge = new JsSdkBridge(webView, dispatcher, serializer, jsCallback, webView.hashCode()).build();

            // Cache-else-network loading is turned on only when the extra is exactly "1"; a
            // missing extra or any other value turns it off.
            boolean isH5HttpLoadCacheElseNet = "1".equals(intent.getStringExtra("load_http_cache_else_network"));

            webView.setHttpLoadCacheElseNetWork(isH5HttpLoadCacheElseNet);
            webView.setAllowFileAccess(true);
            webView.setYScrollAble(true);
            // -1, -1 is MATCH_PARENT for width and height.
            container.addView(webView, -1, -1);
            if (tracker != null) {
                // Marked before loadUrl so the tracker can match this URL in the following
                // onPageStarted and measure the time from load to start.
                tracker.markLoadStart(url);
            }
            webView.loadUrl(url);
        }

        // 添加返回按钮
        if (showBackButton) {
            backButton = new ImageView(activity);
            int resId = ResUtil.getDrawableId("noah_adn_inact_browser_back");
            backButton.setImageResource(resId);
            int IMAGE_SIZE = DensityUtil.dipToPx(activity, 30);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(IMAGE_SIZE, IMAGE_SIZE);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.leftMargin = DensityUtil.dipToPx(activity, 10);
            layoutParams.topMargin = DensityUtil.dipToPx(activity, 10);

            // The top margin stays 10 dp unless the inset is on and the status bar height is
            // positive, in which case that height replaces it.
            int topInset = statusBarInset ? ActivityUtil2.getStatusBarHeight() : 0;
            if (topInset > 0) {
                layoutParams.topMargin = topInset;
            }
            container.addView(backButton, layoutParams);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    public final void setupWebClient(final Activity activity) {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finished load starts the countdown; later navigations leave
                // countdownStart unchanged.
                if (firstLoad) {
                    firstLoad = false;
                    countdownStart = SystemClock.elapsedRealtime();
                }
                if (tracker != null) {
                    // The tracker takes only the first finish of each navigation, so if an error
                    // callback came first, the failure is what gets reported.
                    tracker.onPageFinished(url, true);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (tracker != null) {
                    tracker.onPageStarted(url);
                }
                if (jsBridge != null) {
                    jsBridge.onPageStart();
                }
            }

            /**
             * Reports a failed load to the tracker.
             *
             * @param request The resource request.
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures are reported; a null request falls back to the
                // WebView's current URL.
                if (tracker != null && (request == null || request.isForMainFrame())) {
                    String failUrl = request != null ? request.getUrl().toString() : view.getUrl();
                    tracker.onPageFinished(failUrl, false);
                }
            }

            /**
             * Reports a failed load to the tracker.
             *
             * @param view        WebView
             * @param errorCode   errorCode
             * @param description error
             * @param failingUrl  failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy overload: it has no frame information, so every failure it receives is
                // reported.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (tracker != null) {
                    tracker.onPageFinished(failingUrl, false);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public Pair<Boolean, String> handleJsCall(JSONObject message) {
        // With no controller, the call is answered with false and "not found handler".
        return controller != null ? controller.handleJsCall(message) : new Pair<>(false, "not found handler");
    }

    @Override
    public boolean dispatchJsMessage(JSONObject data) {
        return controller != null && controller.dispatchJsMessage(data);
    }

    /**
     * Remaining time counted from the first finished page load.
     */
    @Override
    public long getRemainingMs() {
        // Example: deadline 5499 and 2000 ms since the first page finished gives 3499; past the
        // deadline the result is clamped to 0.
        if (countdownStart > 0 && deadline > 0) {
            long elapsed = SystemClock.elapsedRealtime() - countdownStart;
            long remaining = deadline - elapsed;
            return remaining < 0 ? 0 : remaining;
        }
        return 0;
    }

    @Override
    public void updateCountdown(long remainingMs) {
        if (controller != null) {
            controller.updateCountdown(remainingMs);
        }
    }

    @Override
    public void onStateChange(int type) {
    }

    @Override
    public void onJsEvent(String eventName, JSONObject data) {
    }

    @Override
    public JSONObject getPageInfo() {
        return controller != null ? controller.getPageInfo() : null;
    }

    @Override
    public JSONObject getExtraInfo() {
        return controller != null ? controller.getExtraInfo() : null;
    }

    @Override
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public boolean interceptFinish() {
        return false;
    }

    // ==================== JSSDK (NAAPI) ====================

    public final void notifyJumpStart() {
        if (webView == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            // Every na.* message has methodName, methodParams and reqId, and is passed as a JSON
            // object literal to window.naHandleNativeMessage.
            message.put("methodName", "na.notifyJumpStart");

            JSONObject methodParams = new JSONObject();
            // Wall-clock milliseconds, unlike the elapsedRealtime used for the countdown and stay
            // time.
            methodParams.put("jumpTimestamp", System.currentTimeMillis());
            methodParams.put("source", source);
            message.put("methodParams", methodParams);
            message.put("reqId", generateReqId("na.notifyJumpStart"));

            String script = "javascript:window.naHandleNativeMessage(" + message + ")";
            RunLog.i("hybrid_interstitial", "notifyJumpStartToH5: " + script);
            webView.evaluateJs(script);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知 H5 跳转结束(NAAPI)
     * 在 onResume (返回 APP) 时自动调用。
     */
    public final void notifyJumpEndToH5() {
        if (webView != null) {
            try {
                JSONObject message = new JSONObject();
                message.put("methodName", "na.notifyJumpEnd");

                JSONObject methodParams = new JSONObject();
                methodParams.put("returnTimestamp", System.currentTimeMillis());
                methodParams.put("source", source);
                message.put("methodParams", methodParams);
                message.put("reqId", generateReqId("na.notifyJumpEnd"));

                String script = "javascript:window.naHandleNativeMessage(" + message + ")";
                RunLog.i("hybrid_interstitial", "notifyJumpEndToH5: " + script);
                webView.evaluateJs(script);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知 H5 前后台状态变化 (NAAPI)
     *
     * @param isForeground true=回到前台, false=切到后台
     */
    public final void notifyForegroundStateChanged(boolean isForeground) {
        if (webView != null) {
            JSONObject message = new JSONObject();
            try {
                message.put("methodName", "na.notifyForegroundStateChanged");

                JSONObject methodParams = new JSONObject();
                methodParams.put("isForeground", isForeground);
                message.put("methodParams", methodParams);
                message.put("reqId", generateReqId("na.notifyForegroundStateChanged"));

                String script = "javascript:window.naHandleNativeMessage(" + message + ")";
                webView.evaluateJs(script);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void notifySwipeBackToH5() {
        // Without a WebView, nothing can answer, so the activity is closed directly.
        if (webView == null) {
            RunLog.i("hybrid_interstitial", "notifySwipeBackToH5: webView is null");
            finishActivity();
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("methodName", "na.notifySwipeBack");
            message.put("methodParams", new JSONObject());
            message.put("reqId", generateReqId("na.notifySwipeBack"));

            String script = "javascript:window.naHandleNativeMessage(" + message + ")";
            RunLog.i("hybrid_interstitial", "notifySwipeBackToH5: " + script);

            webView.evaluateJs(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // A non-success answer closes the activity; an answer with code 0 keeps the
                    // page open for H5 to handle the back press.
                    if (!isSuccessResponse(s)) {
                        finishActivity();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            finishActivity();
        }
    }

    public final boolean isSuccessResponse(String response) {
        // The evaluateJs result arrives as a string, so the literal texts "null" and "undefined"
        // count as failure too. Example: {"code":0} is success; {"code":1} is not, and neither is
        // a message with no code, because it reads as -1.
        if (response == null || "null".equals(response) || "undefined".equals(response)) {
            return false;
        }
        try {
            JSONObject respObj = new JSONObject(response);
            return respObj.optInt("code", -1) == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // ==================== Utility ====================

    public final String resolveSource() {
        // Keys are checked in a fixed order. Example: page info with both package_name and
        // market_direct_url gives "app".
        if (controller == null) {
            return "unknown";
        }
        JSONObject pageInfo = controller.getPageInfo();
        if (pageInfo == null) {
            return "unknown";
        }
        if (pageInfo.optString("scheme_url_ad").length() > 0) {
            return "app";
        }
        if (pageInfo.optString("package_name").length() > 0) {
            return "app";
        }
        if (pageInfo.optString("market_direct_url").length() > 0) {
            return "market";
        }
        if (pageInfo.optString("wechat_ext_info").length() > 0) {
            return "wechat";
        }
        return "unknown";
    }

    public String generateReqId(String methodName) {
        // Produces, for example, "na.notifySwipeBack_<millis>_<random>", where the random number
        // is non-negative and below Integer.MAX_VALUE.
        return methodName + "_" + System.currentTimeMillis() + "_" + random.nextInt(Integer.MAX_VALUE);
    }

    public final void reportStayTime() {
        if (controller == null || createTime <= 0) {
            return;
        }
        AdAdapter adAdapter = controller.getAdAdapter();
        if (adAdapter == null) {
            return;
        }
        // Whole seconds by integer division, so 2500 ms reports as 2.
        long stayTime = (SystemClock.elapsedRealtime() - createTime) / 1000;

        Map<String, String> map = new HashMap<>(4);
        map.put("stay_time", String.valueOf(stayTime));
        StatsReporter.reportEvent(adAdapter, "saas_h5", "landing_page_staytime", map);
    }
}

/*
 * Builds the view that shows one remote native ad and wires its touch, click, theme and lifecycle
 * handling. createAdView reads the ad's assets and adapter, picks the adapter's template when the
 * slot type is 3, and builds a padded white root layout. It wraps that layout in an anonymous
 * AdView whose overrides pass touch, attach, detach, draw, theme and destroy events on to an
 * AdTouchHelper, an AdViewHelper and the template. It then renders the template and installs a
 * register callback that binds the click views; hasTemplate runs the same slot-type and template
 * check without building anything. Both record numbered steps through AdViewStats, and several
 * fields and methods of the api types are read or called through SdkActivityRegistry by class
 * name, member name and descriptor.
 */
package com.elravo.sdk.render.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.api.AdRenderParam;
import com.elravo.api.ISdkExTouchAreaService;
import com.elravo.api.ISdkViewTouchService;
import com.elravo.api.RequestInfo;
import com.elravo.logger.util.RunLog;
import com.elravo.remote.AdView;
import com.elravo.sdk.business.ad.AdAssets;
import com.elravo.sdk.business.ad.AdTouchHelper;
import com.elravo.sdk.business.ad.AdViewHelper;
import com.elravo.sdk.business.adn.adapter.NativeAdAdapter;
import com.elravo.sdk.iso.SdkActivityRegistry;
import com.elravo.sdk.remote.RemoteNativeAd;
import com.elravo.sdk.render.component.RenderListener;
import com.elravo.sdk.render.data.RenderData;
import com.elravo.sdk.render.template.NoahTemplate;
import com.elravo.sdk.stats.wa.AdViewStats;
import com.elravo.sdk.util.AdRootLayout;
import com.elravo.sdk.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static helpers only; it keeps no state of its own.
 */
public abstract class NativeAdViews {
    /**
     * Returns null when the ad has no assets, or when the slot type is 3 and the adapter has no
     * template; otherwise it returns the finished AdView. registerView is written into the request
     * info's needRegistView field and, when true, also triggers registerAdView at the end.
     * renderParam resizes the view only when both its width and height are positive.
     */
    public static AdView createAdView(final Activity activity, final RemoteNativeAd remoteNativeAd,
                                      boolean registerView, AdRenderParam renderParam) {
        AdAssets assets = remoteNativeAd.getAdAssets();
        if (assets == null) {
            return null;
        }
        final com.elravo.sdk.business.adn.adapter.AdAdapter adapter = remoteNativeAd.getAdapter();
        final RequestInfo requestInfo = adapter.getRequestContext().getRequestInfo();
        AdViewStats.recordStep(adapter, 2);
        // The flag goes onto the RequestInfo taken from the ad itself, while the slot type below
        // is read from the RequestInfo of the adapter's request context.
        SdkActivityRegistry.setFieldValue(remoteNativeAd.getRequestInfo(), registerView, "com.elravo.api.RequestInfo", "needRegistView");
        final AdViewHelper clickHelper = new AdViewHelper();
        final AdTouchHelper touchHelper = new AdTouchHelper();
        // One-slot holder through which the anonymous AdView and the register callback reach the
        // template chosen here; it stays null for every slot type other than 3.
        final NoahTemplate[] capturedTemplate = new NoahTemplate[1];
        if (((Integer) SdkActivityRegistry.getFieldValue(requestInfo, "com.elravo.api.RequestInfo", "adSlotType", "I")).intValue() == 3) {
            // adSlotType 为 3 时使用模板渲染
            capturedTemplate[0] = adapter.getAdInfo().getTemplate();
            // A template slot without a template gives up early after recording step 3, so none of
            // the views below are built.
            if (capturedTemplate[0] == null) {
                AdViewStats.recordStep(adapter, 3);
                return null;
            }
            AdViewStats.recordStep(adapter, 4);
        } else {
            capturedTemplate[0] = null;
        }

        // Root that holds the ad content: match_parent in both directions (-1), 20dp of horizontal
        // padding converted to pixels, and a white background until a dark theme is applied.
        final AdRootLayout contentView = new AdRootLayout(activity);
        //设置根布局属性
        contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        contentView.setId(ResUtil.getViewId("noah_native_ad_root_id"));
        contentView.setBackgroundColor(Color.WHITE);
        int paddingDp = com.elravo.sdk.util.DimenUtil.dip2px(activity, 20.0f);
        contentView.setPadding(paddingDp, 0, paddingDp, 0);

        // May be null; onChangeTheme checks it before forwarding the theme.
        final ISdkViewTouchService touchService;
        touchService = assets.getViewTouchService();

        // The helpers and the template are all captured here. The helpers are bound to this view
        // right after construction, so none of these callbacks should run before then.
        final AdView adView = new AdView(activity, contentView, assets.getTemplateId()) {

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // touchHelper sees each event first; when it consumes one, the normal AdView
                // dispatch is skipped for that event.
                if (touchHelper.interceptTouchEvent(ev)) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public void destroy() {
                // Helpers and template are released before the AdView's own teardown runs.
                clickHelper.destroy();
                touchHelper.destroy();
                if (capturedTemplate[0] != null) {
                    capturedTemplate[0].destroy();
                }

                super.destroy();
            }

            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();

                touchHelper.onAttachedToWindow();
            }

            @Override
            public void onChangeTheme(Mode mode, View view, int priority) {
                // The flag passed to changeTheme is true only when mode is the DARK constant,
                // which is fetched by name from AdView$Mode and compared by identity.
                if (touchService != null) {
                    SdkActivityRegistry.invokeInterfaceMethod(touchService, new Object[]{(mode == (AdView.Mode) SdkActivityRegistry.getStaticFieldValue("com.elravo.remote.AdView$Mode", "DARK", "Lcom/elravo/remote/AdView$Mode;"))}, "com.elravo.api.ISdkViewTouchService", "changeTheme", "(Z)V");
                }

                if (mode == (AdView.Mode) SdkActivityRegistry.getStaticFieldValue("com.elravo.remote.AdView$Mode", "DARK", "Lcom/elravo/remote/AdView$Mode;")) {
                    // Switching back to any other mode restores white, the root's starting color.
                    contentView.setBackgroundColor(Color.parseColor("#1d1d1d"));
                } else {
                    contentView.setBackgroundColor(Color.WHITE);
                }
                if (capturedTemplate[0] != null) {
                    // The template receives the raw mode and priority, not the boolean flag.
                    capturedTemplate[0].onChangeTheme(mode, priority);
                }
            }

            @Override
            public void onDetachedFromWindow() {
                super.onDetachedFromWindow();

                touchHelper.onDetachedFromWindow();
            }

            @Override
            public void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                touchHelper.onDraw();
            }
        };
        // Both bindings happen before the template renders and before the register callback is
        // installed. The adapter must be a NativeAdAdapter or the cast fails.
        touchHelper.bindAdView(adView);
        touchHelper.bindAdapter((NativeAdAdapter) adapter, contentView);

        if (capturedTemplate[0] != null) {
            // Render input is the adapter plus its ad content; events the template reports through
            // the listener are ignored.
            RenderData renderData = new RenderData();
            renderData.adapter = adapter;
            renderData.adContent = adapter.getAdInfo().getAdContent();

            capturedTemplate[0].render(contentView, renderData, new RenderListener() {
                @Override
                public void onEvent(String key, Object value) {
                }
            });
            AdViewStats.recordStep(adapter, 5);
        }
        // Installs a callback instead of registering now; register() runs whenever AdView invokes
        // it, for example through registerAdView below.
        SdkActivityRegistry.invokeVoidMethod(adView, new Object[]{new AdView.IRegisterService() {
            @Override
            public void register() {
                // Any extended touch area is bound to the AdView before the click views are
                // registered.
                ISdkExTouchAreaService service = adapter.getAdInfo().getExTouchAreaService();
                if (service != null) {
                    SdkActivityRegistry.invokeInterfaceMethod(service, new Object[]{adView}, "com.elravo.api.ISdkExTouchAreaService", "bindExtendArea", "(Landroid/view/View;)V");
                }

                // Click views are the template's views, if there are any, plus the AdView itself,
                // so the list is never empty when registered.
                List<View> clickView = null;
                if (capturedTemplate[0] != null) {
                    clickView = capturedTemplate[0].getClickViews();
                }
                if (clickView == null) {
                    clickView = new ArrayList<>();
                }

                clickView.add(adView);
                remoteNativeAd.registerViewForInteraction(touchHelper, clickView, null, null);
                AdViewStats.recordStep(adapter, 6);
            }
        }}, "com.elravo.remote.AdView", "bindRegisterService", "(Lcom/elravo/remote/AdView$IRegisterService;)V");

        if (registerView) {
            // With registerView true, the register callback above fires right away instead of
            // waiting for a later call.
            SdkActivityRegistry.invokeVoidMethod(adView, new Object[0], "com.elravo.remote.AdView", "registerAdView", "()V");
        }

        if (renderParam != null && ((Integer) SdkActivityRegistry.getFieldValue(renderParam, "com.elravo.api.AdRenderParam", "width", "I")).intValue() > 0 && ((Integer) SdkActivityRegistry.getFieldValue(renderParam, "com.elravo.api.AdRenderParam", "height", "I")).intValue() > 0) {
            // 更新 layoutParams 的宽高
            ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) SdkActivityRegistry.invokeMethod(adView, new Object[0], "com.elravo.remote.AdView", "getLayoutParams", "()Landroid/view/ViewGroup$LayoutParams;");
            // When the AdView has layout params, they are changed in place. Otherwise the size
            // goes to contentView as new FrameLayout params, replacing the match_parent params set
            // earlier.
            if (layoutParams != null) {
                layoutParams.width = ((Integer) SdkActivityRegistry.getFieldValue(renderParam, "com.elravo.api.AdRenderParam", "width", "I")).intValue();
                layoutParams.height = ((Integer) SdkActivityRegistry.getFieldValue(renderParam, "com.elravo.api.AdRenderParam", "height", "I")).intValue();
            } else {
                contentView.setLayoutParams(new FrameLayout.LayoutParams(((Integer) SdkActivityRegistry.getFieldValue(renderParam, "com.elravo.api.AdRenderParam", "width", "I")).intValue(), ((Integer) SdkActivityRegistry.getFieldValue(renderParam, "com.elravo.api.AdRenderParam", "height", "I")).intValue()));
            }
        }
        // Reached only on the success path, so step 7 marks a fully built view.
        AdViewStats.recordStep(adapter, 7);
        return adView;
    }

    /**
     * Mirrors the early checks of createAdView without building views. It returns false when there
     * are no assets or the slot type is not 3, and true only when the adapter has a template. Step
     * 1 is recorded and a log line written only for slot type 3.
     */
    public static boolean hasTemplate(RemoteNativeAd remoteNativeAd) {
        AdAssets assets = remoteNativeAd.getAdAssets();
        if (assets == null) {
            return false;
        }
        com.elravo.sdk.business.adn.adapter.AdAdapter adapter = remoteNativeAd.getAdapter();
        boolean tempRet = ((Integer) SdkActivityRegistry.getFieldValue(adapter.getRequestContext().getRequestInfo(), "com.elravo.api.RequestInfo", "adSlotType", "I")).intValue() == 3;
        if (tempRet) {
            AdViewStats.recordStep(adapter, 1);
            tempRet = adapter.getAdInfo().getTemplate() != null;
            RunLog.i("TencentNativeAdn", tempRet ? "105 template exist" : "template is empty");
        }
        return tempRet;
    }

}

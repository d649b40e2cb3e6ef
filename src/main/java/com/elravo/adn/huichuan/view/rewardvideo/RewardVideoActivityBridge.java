/*
 * Drives the full-screen reward-video activity for a host activity that forwards its lifecycle
 * calls here. attachActivity must run before onCreate, because onCreate reaches the activity only
 * through the weak reference it stores. onCreate reads the slot, ad, listeners, close delay and
 * bridge id from CacheUtil, picks a RewardView subclass from the render config and the template
 * type, sets that view as the content view, and posts event 106 to the interaction listener. For
 * template layouts, a NoahTemplate renders components into the view, and its callbacks (clicks,
 * rewards, countdown, strong mode, close) are routed back to that view. Pause, resume, stop and
 * destroy are forwarded to the view, and the cached entries are removed on resume and written back
 * on save.
 */
package com.elravo.adn.huichuan.view.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.adn.base.utils.WindowUtil;
import com.elravo.adn.huichuan.HcAdEnv;
import com.elravo.adn.huichuan.data.HCAd;
import com.elravo.adn.huichuan.utils.AdUtil;
import com.elravo.adn.huichuan.utils.IntentUtil;
import com.elravo.adn.huichuan.utils.log.AdLog;
import com.elravo.adn.huichuan.view.RewardInteractionListener2;
import com.elravo.adn.huichuan.view.rewardvideo.view.BasicRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.DefaultRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.FallbackRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.GamePlayRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardView3;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardView4;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardView5;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardViewAdapter;
import com.elravo.adn.huichuan.view.rewardvideo.view.TemplateRewardView1001;
import com.elravo.adn.huichuan.view.rewardvideo.view.TemplateRewardView1002;
import com.elravo.adn.huichuan.view.rewardvideo.view.TemplateRewardView1004;
import com.elravo.adn.huichuan.view.rewardvideo.view.TemplateRewardView1016;
import com.elravo.adn.huichuan.view.rewardvideo.view.TemplateRewardView1080;
import com.elravo.api.IActivityBridge;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.EngineUtil;
import com.elravo.sdk.business.render.DynamicSdkResources;
import com.elravo.sdk.render.component.ComponentClickListener;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.render.data.RenderData;
import com.elravo.sdk.render.template.NoahTemplate;
import com.elravo.sdk.util.ResUtil;

import java.lang.ref.WeakReference;

/**
 * Most IActivityBridge callbacks here are empty or return false. The real work is in onCreate, the
 * forwarding of lifecycle calls to rewardView, and the refresh of window flags.
 */
public class RewardVideoActivityBridge implements IActivityBridge {

    public static final boolean DEBUG = com.elravo.adn.huichuan.api.ApiConfig.DEBUG;

    /**
     * The activity is held weakly so that this bridge, which RewardVideoAd2 keeps in its
     * activityBridge field, does not keep a finished activity alive. getActivity returns null
     * before attachActivity runs or after the activity is collected.
     */
    public WeakReference activityRef;
    public AdSlot adSlot;
    public RewardAdInfo ad;
    public IDownloadConfirmListener downloadConfirmListener;
    public RewardInteractionListener2 interactionListener;
    public RewardView rewardView;
    /**
     * onCreate fills this from the cache, or from the CacheUtil default, and hands it to
     * rewardView.setData. onSaveInstanceState writes it back as a boxed Long.
     */
    public long delayShowClose;
    /**
     * This is the id under which the bridge is registered, and onDestroy passes it to the
     * reflective unRegister call.
     */
    public String bridgeId;
    /**
     * createTemplateView fills this only when a render config exists. While it is null,
     * createTemplateView returns null.
     */
    public NoahTemplate noahTemplate;

    @Override
    public void bindResources(Context context, Resources resources) {
        DynamicSdkResources.bindPathResources(context, resources);
    }

    @Override
    public void onUserLeaveHint() {
    }

    /**
     * If a render config exists, its template style is the type. Otherwise AdUtil derives a style
     * from the slot and the ad. adSlot must be non-null, which onCreate checks before it gets
     * here.
     */
    public final int getTemplateType() {
        return adSlot.getRenderConfig() != null ? adSlot.getRenderConfig().getTemplateStyle() : AdUtil.getRewardStyle(adSlot, ad);
    }

    /**
     * This runs from onCreate, onResume and onWindowFocusChanged, so the system UI setting is
     * applied again each time the window returns or regains focus. It is skipped when there is no
     * live activity.
     */
    public final void applyWindowFlags() {
        Activity activity = getActivity();
        if (activity != null) {
            WindowUtil.updateSystemUi(activity.getWindow(), false);
        }
    }

    public Activity getActivity() {
        return activityRef != null ? (Activity) this.activityRef.get() : null;
    }

    @Override
    public boolean interceptFinish() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code other than 100 is ignored.
        if (requestCode == 100) {
            this.rewardView.close();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a prior attachActivity there is no activity to build on, so the method does
        // nothing.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The activity finishes before any cache read or view creation takes place.
        if (com.elravo.sdk.business.engine.EngineUtil.shouldFinishActivity()) {
            activity.finish();
            return;
        }

        applyWindowFlags();
        com.elravo.adn.base.utils.ActivityUtil2.prepare(activity);

        if (DEBUG) {
            com.elravo.adn.huichuan.utils.log.AdLog.debug("HCRewardVideoActivityImp", "【HC】【RewardVideo】showRewardVideoAd HCRewardVideoActivity onCreate");
        }

        // These cache entries are only read here. onResume removes them, so a recreated activity
        // finds them only because onSaveInstanceState put them back.
        bridgeId = (String) com.elravo.adn.huichuan.utils.cache.CacheUtil.get("bridge");
        adSlot = (AdSlot) com.elravo.adn.huichuan.utils.cache.CacheUtil.get("hcAdSlot");
        ad = (RewardAdInfo) com.elravo.adn.huichuan.utils.cache.CacheUtil.get("hcAd");

        // Both the slot and the ad are required, and if either is missing the activity finishes
        // without a view. Either listener may be null.
        if (adSlot != null && ad != null) {
            downloadConfirmListener = (IDownloadConfirmListener) com.elravo.adn.huichuan.utils.cache.CacheUtil.get("hcDownloadListener");
            interactionListener = (RewardInteractionListener2) com.elravo.adn.huichuan.utils.cache.CacheUtil.get("hcInteractionListener");

            // Any value under this key that is not a Long, including null, falls back to
            // CacheUtil.defaultDelayShowClose.
            Object delayObj = com.elravo.adn.huichuan.utils.cache.CacheUtil.get("delay_show_close");
            if (delayObj instanceof Long) {
                delayShowClose = (Long) delayObj;
            } else {
                delayShowClose = com.elravo.adn.huichuan.utils.cache.CacheUtil.defaultDelayShowClose;
            }

            // createRewardView reads ad, adSlot and interactionListener (through getOverlayView),
            // so all three fields must be set before this call.
            rewardView = createRewardView(activity);
            rewardView.setAdInteractionListener(interactionListener);
            rewardView.setCustomDownLoadListener(downloadConfirmListener);
            rewardView.setData(delayShowClose);

            setActivityContentView(activity, rewardView.getContentView());

            // Event 106 is posted to the view's queue instead of being sent at once, so it fires
            // after the content view is set. The runnable checks the activity and the listener
            // again because the activity may finish before the runnable runs.
            if (!activity.isFinishing() && interactionListener != null) {
                rewardView.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity currentActivity = getActivity();
                        if (currentActivity != null && !currentActivity.isFinishing()
                                && getInteractionListener(RewardVideoActivityBridge.this) != null) {
                            getInteractionListener(RewardVideoActivityBridge.this)
                                    .onAdEvent(106, getRewardView(RewardVideoActivityBridge.this));
                        }
                    }
                });
            }
        } else {
            activity.finish();
        }
    }

    /**
     * These static accessors let the anonymous classes read the bridge's fields.
     */
    public static RewardView getRewardView(RewardVideoActivityBridge bridge) {
        return bridge.rewardView;
    }

    public static RewardInteractionListener2 getInteractionListener(RewardVideoActivityBridge bridge) {
        return bridge.interactionListener;
    }

    /**
     * The view class is chosen in a fixed order: adapter style first, then env-rendered slots,
     * then the template type n. Types 1000, 1001, 1002, 1004, 1005, 1016 and 1080 defer to
     * createTemplateView, which chooses by the template id and not by n. Types 5 and 2 use
     * TemplateRewardView1016 when their own AdUtil check passes, types 4 and 3 get fixed views,
     * and every other type gets BasicRewardView.
     */
    public final RewardView createRewardView(Activity activity) {
        RewardView rewardView;

        int n = getTemplateType();
        if (AdUtil.isAdapterStyle(ad, adSlot)) {
            rewardView = new RewardViewAdapter(activity, ad, adSlot, getOverlayView());
        } else if (AdUtil.isEnvRendered(adSlot)) {
            HcAdEnv.getInstance();
            getOverlayView();
            throw null;
        } else if (n == 1001 || n == 1002 || n == 1000 || n == 1004 || n == 1005 || n == 1016 || n == 1080) {
            rewardView = createTemplateView(activity);
        } else if (n == 5) {
            if (AdUtil.isTemplateRenderEnabled(adSlot.getRenderConfig())) {
                rewardView = new TemplateRewardView1016(activity, ad, adSlot, getOverlayView());
            } else {
                rewardView = new RewardView5(activity, ad, adSlot, getOverlayView());
            }
        } else if (n == 4) {
            rewardView = new RewardView4(activity, ad, adSlot, getOverlayView());
        } else if (n == 3) {
            rewardView = new RewardView3(activity, ad, adSlot, getOverlayView());
        } else if (n == 2) {
            if (AdUtil.isTemplateRenderSupported(ad, adSlot)) {
                rewardView = new TemplateRewardView1016(activity, ad, adSlot, getOverlayView());
            } else {
                rewardView = new FallbackRewardView(activity, ad, adSlot, getOverlayView());
            }
        } else {
            rewardView = new BasicRewardView(activity, ad, adSlot, getOverlayView());
        }

        // Only createTemplateView can return null here, which happens when there is no template.
        // For example, n = 1016 with a render config whose template is null ends up as
        // FallbackRewardView.
        if (rewardView == null) {
            rewardView = new FallbackRewardView(activity, ad, adSlot, getOverlayView());
        }

        return rewardView;
    }

    /**
     * The interaction listener supplies this overlay, and every view constructor receives it. It
     * is null when no listener is set.
     */
    private View getOverlayView() {
        return interactionListener != null ? interactionListener.getOverlayView() : null;
    }

    /**
     * Maps the template id to a view, attaches the template, and renders its components into the
     * view's noah_component_layout. The listener it passes routes component events back to that
     * view. Template 1000 and every unlisted id get DefaultRewardView.
     */
    public final RewardView createTemplateView(Activity activity) {
        RunLog.i("HCRewardVideoActivityImp", "getContentView enableRewardRender");
        RewardView rewardView = null;
        // Without a render config, the current field value is kept rather than replaced.
        if (adSlot.getRenderConfig() != null) {
            noahTemplate = adSlot.getRenderConfig().getTemplate();
        }

        NoahTemplate temp = noahTemplate;
        if (temp != null) {
            if (temp.getTemplateId() == 1001) {
                rewardView = new TemplateRewardView1001(activity, ad, adSlot, getOverlayView());
            } else {
                // For template 1002 the method returns right after setNoahTemplate, so render is
                // never called and no component listener is attached.
                if (noahTemplate.getTemplateId() == 1002) {
                    rewardView = new TemplateRewardView1002(activity, ad, adSlot, getOverlayView());
                    rewardView.setNoahTemplate(noahTemplate);
                    return rewardView;
                }

                if (noahTemplate.getTemplateId() == 1000) {
                    rewardView = new DefaultRewardView(activity, ad, adSlot, getOverlayView());
                } else if (noahTemplate.getTemplateId() == 1004) {
                    rewardView = new TemplateRewardView1004(activity, ad, adSlot, getOverlayView());
                } else if (noahTemplate.getTemplateId() == 1005) {
                    rewardView = new GamePlayRewardView(activity, ad, adSlot, getOverlayView());
                    RunLog.i("HCRewardVideoActivityImp", "getNoahTemplateView: TEMPLATE_ID_1005, gamePlayUrl=" + ad.getGamePlayUrl());
                } else if (noahTemplate.getTemplateId() == 1016) {
                    rewardView = new TemplateRewardView1016(activity, ad, adSlot, getOverlayView());
                } else if (noahTemplate.getTemplateId() == 1080) {
                    rewardView = new TemplateRewardView1080(activity, ad, adSlot, getOverlayView());
                } else {
                    rewardView = new DefaultRewardView(activity, ad, adSlot, getOverlayView());
                }
            }

            rewardView.setNoahTemplate(noahTemplate);
            final RewardView view = rewardView;
            // The view's layout must contain a view with this id. ResUtil resolves the id by name
            // when the code runs, and the result is cast to a ViewGroup.
            ViewGroup viewGroup = (ViewGroup) rewardView.findViewById(ResUtil.getId("noah_component_layout"));
            // The callbacks use the captured view rather than the rewardView field, so they reach
            // the view built here even before onCreate assigns that field.
            noahTemplate.render(viewGroup, getRenderData(), new ComponentClickListener() {
                @Override
                public void onComponentClick(View clickView, NoahRenderBean.ComponentsDTO componentsDTO) {
                    if (componentsDTO != null) {
                        RunLog.i("HCRewardVideoActivityImp", "onComponentClick componentId=" + componentsDTO.componentId);
                        // Component 21 (2 + 19) with a URL opens that URL through IntentUtil using
                        // its openType, then clears the URL. The first click therefore opens the
                        // link, and a later click on the same component finds an empty URL and
                        // falls through to the generic dispatch below.
                        if (componentsDTO.componentId == 2 + 19) {
                            if (componentsDTO.renderData != null && !TextUtils.isEmpty(componentsDTO.renderData.url)) {
                                Context appContext = EngineUtil.getAppContext();
                                RenderData data = componentsDTO.renderData;
                                IntentUtil.open(appContext, data.openType, data.url);
                                componentsDTO.renderData.url = null;
                                return;
                            }
                        } else if (componentsDTO.componentId == 20 + 10) {
                            if (componentsDTO.getActionType() == 30 + 1000) {
                                view.handleClick(30 + 1000, clickView);
                            } else if (componentsDTO.getActionType() == 30 + 1001) {
                                view.handleClick(30 + 1001, clickView);
                            }

                            return;
                        }

                        // Every other component, including component 21 without a URL, sends its
                        // click type through performComponentAction.
                        RewardVideoActivityBridge.dispatchComponentClick(RewardVideoActivityBridge.this, view, componentsDTO.getClickType(), clickView);
                    } else {
                        RunLog.i("HCRewardVideoActivityImp", "onComponentClick bean is null");
                        // A click with a null bean is acted on only for template 1005, where it is
                        // dispatched as click type 4005.
                        if (getNoahTemplate(RewardVideoActivityBridge.this) != null
                                && getNoahTemplate(RewardVideoActivityBridge.this).getTemplateId() == 1005) {
                            RewardVideoActivityBridge.dispatchComponentClick(RewardVideoActivityBridge.this, view, 4005, clickView);
                        }
                    }
                }

                @Override
                public void onReward(int componentId, NoahRenderBean.ComponentsDTO componentsDTO) {
                    RunLog.i("HCRewardVideoActivityImp", "onReward componentId=" + componentId);
                }

                @Override
                public void onComponentShow(NoahRenderBean.ComponentsDTO componentsDTO) {
                    RunLog.i("HCRewardVideoActivityImp", "onComponentShow componentId=" + componentsDTO.componentId);
                    // Showing component 30 puts the view into strong mode. Showing component 23
                    // pauses playback, but only on GamePlayRewardView, which also records that the
                    // component is showing.
                    if (componentsDTO.componentId == 30) {
                        view.enterStrongMode();
                    }

                    if (componentsDTO.componentId == 23) {
                        RunLog.i("HCRewardVideoActivityImp", "onComponentShow: pause countdown for componentId=" + componentsDTO.componentId);
                        RewardView temp = view;
                        if (temp instanceof GamePlayRewardView) {
                            ((GamePlayRewardView) temp).setComponent23Showing(true);
                            view.pause();
                        }
                    }
                }

                @Override
                public void onComponentHide(NoahRenderBean.ComponentsDTO componentsDTO) {
                    RunLog.i("HCRewardVideoActivityImp", "onComponentHide componentId=" + componentsDTO.componentId);
                    // This mirrors onComponentShow for component 23: it clears the flag and
                    // resumes the GamePlayRewardView.
                    if (componentsDTO.componentId == 23) {
                        RunLog.i("HCRewardVideoActivityImp", "onComponentHide: resume countdown for componentId=" + componentsDTO.componentId);
                        RewardView temp = view;
                        if (temp instanceof GamePlayRewardView) {
                            ((GamePlayRewardView) temp).setComponent23Showing(false);
                            view.resume();
                        }
                    }
                }

                @Override
                public void sendRewardByComponent(NoahRenderBean.ComponentsDTO componentsDTO) {
                    RunLog.i("HCRewardVideoActivityImp", "sendRewardByComponent componentId=" + componentsDTO.componentId);
                    // The countdown is ended before the reward is sent. Only component 21 also
                    // shows a tip, taken from the noah_reward_component_21_tips resource.
                    view.finishCountDown();
                    view.sendReward();
                    if (componentsDTO.componentId == 21) {
                        view.showTips(ResUtil.getString("noah_reward_component_21_tips"));
                    }
                }

                @Override
                public void onClose(NoahRenderBean.ComponentsDTO componentsDTO) {
                    if (componentsDTO == null) {
                        RunLog.i("HCRewardVideoActivityImp", "onClose bean is null");
                        return;
                    }

                    // The view closes for component 23 on any template, or for any component when
                    // the template is 1005. All other close events are ignored.
                    if (componentsDTO.componentId == 23) {
                        view.close();
                    } else if (getNoahTemplate(RewardVideoActivityBridge.this) != null
                            && getNoahTemplate(RewardVideoActivityBridge.this).getTemplateId() == 1005) {
                        view.close();
                    }
                }

                @Override
                public void onAction(String key, Object value) {
                    // Keys are compared against constants, so a null key matches nothing.
                    // action_count_down needs an Integer value. action_reward shows a tip only for
                    // a String value but always calls onRewardAction. Unknown keys are ignored.
                    if ("action_count_down".equals(key)) {
                        if (value instanceof Integer) {
                            view.updateCountDown(((Integer) value).intValue());
                        }
                    } else if ("action_reward".equals(key)) {
                        if (value instanceof String) {
                            view.showTips((String) value);
                        }

                        view.onRewardAction();
                    } else if ("action_stop_count_down".equals(key)) {
                        view.pause();
                    } else if ("action_strong_mode".equals(key)) {
                        view.enterStrongMode();
                        view.setStrongMode(true);
                    }
                }

                @Override
                public Context getContext() {
                    return null;
                }
            });
        }

        return rewardView;
    }

    public static void dispatchComponentClick(RewardVideoActivityBridge bridge, RewardView target, int clickType, View clickView) {
        bridge.performComponentAction(target, clickType, clickView);
    }

    public static NoahTemplate getNoahTemplate(RewardVideoActivityBridge bridge) {
        return bridge.noahTemplate;
    }

    /**
     * Builds the render data for the ad. When the ad is an HCAd with a linked ad, render data for
     * the linked ad is built with the same slot and attached as linkedRenderData. A null result is
     * returned unchanged.
     */
    public final RenderData getRenderData() {
        RenderData renderData = AdUtil.buildRenderData(ad, adSlot);
        if (renderData != null && ad instanceof com.elravo.adn.huichuan.data.HCAd && ((HCAd) ad).getLinkedAd() != null) {
            renderData.linkedRenderData = AdUtil.buildRenderData(((HCAd) ad).getLinkedAd(), adSlot);
        }
        return renderData;
    }

    /**
     * The view handles the click first, and the template is then told a click happened. The notify
     * step is skipped while no template is set.
     */
    public final void performComponentAction(RewardView target, int clickType, View clickView) {
        target.handleClick(clickType, clickView);
        NoahTemplate template = noahTemplate;
        if (template != null) {
            template.notifyClick();
        }
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            AdLog.debug("HCRewardVideoActivityImp", "【HC】【RewardVideo】 HCRewardVideoActivity onDestroy");
        }

        // The view is destroyed before the bridge is unregistered.
        RewardView rewardView = this.rewardView;
        if (rewardView != null) {
            rewardView.destroy();
        }

        // Unregister this bridge from SdkActivityImpManager through reflection
        com.elravo.sdk.iso.SdkActivityRegistry.invokeStatic(new Object[]{bridgeId}, "com.elravo.api.SdkActivityImpManager", "unRegister", "(Ljava/lang/String;)V");
    }

    @Override
    public void onStop() {
        if (rewardView != null) {
            rewardView.stop();
        }
    }

    @Override
    public void onPause() {
        if (DEBUG) {
            AdLog.debug("HCRewardVideoActivityImp", "【HC】【RewardVideo】HCRewardVideoActivity onPause");
        }

        if (rewardView != null) {
            rewardView.pause();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onResume() {
        applyWindowFlags();

        if (DEBUG) {
            AdLog.debug("HCRewardVideoActivityImp", "【HC】【RewardVideo】HCRewardVideoActivity onResume");
        }

        // The view is resumed first and then the cached launch data is dropped. The entries return
        // to the cache only through onSaveInstanceState.
        if (rewardView != null) {
            rewardView.resume();
        }

        clearCacheData();
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            AdLog.debug("HCRewardVideoActivityImp", "【HC】【RewardVideo】HCRewardVideoActivity onSaveInstanceState");
        }

        // These are the same six keys onCreate reads. delayShowClose is boxed to a Long, so
        // onCreate's instanceof check accepts it when the activity is recreated.
        com.elravo.adn.huichuan.utils.cache.CacheUtil.put("hcAdSlot", adSlot);
        com.elravo.adn.huichuan.utils.cache.CacheUtil.put("hcAd", ad);
        com.elravo.adn.huichuan.utils.cache.CacheUtil.put("hcInteractionListener", interactionListener);
        com.elravo.adn.huichuan.utils.cache.CacheUtil.put("delay_show_close", delayShowClose);
        com.elravo.adn.huichuan.utils.cache.CacheUtil.put("hcDownloadListener", downloadConfirmListener);
        com.elravo.adn.huichuan.utils.cache.CacheUtil.put("bridge", bridgeId);
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot dismiss the ad. All other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        applyWindowFlags();
    }

    @Override
    public void finish() {
    }

    public void setMuted(boolean muted) {
        // The call is dropped until onCreate has built a view.
        if (rewardView != null) {
            rewardView.setMuted(muted);
        }
    }

    @Override
    public void attachActivity(Activity activity, Resources resources) {
        // This must run before onCreate. The resources argument is not used here.
        activityRef = new WeakReference(activity);
    }

    public void setActivityContentView(Activity activity, View contentView) {
        activity.setContentView(contentView);
    }

    /**
     * Removes the same six keys that onSaveInstanceState writes.
     */
    private void clearCacheData() {
        if (DEBUG) {
            AdLog.debug("HCRewardVideoActivityImp", "【HC】【RewardVideo】HCRewardVideoActivity clearCacheData");
        }

        com.elravo.adn.huichuan.utils.cache.CacheUtil.remove("hcAdSlot");
        com.elravo.adn.huichuan.utils.cache.CacheUtil.remove("hcAd");
        com.elravo.adn.huichuan.utils.cache.CacheUtil.remove("hcInteractionListener");
        com.elravo.adn.huichuan.utils.cache.CacheUtil.remove("hcDownloadListener");
        com.elravo.adn.huichuan.utils.cache.CacheUtil.remove("delay_show_close");
        com.elravo.adn.huichuan.utils.cache.CacheUtil.remove("bridge");
    }
}

/*
 * Turns a click on an ad into an action chosen from the proxy's target type. The action can be a
 * landing page, an app download or store page, a deeplink, a WeChat mini program or a quick link.
 * goTarget is the entry point. It records the chosen action's code and, if that action fails, a
 * fallback that ends on the in-app web page built by goLandPage. goDownloadApp and
 * goPreferredTarget feed their int result codes back into the same success test,
 * PackageUtil2.isSuccess. Successful deeplink-style launches start a follow-up task that is tied
 * to the proxy.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoDownloadPreDialog;
import com.quaralix.sdk.core.view.YoWebViewActivity;

import java.lang.reflect.Field;

public final class ClickActionDispatcher {
    public ClickActionDispatcher() {
        super();
    }

    /**
     * If the advertised package is already installed, the click goes to its deeplink or landing
     * page instead of a download. Otherwise the download type chooses the store page (1), the
     * local install, direct install or confirm dialog (2), or a browser deeplink (3).
     */
    public static int goDownloadApp(Context context, YoDataProxy proxy, SplashListener listener) {
        String packageName = AdProxyUtil.getPackageName(proxy);
        if (PackageUtil2.isAppInstalled(context, packageName)) {
            return ClickActionDispatcher.goPreferredTarget(context, proxy);
        }

        int downloadType = AdProxyUtil.getDownloadType(proxy);
        Logger.debug(new Object[]{"click-goDownloadApp：downloadType=", Integer.valueOf(downloadType)});
        int result;
        // Type 1 returns 41 for an empty package name and 42 when no context can be resolved.
        // Otherwise it returns the result of the store-detail launch or of the preferred target.
        if (downloadType == 1) {
            boolean isEmpty = TextUtils.isEmpty(packageName);
            result = 41;
            if (!isEmpty) {
                if (PackageUtil2.isAppInstalled(ContextUtil.getContext(), packageName)) {
                    result = ClickActionDispatcher.goPreferredTarget(context, proxy);
                } else {
                    Logger.debug(new Object[]{"goStoreDetail：packageName=", packageName});
                    if (!TextUtils.isEmpty(packageName)) {
                        Context appContext = ContextUtil.getContext(context);
                        if (appContext == null) {
                            result = 42;
                        } else {
                            result = AppStoreLauncher.openStoreDetail(appContext, packageName);
                        }
                    }
                    // The install is tracked only when the store page actually opened.
                    if (PackageUtil2.isSuccess(result)) {
                        DownloadHelper.trackInstall(proxy, packageName);
                    }
                }
            }

            if (PackageUtil2.isSuccess(result)) {
                Logger.debug(new Object[]{"YoTaskAppStore：调用操作成功， packageName=", packageName});
                if (proxy != null) {
                    proxy.notifyDeeplinkStart();
                }
                // After a successful store or app launch, the deeplink-start notice and an
                // ActionTask follow. These run even when the result came from goPreferredTarget.
                new ActionTask(proxy).start();
            }
        } else {
            if (downloadType == 2) {
                // Type 2 needs a deeplink URL and returns 43 without one. A local target type of
                // 101 and a download file type of 100 both install directly, with no dialog.
                if (TextUtils.isEmpty(AdProxyUtil.getDeeplinkUrl(proxy))) {
                    return 43;
                }

                if ((proxy != null ? Integer.valueOf(proxy.getTargetDownloadLocalType()) : null).intValue() == 101) {
                    return LocalApkInstaller.install(context, proxy, false);
                }

                if (AdProxyUtil.getDownloadFileType(proxy) == 100) {
                    return DownloadHelper.installLocalFile(proxy, proxy != null ? proxy.getDownloadFilePath() : null);
                }

                if (listener != null) {
                    SplashListenerImpl listenerImpl = (SplashListenerImpl) listener;
                    // The listener must be a SplashListenerImpl. A closed ad returns 7 rather than
                    // showing the dialog. Otherwise dialogShowing is set before the pre-download
                    // dialog appears, and the dialog reports back through RewardDialogCallback.
                    if (listenerImpl.this$0.closed.get()) {
                        return 7;
                    }
                    listenerImpl.this$0.dialogShowing.set(true);
                    return YoDownloadPreDialog.showDialog(context, proxy, new RewardDialogCallback(listenerImpl));
                }
            } else if (downloadType == 3) {
                return BrowserDeeplinkTask.openBrowserDeeplink(context, proxy, AdProxyUtil.getDeeplinkUrl(proxy));
            }
            // Reached for unknown download types and for type 2 without a listener, which both
            // give -1.
            result = -1;
        }
        return result;
    }

    /**
     * Builds a Bundle that always holds actionCode. When the proxy is null, it holds only code 21.
     * Otherwise it also holds actionType, actionRealType and actionRealCode. actionRealType stays
     * 1 when the landing-page fallback runs; otherwise it takes fallbackType.
     */
    public static Bundle goTarget(Context context, YoDataProxy proxy, SplashListener listener) {
        Bundle bundle = new Bundle();
        if (proxy != null) {
            int targetType = AdProxyUtil.getTargetType(proxy);
            Logger.debug(new Object[]{"click-goTarget：targetType=", Integer.valueOf(targetType)});
            int realType = 1;
            int actionCode;
            int realCode;
            boolean force2WebView;
            int fallbackType;
            // Each branch sets force2WebView, which says whether a failed action may fall back to
            // the landing page. It also sets fallbackType, the realType to report when that
            // fallback does not run.
            if (targetType != 1) {
                if (targetType == 2) {
                    // Target type 2 tries the download flow and then the raw deeplink URL. For
                    // example, if the download fails and openUrl succeeds, force2WebView is false,
                    // so realType becomes 2 and realCode is the openUrl result. If openUrl also
                    // fails, the landing page opens and realType stays 1.
                    actionCode = ClickActionDispatcher.goDownloadApp(context, proxy, listener);
                    if (PackageUtil2.isSuccess(actionCode)) {
                        realCode = -1;
                        force2WebView = true;
                        fallbackType = -1;
                    } else {
                        realCode = ActivityLauncher.openUrl(context, AdProxyUtil.getDeeplinkUrl(proxy));
                        force2WebView = !PackageUtil2.isSuccess(realCode);
                        fallbackType = targetType;
                    }
                } else if (targetType == 3) {
                    // Target type 3 tries only the deeplink, with the landing page as its
                    // fallback.
                    actionCode = DeeplinkOpener.openDeeplink(context, proxy);
                    realCode = -1;
                    force2WebView = true;
                    fallbackType = -1;
                } else if (targetType != 4) {
                    if (targetType != 5 && targetType != 6) {
                        if (targetType == 7) {
                            String targetQuickLink = proxy.getTargetQuickLink();
                            // A successful quick-link launch changes the code to 10, and the
                            // QuickAppTask is registered on the proxy so it lives with the ad.
                            actionCode = ActivityLauncher.openQuickLink(context, targetQuickLink);
                            if (PackageUtil2.isSuccess(actionCode)) {
                                Logger.debug(new Object[]{"YoTaskQuickApp：调用操作成功， url=", targetQuickLink});
                                actionCode = 10;
                                proxy.notifyDeeplinkStart();
                                BaseActionTask task = new QuickAppTask(proxy);
                                task.start();
                                proxy.addAdRuntimeTask(task);
                            }
                        } else {
                            actionCode = -1;
                        }
                    } else {
                        // Target types 5 and 6 open a WeChat mini program. Codes 61, 62 and 63
                        // mean no context, no app id or no source id, and 9 means the request was
                        // sent.
                        String wechatAppId = proxy.getWechatAppId();
                        String wechatSourceId = proxy.getWechatSourceId();
                        String wechatPath = proxy.getWechatPath();
                        String targetQuickLink = proxy.getTargetQuickLink();
                        Logger.debug(new Object[]{"goWechatProgram: wechatSourceId=" + wechatSourceId});
                        Context appContext = ContextUtil.getContext(context);
                        if (appContext == null) {
                            actionCode = 61;
                        } else if (TextUtils.isEmpty(wechatAppId)) {
                            actionCode = 62;
                        } else if (TextUtils.isEmpty(wechatSourceId)) {
                            actionCode = 63;
                        } else {
                            // The WeChat open SDK is reached only through reflection, so the app
                            // does not need it at compile time. A missing class, field or method
                            // is caught here and becomes code 64.
                            try {
                                Object wxApi = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory")
                                        .getMethod("createWXAPI", Context.class, String.class, boolean.class)
                                        .invoke(null, appContext, wechatAppId, Boolean.FALSE);
                                Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
                                Object req = reqClass.newInstance();
                                Field field = reqClass.getDeclaredField("userName");
                                field.setAccessible(true);
                                field.set(req, wechatSourceId);
                                // The path and extData fields are set only when non-empty, and the
                                // quick link is passed as the extra data.
                                if (!TextUtils.isEmpty(wechatPath)) {
                                    Field pathField = reqClass.getDeclaredField("path");
                                    pathField.setAccessible(true);
                                    pathField.set(req, wechatPath);
                                }
                                if (!TextUtils.isEmpty(targetQuickLink)) {
                                    Field extDataField = reqClass.getDeclaredField("extData");
                                    extDataField.setAccessible(true);
                                    extDataField.set(req, targetQuickLink);
                                }
                                Field typeField = reqClass.getDeclaredField("miniprogramType");
                                typeField.setAccessible(true);
                                typeField.set(req, 0);
                                Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI")
                                        .getMethod("sendReq", Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq"))
                                        .invoke(wxApi, req);
                                actionCode = 9;
                            } catch (Throwable e) {
                                e.printStackTrace();
                                actionCode = 64;
                            }
                        }
                        if (PackageUtil2.isSuccess(actionCode)) {
                            Logger.debug(new Object[]{"YoTaskWxProgram：调用操作成功"});
                            proxy.notifyDeeplinkStart();
                            BaseActionTask task = new WxProgramTask(proxy);
                            task.start();
                            proxy.addAdRuntimeTask(task);
                        }
                    }
                    // These three assignments are shared by target types 5, 6, 7 and any unknown
                    // type, so each of them may fall back to the landing page when its code is not
                    // a success.
                    realCode = -1;
                    force2WebView = true;
                    fallbackType = -1;
                } else {
                    // Target type 4 chains deeplink, then download, then the raw deeplink URL,
                    // stopping at the first step that succeeds.
                    actionCode = DeeplinkOpener.openDeeplink(context, proxy);
                    if (!PackageUtil2.isSuccess(actionCode)) {
                        actionCode = ClickActionDispatcher.goDownloadApp(context, proxy, listener);
                    }
                    if (PackageUtil2.isSuccess(actionCode)) {
                        realCode = -1;
                        force2WebView = true;
                        fallbackType = -1;
                    } else {
                        realCode = ActivityLauncher.openUrl(context, AdProxyUtil.getDeeplinkUrl(proxy));
                        force2WebView = !PackageUtil2.isSuccess(realCode);
                        fallbackType = targetType;
                    }
                }
            } else {
                // Target type 1 opens the landing page directly. On failure the same page is tried
                // once more by the shared fallback.
                actionCode = ClickActionDispatcher.goLandPage(context, proxy);
                realCode = -1;
                force2WebView = true;
                fallbackType = -1;
            }
            bundle.putInt("actionType", targetType);
            bundle.putInt("actionCode", actionCode);
            // The fallback runs only when the action failed and the branch allows it. Otherwise
            // realType is -1 after a success, or the branch's own type when openUrl decided the
            // outcome.
            if (!PackageUtil2.isSuccess(actionCode) && force2WebView) {
                realCode = ClickActionDispatcher.goLandPage(context, proxy);
            } else {
                realType = fallbackType;
            }
            bundle.putInt("actionRealType", realType);
            bundle.putInt("actionRealCode", realCode);
        } else {
            bundle.putInt("actionCode", 21);
        }
        return bundle;
    }

    /**
     * Opens the deeplink and reports activation to the proxy on success. On failure it falls back
     * to the landing page and returns that result instead.
     */
    public static int goPreferredTarget(Context context, YoDataProxy proxy) {
        int result = DeeplinkOpener.openDeeplink(context, proxy);
        if (PackageUtil2.isSuccess(result)) {
            if (proxy != null) {
                proxy.notifyActiveSuccess();
            }
        } else {
            result = ClickActionDispatcher.goLandPage(context, proxy);
        }
        return result;
    }

    /**
     * Land type 2 opens the page in a browser. Any other type opens YoWebViewActivity, which
     * receives the proxy through a key in YoChannelDataManager rather than through the Intent
     * itself.
     */
    public static int goLandPage(Context context, YoDataProxy proxy) {
        int landType = proxy != null ? proxy.getTargetLandType() : 0;
        String landPageUrl = proxy != null ? proxy.getTargetLandPageUrl() : null;
        if (landType == 2) {
            return BrowserDeeplinkTask.openBrowserDeeplink(context, proxy, landPageUrl);
        }

        Bundle bundle = new Bundle();
        String dataKey = YoChannelDataManager.getInstance().addDataProxy(proxy);
        bundle.putString("keyParamData", dataKey);
        Logger.debug(new Object[]{"startWebView：url=", landPageUrl});
        int result = ActivityLauncher.startActivity(context, landPageUrl, bundle, YoWebViewActivity.class);
        // If the activity did not start, the proxy is removed from the manager so that no key is
        // left behind.
        if (!PackageUtil2.isSuccess(result)) {
            YoChannelDataManager.getInstance().removeDataProxy(dataKey);
        }

        return result;
    }
}

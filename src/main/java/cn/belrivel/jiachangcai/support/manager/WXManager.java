/*
 * Shares a web page link to WeChat through a lazily created, process-wide singleton. init must run
 * first to create and register the IWXAPI. share then checks the activity and the WeChat install
 * and shows a blocking loading dialog. It loads the share image through Glide at 164x164, and in
 * the callback builds a webpage message with that bitmap as its thumbnail and sends it. The dialog
 * lives in one field shared by every share call.
 */
package cn.belrivel.jiachangcai.support.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrivel.jiachangcai.support.entity.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import java.io.ByteArrayOutputStream;

public class WXManager {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static volatile WXManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static WXManager getInstance() {
        if (instance == null) {
            synchronized (WXManager.class) {
                if (instance == null) {
                    instance = new WXManager();
                }
            }
        }
        return instance;
    }

    private WXManager() {
    }

    private IWXAPI wxApi;

    public void init(Context context) {
        // Once wxApi exists a later init is ignored, so the first context passed wins; a null
        // context leaves wxApi null, and share then toasts and returns.
        if (wxApi != null || context == null) {
            return;
        }

        try {
            wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
            wxApi.registerApp(APP_ID);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void share(final Activity activity, final ShareContent shareContent) {
        if (activity == null || activity.isFinishing() || shareContent == null) {
            return;
        }

        if (wxApi == null) {
            ToastUtil.toast("请先初始化微信分享");
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.toast("目前您的微信版本过低或未安装微信，无法进行分享");
            return;
        }

        // Dismissing first keeps at most one dialog showing if an earlier share is still loading;
        // the new dialog then takes over the shared field.
        dismissLoadingDialog();
        showLoadingDialog(activity);

        // The image loads asynchronously, and the dialog stays up until one of the two callbacks
        // below dismisses it.
        Glide.with(activity)
                .asBitmap()
                .load(shareContent.getImageUrl())
                .apply(new RequestOptions().override(164, 164))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            WXWebpageObject webpageObject = new WXWebpageObject();
                            webpageObject.webpageUrl = shareContent.getUrl();

                            WXMediaMessage msg = new WXMediaMessage(webpageObject);
                            msg.title = shareContent.getTitle();
                            msg.description = shareContent.getText();

                            byte[] bytes = bmpToByteArray(resource, false);
                            // Without thumbnail bytes the share is abandoned with a toast and no
                            // message is sent.
                            if (bytes == null) {
                                dismissLoadingDialog();
                                ToastUtil.toast("分享失败");
                                return;
                            }

                            msg.thumbData = bytes;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction tag is "webpage" followed by the current time in
                            // milliseconds, so requests sent at different moments carry different
                            // tags.
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            // isFriend true sends to a single chat (WXSceneSession); false posts
                            // to the moments timeline.
                            req.scene = shareContent.isFriend() ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                            wxApi.sendReq(req);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtil.toast("分享失败");
                        }
                        // Reached after a send or a caught failure, so the dialog closes in both
                        // cases.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        dismissLoadingDialog();
                        ToastUtil.toast("分享失败");
                    }
                });
    }

    private DefaultLoadingDialog loadingDialog;

    /**
     * The field is cleared only after dismiss succeeds; if dismiss throws, the dialog stays
     * referenced.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showLoadingDialog(@NonNull Activity activity) {
        try {
            loadingDialog = new DefaultLoadingDialog(activity);
            // Neither the back key nor outside taps close it, so it stays until
            // dismissLoadingDialog runs.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bitmap转byte[]
     */
    private byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        // Encodes the bitmap as PNG and returns the bytes, or null if compress throws. The quality
        // value 100 has no effect for PNG. The stream is closed in every case, and the bitmap is
        // recycled only when needRecycle is true. share passes false, so the bitmap Glide
        // delivered is left untouched.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (needRecycle) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond count; otherwise the type is put in front of it.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

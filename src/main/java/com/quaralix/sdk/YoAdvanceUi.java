/*
 * Builds the media area and overlay controls for one ad inside a parent view, then drives playback
 * and the countdown through the activity lifecycle. buildView first tries video when the material
 * type is 2, and falls back to a cover image. It then adds a close button and a voice/duration
 * bar, placed by ad type and style, and reports the mask or image view through the callback's
 * onViewCreated. onViewShown binds the texture to the player, onPause and onResume pass through to
 * the player and timer, and release or onVideoFinished tear both down.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.video.MediaHelper;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class YoAdvanceUi implements AdUi {

    public int state = 0;
    public AdUiCallback uiCallback;
    /**
     * Created only on the image path for ad type 3 and null otherwise, which is why each use
     * checks for null.
     */
    public TickTimer countDownTimer;

    public TextureView textureView; // 视频画面
    public ImageView coverImage; // 图片
    /**
     * Holds either the video mask from the texture layout or the cover image, whichever path ran
     * last; it is the view passed to onViewCreated.
     */
    public View maskView;

    public YoAdvanceUi(AdUiCallback callback) {
        uiCallback = callback;

    }

    /**
     * Every path returns null, and the built views reach the caller through onViewCreated. Nothing
     * is built when parentView or activity is null, and then no callback fires.
     */
    public final View buildView(Activity activity, ViewGroup parentView, YoDataProxy data) {
        if (parentView == null) {
            return null;
        }
        if (activity != null) {
            int ad = AdDataUtil.getAdType(data);
            int adStyle = AdDataUtil.getAdStyle(data);
            int type = 1;
            if (data != null) {
                type = data.getMaterialType();
            }
            // Video is tried only for material type 2, and never for type 5 style 504. With null
            // data the type defaults to 1, so a null proxy always takes the image path.
            boolean supportReward = !(ad == 5 && adStyle == 504) && 2 == type;
            FrameLayout extendContainer = parentView.findViewById(R.id.yo_view_extend_container);

            // 1、找播放控件
            if (supportReward) {
                mediaPlayer = data != null ? data.getMediaPlayer() : null;
                // The video layout's aspect ratio comes from ad type and style. For example, type
                // 5 style 501 gives 6, type 3 style 302 gives 9/16, and unmatched types fall back
                // to 9/16.
                YoAdvanceLayout videoLayout = AdvanceLayoutHelper.findLayout(activity, parentView);
                View videoRoot = null;
                if (videoLayout != null) {
                    float ratio;
                    if (ad == 2) {
                        ratio = 16f / 9f;
                        if (adStyle == 2) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 1) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 3) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 6 || adStyle == 7) {
                            ratio = 9f / 16f;
                        } else {
                            ratio = 16f / 9f;
                        }
                    } else if (ad == 1) {
                        if (adStyle == 101 || adStyle == 102) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 103 || adStyle == 104) {
                            ratio = 0f;
                        } else {
                            ratio = 9f / 16f;
                        }
                    } else if (ad == 5) {
                        if (adStyle == 501) {
                            ratio = 6f;
                        } else if (adStyle == 502 || adStyle == 503) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 504) {
                            ratio = 1f;
                        } else {
                            ratio = 6.4f;
                        }
                    } else if (ad == 6) {
                        int nativeStyle = -1;
                        if (data != null) {
                            nativeStyle = data.getAdNativeStyle();
                        }
                        if (nativeStyle == 1) {
                            ratio = 16f / 9f;
                        } else {
                            ratio = 9f / 16f;
                        }
                    } else if (ad == 3 || ad == 4) {
                        if (adStyle == 301 || adStyle == 401) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 302 || adStyle == 402) {
                            ratio = 9f / 16f;
                        } else if (adStyle == 303 || adStyle == 304
                            || adStyle == 403 || adStyle == 404) {
                            ratio = 0f;
                        } else {
                            ratio = 9f / 16f;
                        }
                    } else {
                        ratio = 9f / 16f;
                    }
                    videoLayout.setRatio(ratio);
                    videoRoot = ViewUtil.getLayoutView(R.layout.yo_view_texture, videoLayout, false);
                    ViewUtil.addToFrameLayout(videoLayout, videoRoot);
                }
                // If the player or the texture layout is missing, the player is dropped so the
                // image fallback below runs.
                if (mediaPlayer != null && videoRoot != null) { //播视频
                    mediaPlayer.setVideoListener(new VideoStateListener(YoAdvanceUi.this, data));
                    // Without data, the play duration passed to the progress listener is unbounded
                    // (Integer.MAX_VALUE).
                    int allDuration = data != null ? data.getPlayDuration(Integer.MAX_VALUE) : Integer.MAX_VALUE;
                    mediaPlayer.setProgressListener(new VideoProgressListener(YoAdvanceUi.this, allDuration, data));
                    // These references are kept for onViewShown, which binds the texture to the
                    // player later.
                    advanceLayout = parentView.findViewById(R.id.yo_advance_layout);
                    textureView = videoRoot.findViewById(R.id.yo_texture);
                    maskView = videoRoot.findViewById(R.id.yo_video_mask);
                } else { //无法播视频
                    mediaPlayer = null;
                }
            }
            // 2、无法播放视频时显示图片
            if (mediaPlayer == null || textureView == null) {
                // The image fallback is also reached when video was set up but no texture view was
                // found. Its ratio table differs from the video one: styles it does not match keep
                // 0. For example, type 1 style 105 gets 9/16 for video but 0 here.
                YoAdvanceLayout imageLayout = AdvanceLayoutHelper.findLayout(activity, parentView);
                ImageView imageView = null;
                if (imageLayout != null) {
                    float ratio = 0f;
                    if (ad == 2) {
                        ratio = 16f / 9f;
                        if (adStyle == 2) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 1) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 3) {
                            ratio = 16f / 9f;
                        }
                    } else if (ad == 1) {
                        if (adStyle == 101 || adStyle == 102) {
                            ratio = 16f / 9f;
                        }
                    } else if (ad == 5) {
                        if (adStyle == 501) {
                            ratio = 6f;
                        } else if (adStyle == 502 || adStyle == 503) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 504) {
                            ratio = 1f;
                        } else {
                            ratio = 6.4f;
                        }
                    } else if (ad == 6) {
                        int nativeStyle = -1;
                        if (data != null) {
                            nativeStyle = data.getAdNativeStyle();
                        }
                        if (nativeStyle == 1) {
                            ratio = 16f / 9f;
                        } else {
                            ratio = 9f / 16f;
                        }
                    } else if (ad == 3 || ad == 4) {
                        if (adStyle == 301 || adStyle == 401) {
                            ratio = 16f / 9f;
                        } else if (adStyle == 302 || adStyle == 402) {
                            ratio = 9f / 16f;
                        }
                    } else {
                        ratio = 0f;
                    }
                    imageLayout.setRatio(ratio);
                    imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewUtil.addToFrameLayout(imageLayout, imageView);
                }
                // coverImage stays null if no layout was found, which later puts the controls in
                // banner mode.
                coverImage = imageView;
                maskView = imageView;
                String imgPath = null;
                // Type 5 style 504 prefers the product icon URL and falls back to the main image
                // URL when that is empty.
                if (ad == 5 && adStyle == 504 && data != null) {
                    imgPath = data.getProductIconUrl();
                }
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = data != null ? data.getImageUrl() : null;
                }
                ImageLoader.load(imgPath).into(coverImage);
                // 倒计时
                if (ad == 3){
                    // Countdown length defaults to 15000 ms and gains 1000 ms, so 15000 becomes
                    // 16000. The timer is created here but only started by resume() once the
                    // controls exist.
                    int duration = 15 * 1000;
                    if (data != null) {
                        duration = data.getPlayDuration(15*1000);
                    }
                    duration = duration + 1000;
                    countDownTimer = new TickTimer();
                    countDownTimer.schedule(0, -1000, 1000L, new CountDownCallback(YoAdvanceUi.this, data, duration));
                }
            }
            // bannerMode is true whenever there is no cover image: after a working video setup, or
            // when no image layout was found.
            boolean bannerMode = coverImage == null;
            AdUiCallback cb = uiCallback;

            // ------------ 个性化处理 BEGIN -------------
            //按钮：0-都不显示，1-仅喇叭，2-仅关闭按钮，3-关闭按钮和喇叭
            int showVideoVoice = 2;
            if (bannerMode) { // 没有图片（视频）：显示关闭按钮和喇叭
                showVideoVoice = 3;
            }
            boolean showDuration = bannerMode; // 是否显示时长
            //关闭按钮
            AtomicBoolean showCloseAd41 = new AtomicBoolean(false);
            int css = 8; // 关闭按钮的上边距
            int closeSize = 0; // 关闭按钮大小
            int closeMargin = 4; // 按钮离边缘的距离
            int closeGravityA = 1; // 左右：0-左，1-右（关闭按钮）
            boolean dpt = true; // 声音/时长栏 左右：true-左，false-右
            int durationMargin = 8; // 声音/时长栏的上边距
            boolean isVerticalVideo = AdDataUtil.isVerticalVideo(data);
            // Per-type overrides of the defaults above. showCloseAd41 is set true only for types 3
            // and 4, and is shared by reference with CloseClickListener.
            if (ad == 2) {
                showDuration = false;
                if (adStyle == 2) {
                    css = 8;
                    closeMargin = 48;
                }else if (adStyle == 7) {
                    css = 4;
                    closeMargin = 4;
                    dpt = false; //时长-右
                    durationMargin = 40;
                }
            } else if (ad == 5) { // 浮窗
                showDuration = false;
                if (adStyle == 503 || adStyle == 504) {
                    showVideoVoice = 2;
                    css = 4;
                    closeMargin = 4;
                    closeGravityA = 1; //关闭按钮-右
                    closeSize = 18;
                }
            } else if (ad == 1){
                // Type 1 shows only the voice icon, and only in banner mode with a style other
                // than 102; otherwise it shows no buttons.
                showVideoVoice = bannerMode && adStyle != 102 ? 1 : 0;
                showDuration = false;
                closeGravityA = 0; //关闭按钮-左
                closeMargin = isVerticalVideo ? 96 : 40;
            } else if (ad == 3){
                // Type 3 turns the duration bar on even when a cover image is shown.
                showDuration = true;
                showCloseAd41.set(true);
                closeMargin = adStyle == 304 ? 16 : (!isVerticalVideo ? 40 : 96);
            } else if (ad == 4) {
                showCloseAd41.set(true);
                // Type 4 margin is 16 for styles 303 and 304, 40 or 96 for full-screen styles
                // depending on video orientation, 16 for 404, and 4 otherwise.
                closeMargin = adStyle == 303 || adStyle == 304 ? 16 : (AdStyleUtil.isFullScreenStyle(adStyle) ?
                    (!isVerticalVideo ? 40 : 96) : (adStyle == 404 ? 16 : 4));
            } else if (ad == 6 || ad == 21) {
                showDuration = false;
                showVideoVoice = 0;
            }
            if (showVideoVoice == 2 || showVideoVoice == 3) {
                View topViewIcon = ViewUtil.getLayoutView(R.layout.yo_view_bar_img, extendContainer, false);
                ImageView closeBtn = null;
                if (topViewIcon instanceof ImageView) {
                    closeBtn = ((ImageView) topViewIcon);
                    closeBtn.setImageResource(R.mipmap.yo_close_white);
                }
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(new CloseClickListener(showCloseAd41, cb));
                    // Skip delay arrives in seconds: a value of 5 keeps the button hidden for 5000
                    // ms, until ShowViewTask runs on the UI thread.
                    long skipDelaySeconds = data != null ? data.getSkipDealy() : 0L;
                    long skipDelayMillis = skipDelaySeconds * 1000;
                    if (skipDelayMillis > 0) {
                        ViewUtil.hideView(closeBtn);
                        Runnable task = new ShowViewTask(closeBtn);
                        ThreadUtils.runInUIThreadDelayed(task, skipDelayMillis);
                    } else {
                        ViewUtil.showView(closeBtn);
                    }
                }
                if (topViewIcon != null) {
                    if (closeGravityA == 1) {
                        // Only type 5 styles 503 and 504 set a nonzero closeSize (18), which
                        // selects the custom-size placement.
                        if(closeSize > 0) {
                            ViewUtil.addToFrameLayoutCustom(extendContainer, topViewIcon, closeSize, closeSize,
                                Gravity.END | Gravity.TOP, closeMargin, 0, 0, css);
                        } else {
                            ViewUtil.addToFrameLayoutTopRight(extendContainer, topViewIcon, closeMargin, css);
                        }
                    } else {
                        // Left placement uses a fixed top margin of 8 rather than css.
                        ViewUtil.addToFrameLayoutTopLeft(extendContainer, topViewIcon, closeMargin, 8);
                    }
                }
            }
            if (showVideoVoice == 1 || showVideoVoice == 3 || showDuration) {
                View statusAreaView = ViewUtil.getLayoutView(R.layout.yo_view_bar_voice_duration, extendContainer, false);
                if (statusAreaView != null) {
                    if(showVideoVoice == 1 || showVideoVoice == 3) {
                        ImageView videoVoice = statusAreaView.findViewById(R.id.yo_video_voice);
                        this.voiceView = videoVoice;
                        if (this.voiceView != null) {
                            this.voiceView.setVisibility(View.VISIBLE);
                            this.voiceView.setOnClickListener(new VoiceClickListener(this));
                        }
                    }
                    if (showDuration) {
                        // The duration view and its line both start hidden, and the line is looked
                        // up even when the duration is off.
                        durationView = statusAreaView.findViewById(R.id.yo_video_duration);
                        ViewUtil.hideView(durationView);
                    }
                    durationLine = statusAreaView.findViewById(R.id.yo_video_duration_line);
                    ViewUtil.hideView(durationLine);
                    // The bar goes top-left unless dpt was cleared, which happens only for type 2
                    // style 7. Either way it uses closeMargin as its side margin.
                    if (dpt) {
                        ViewUtil.addToFrameLayoutTopLeft(extendContainer, statusAreaView, closeMargin, durationMargin);
                    } else {
                        ViewUtil.addToFrameLayoutTopRight(extendContainer, statusAreaView, closeMargin, durationMargin);
                    }
                }
            }
            // The countdown starts only now, after the controls exist.
            if (countDownTimer != null) {
                countDownTimer.resume();
            }
            AdUiCallback readyCallback = uiCallback;
            if (readyCallback != null){
                ((AdViewController.UiCallback) readyCallback).onViewCreated(maskView, false, true);
            }
        }
        return null;
    }

    @Override
    public final void onViewStateChanged(View view, int state) {

    }

    @Override
    public final void onViewShown(Activity activity) {
        Logger.d("YoAdAdvanceUi.doViewShow mediaPlayer=", mediaPlayer,
            ", adAdvanceVideoView=", textureView);
        // Binding waits until the ad is shown, and needs both the player and the texture from the
        // video path of buildView.
        if (mediaPlayer != null && textureView != null) {
            mediaPlayer.bindTextureView(textureView, advanceLayout);
        }
    }

    @Override
    public final void onPause(Activity activity) {
        Logger.d("YoAdvanceUi.onPause");
        MediaHelper.pauseMediaPlayer(mediaPlayer);
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    @Override
    public final void onResume(Activity activity) {
        MediaHelper.resumeMediaPlayer(mediaPlayer);
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    @Override
    public final void release() {
        // Both player and timer are nulled, so a later onResume or onPause has no timer to touch.
        MediaHelper.destroyMediaPlayer(mediaPlayer);
        mediaPlayer = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Set only on the video path, and passed with the texture to bindTextureView.
     */
    public ViewGroup advanceLayout;
    public TextView durationView; // 时长
    public ImageView voiceView; // 声音图标
    public View durationLine;
    public YoMediaPlayer mediaPlayer; //视频播放器

    /* 视频播放结束 */
    public static void onVideoFinished(YoAdvanceUi self, YoDataProxy mediaInfo) {
        // Timer and player are torn down first. The controller reached through this$0 is told the
        // video ended only when its state is 3 or 4, while the proxy, when present, is notified in
        // every case.
        if (self.countDownTimer != null) {
            self.countDownTimer.cancel();
            self.countDownTimer = null;
        }
        MediaHelper.destroyMediaPlayer(self.mediaPlayer);
        self.mediaPlayer = null;
        if (self.uiCallback != null) {
            AdViewController controller = ((AdViewController.UiCallback) self.uiCallback).this$0;
            int controllerState = controller.state;
            if (controllerState == 4 || controllerState == 3) {
                controller.onVideoEnded();
            }
        }
        if (mediaInfo != null) {
            mediaInfo.notifyVideoComplete();
        }
    }

}

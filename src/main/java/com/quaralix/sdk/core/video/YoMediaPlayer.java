/*
 * Wraps an Android MediaPlayer that renders into a TextureView and reports start, progress,
 * completion and errors to listeners. Playback needs two events, which can arrive in either order:
 * onPrepared, after the async prepare that setVideoUrl starts, and the surface becoming available
 * through bindTextureView. Both paths call startPlay, which proceeds only once the view is
 * attached and active and the ready flags hold. startPlay seeks to the saved position, and
 * onSeekComplete then starts playback, fires onVideoStart and begins the one-second progress
 * ticker. Pause, skip, stop, reset and destroy act mostly through the shared boolean flags.
 */
package com.quaralix.sdk.core.video;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.Logger;
import com.quaralix.sdk.OaidCallback;
import com.quaralix.sdk.ProgressListener;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class YoMediaPlayer
		implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {

	public int duration;                   // 整体时长
	public int currentPosition;            // 当前播放进度
	public MediaPlayer mediaPlayer;        // 媒体播放器
	public ViewGroup viewGroup;            // TextureView 父视图
	public View view;                      // TextureView（优先在该视图上播放）
	public AdVideoInteractionListenerSimple videoListener;
	public ProgressListener progressListener;
	public OaidCallback<Integer> bufferingListener;

	public boolean playerReady = false;    // 播放器准备就绪
	public boolean viewReady = false;
	public boolean autoPlay = true;     // 是否自动播放
	public boolean startPlayed = false; // 是否已经开始播放
	public boolean prepareError = false;        // 播放器准备错误
	public boolean skipped = false;             // 是否退出播放了
	public boolean videoCompleted = false;      // 是否播放完成
	public AtomicBoolean voiceMuted = new AtomicBoolean(true); // 是否静音
	public String videoUrl;                      // 视频地址
	public boolean surfaceReady = false;

	/**
	 * A non-empty URL starts async preparation here, so onPrepared may arrive before any view is
	 * bound.
	 */
	public YoMediaPlayer(String url) {
		videoUrl = url;
		initMediaPlayer();
	}

	public Surface surface;

	/**
	 * Cancels the ticker before dropping the handler, so no pending tick outlives the player.
	 * Afterwards mediaPlayer is null, and setVideoListener would create a fresh one through
	 * initMediaPlayer.
	 */
	public void destroy() {
		try {
			cancelProgress();
			handler = null;
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (view != null) {
				if (view instanceof TextureView) {
					((TextureView) view).setSurfaceTextureListener(null);
				}
				view = null;
			}
			if (surface != null) {
				surface.release();
				surface = null;
			}
			surfaceTexture = null;
			viewGroup = null;
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Fits the view inside the parent while keeping the video's aspect ratio. For example, a
	 * 1080x1920 parent (ratio 0.5625) with a 1920x1080 video (ratio about 1.778) takes the wider
	 * branch: width 1080, height (int)(1080 / 1.778) = 607.
	 */
	public final void adjustVideoSize() {
		boolean isVideoSizeAvailable = false;
		try {
			// Dimensions are read only after onPrepared; until then MediaPlayer reports no video
			// size.
			if (mediaPlayer != null && playerReady) {
				isVideoSizeAvailable = mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0;
			} else {
				isVideoSizeAvailable = false;
			}
		} catch (Throwable e) {

		}
		if (!isVideoSizeAvailable) return;
		if (view == null) return;
		int parentWidth = 0, parentHeight = 0;
		if (viewGroup != null) {
			parentWidth = viewGroup.getMeasuredWidth();
			parentHeight = viewGroup.getMeasuredHeight();
		}
		final float videoWidth = mediaPlayer.getVideoWidth();
		final float videoHeight = mediaPlayer.getVideoHeight();

		final float videoRatio = (1.0f * parentWidth) / parentHeight;
		final float imageRatio = videoWidth * 1.0f / videoHeight;

		final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (imageRatio > videoRatio) {
			// 说明图片更宽，采用视图宽度，把高度缩成比例
			layoutParams.width = parentWidth;
			layoutParams.height = (int) (parentWidth / imageRatio);
		} else {
			// 说明图片更高，采用视图高度，把宽度缩成比例
			layoutParams.height = parentHeight;
			layoutParams.width = (int) (parentHeight * imageRatio);
		}
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Stays true until a surface becomes available, so onPrepared alone cannot start playback.
	 */
	public final AtomicBoolean inactive = new AtomicBoolean(true);

	public void bindTextureView(TextureView textureView, ViewGroup viewGroup0) {
		if (textureView == null) {
			destroy();
		} else {
			viewGroup = viewGroup0;
			view = textureView;
			textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
				@Override
				public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
					// A skipped video keeps autoPlay false, so a recreated surface does not
					// restart it.
					autoPlay = !skipped;
					viewReady = true;
					surfaceReady = true;
					surfaceTexture = surface;
					// Posted to the view's queue; the argument to startPlay is used only in log
					// output.
					textureView.post(() -> {
						inactive.set(false);
						startPlay(5);
					});
				}

				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
					// Saves the position and clears the surface state, so the next available
					// texture gets a new Surface in startPlay. Returning true lets the TextureView
					// release the SurfaceTexture itself.
					pause();
					if (YoMediaPlayer.this.surface != null) {
						YoMediaPlayer.this.surface.release();
						YoMediaPlayer.this.surface = null;
					}
					surfaceTexture = null;
					surfaceReady = false;
					surfaceAttached = false;
					return true;
				}

				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
					adjustVideoSize();
				}

				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture surface) {
				}
			});
		}
	}

	public Handler handler;
	public final void cancelProgress() {
		if (handler != null) {
			handler.removeCallbacks(progressTicker);
		}
	}
	// 每秒回报一次播放进度，临近结尾时触发播放完成
	public final Runnable progressTicker = new Runnable() {
		@Override
		public final void run() {
			// The loop ends by itself once the player stops playing, and pause also removes
			// pending ticks.
			if (progressListener == null || mediaPlayer == null || !mediaPlayer.isPlaying()) {
				return;
			}
			if (duration == 0) duration = mediaPlayer.getDuration();
			currentPosition = mediaPlayer.getCurrentPosition();
			progressListener.onProgress(currentPosition, duration);
			// For example, duration 15000 and position 14200 leave 800 ms, so no further tick is
			// posted and onCompletion runs one second later. completionNotified makes a second
			// completion from MediaPlayer harmless.
			if (duration - currentPosition > 1000) {
				handler.postDelayed(this, 1000);
			} else {
				ThreadUtils.runInUIThreadDelayed(() -> {
					YoMediaPlayer.this.onCompletion(mediaPlayer);
				}, 1000);
			}
		}
	};

	// 静音/不静音
	public void changeVoiceStatus() {
		// The player starts muted because voiceMuted is created true.
		voiceMuted.set(!voiceMuted.get());
		updateVolume();
	}

	/**
	 * Marks the video complete and releases everything without notifying any listener.
	 */
	public void completed() {
		videoCompleted = true;
		destroy();
	}

	public final void updateVolume() {
		if (mediaPlayer != null) {
			if (voiceMuted.get()) {
				mediaPlayer.setVolume(0, 0);
			} else {
				mediaPlayer.setVolume(1, 1);
			}
		}
	}

	/**
	 * Creates a player only when none exists, registers this object for every callback, then
	 * starts preparing the stored URL.
	 */
	public void initMediaPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnErrorListener(this);
			setVideoUrl(videoUrl);
		}
	}

	// 视频是否播放出错
	public boolean isPrepareError() {
		// An error counts only if playback never started.
		return !startPlayed && prepareError;
	}

	public boolean isStartPlayed() {
		return startPlayed;
	}

	// 视频是否静音
	public boolean isVoiceMute() {
		return voiceMuted != null && voiceMuted.get();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
		// Buffering percentages are forwarded only until playback starts; after that the listener
		// is dropped for good.
		if (startPlayed) {
			bufferingListener = null;
			return;
		}
		if (bufferingListener != null) {
			bufferingListener.onSuccess(i);
		}
	}

	public final AtomicBoolean completionNotified = new AtomicBoolean(false);

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Lets listeners hear completion at most once per playthrough, whether it comes from the
		// ticker or from MediaPlayer. startPlay and reset re-arm it. If the player was never
		// prepared, the flag is still set but nothing is reported.
		if (!completionNotified.compareAndSet(false, true)) {
			return;
		}
		if (playerReady) {
			videoCompleted = true;
			if (videoListener != null) {
				videoListener.onVideoComplete();
			}
			if (progressListener != null) {
				// Reports full progress so the listener ends at duration/duration.
				progressListener.onProgress(duration, duration);
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		ThreadUtils.runInUIThread(this::adjustVideoSize);
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion.
		prepareError = true;
		if (videoListener != null) {
			videoListener.onVideoError(i, "" + i1);
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logger.log("video-onPrepared");
		playerReady = true;
		startPlay(3);
	}

	public boolean surfaceAttached = false;
	public SurfaceTexture surfaceTexture;

	/**
	 * Returns without effect unless the view is attached and active, a surface exists or is ready,
	 * and the player is alive.
	 */
	public final void startPlay(int from) {
		if (view == null || !view.isAttachedToWindow() || inactive.get()) return;
		if (!surfaceReady && !surfaceAttached) return;
		if (mediaPlayer == null) return;
		// Creates the Surface lazily from the texture; if attaching it fails, the call is
		// abandoned.
		if (surface == null && surfaceTexture != null) {
			try {
				surface = new Surface(surfaceTexture);
				mediaPlayer.setSurface(surface);
				surfaceAttached = true;
			} catch (Throwable e) {
				return;
			}
		}
		// Replay after completion: clears completion state and seeks to 0, then returns. If
		// autoPlay is set, onSeekComplete restarts playback.
		if (videoCompleted && view != null) {
			if (view instanceof TextureView) {
				Logger.log("video-startPlay-start：videoCompleted seekTo");
				videoCompleted = false;
				completionNotified.set(false);
				startPlayed = false;
				currentPosition = 0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
				} else {
					mediaPlayer.seekTo(0);
				}
			}
			return;
		}
		if (Logger.enabled && mediaPlayer != null) {
			Logger.log("video-startPlay2: type=", from, ", isPlayerReady=", playerReady, ", isViewReady=", viewReady, ", isPlaying=", mediaPlayer.isPlaying());
		}
		// Does not start playback directly: seeking to the saved position triggers onSeekComplete,
		// which calls start.
		if (autoPlay && mediaPlayer != null && !mediaPlayer.isPlaying() && playerReady && viewReady) {
			seekTo(currentPosition);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		try {
			// While paused, stopped or skipped, a seek only repositions the player.
			if (!autoPlay) {
				return;
			}
			mediaPlayer.start();
			updateVolume();
			view.setBackground(null);
			startPlayed = true;

			adjustVideoSize();
			if (videoListener != null) {
				videoListener.onVideoStart();
			}
			if (progressListener != null) {
				// The handler is created lazily, and old ticks are cancelled first so only one
				// ticker loop runs.
				if (handler == null) {
					handler = new Handler();
				} else {
					cancelProgress();
				}
				handler.post(progressTicker);
			}
		} catch (Throwable e) {
			if (videoListener != null) {
				videoListener.onVideoError(1, "");
			}
		}
	}

	public void pause() {
		try {
			// The position is saved only after playback started, so a later start seeks back to
			// it. Clearing autoPlay stops a pending seek completion from resuming playback.
			if (mediaPlayer != null && startPlayed) {
				currentPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			}
			autoPlay = false;
			cancelProgress();
		} catch (Throwable e) {

		}
	}

	/**
	 * Clears all playback state but keeps the listeners and view; after mediaPlayer.reset,
	 * setVideoUrl must be called again before anything can play.
	 */
	public void reset() {
		stop();
		videoCompleted = false;
		completionNotified.set(false);
		playerReady = false;
		viewReady = false;
		autoPlay = true;
		startPlayed = false;
		prepareError = false;
		skipped = false;
		currentPosition = 0;
		duration = 0;
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	public void seekTo(int i) {
		try {
			if (mediaPlayer != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					mediaPlayer.seekTo(i, MediaPlayer.SEEK_CLOSEST);
				} else {
					mediaPlayer.seekTo(i);
				}
			}
		} catch (Throwable e) {

		}
	}

	public void setOnBufferingListener(OaidCallback<Integer> oaidCallback) {
		bufferingListener = oaidCallback;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setVideoListener(AdVideoInteractionListenerSimple videoInteractionListener) {
		this.videoListener = videoInteractionListener;
		// Also recreates the player if destroy released it.
		initMediaPlayer();
	}

	public void setVideoUrl(String str) {
		videoUrl = str;
		// An empty URL or a released player only stores the URL; an IOException from setDataSource
		// is reported with code 0.
		if (TextUtils.isEmpty(videoUrl)) return;
		if (mediaPlayer == null) return;

		try {
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			prepareError = true;
			if (videoListener != null) {
				videoListener.onVideoError(0, "");
			}
		}
	}

	public void skipVideo() {
		// Setting skipped blocks start() and keeps autoPlay off when a surface is recreated.
		skipped = true;
		pause();
	}

	public void start() {
		try {
			// A skipped video ignores start calls; any failure is reported with code 2.
			if (skipped) {
				return;
			}
			autoPlay = true;
			startPlay(1);
		} catch (Throwable e) {
			if (videoListener != null) {
				videoListener.onVideoError(2, "");
			}
		}
	}

	public void stop() {
		try {
			// A stopped MediaPlayer must be prepared again before it can play.
			autoPlay = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Throwable e) {

		}
	}
}

/*
 * Checks that the player from MediaHelper.getMediaPlayer stays silent until its TextureView has a
 * surface. Once the surface is available, the player plays and reports start, progress and
 * completion, and it does so again after reset and a new URL. Robolectric's ShadowMediaPlayer
 * supplies the clip, and the main looper is advanced by hand so the queued playback callbacks run.
 */
package com.quaralix.sdk.core.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YoMediaPlayerTest {

    @Test
    public void aVideoPlaysOnceItsViewHasASurfaceAndReportsStartProgressAndCompletion() {
        String url = "/sdcard/yoyo/ad.mp4";
        // Registers the path with ShadowMediaPlayer as a clip with a duration of 3000 ms and a
        // preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextureView textureView = new TextureView(activity);
        parent.addView(textureView);
        activity.setContentView(parent);

        final List<String> events = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        YoMediaPlayer player = MediaHelper.getMediaPlayer(activity, url, null);
        player.setVideoListener(new AdVideoInteractionListenerSimple() {
            @Override
            public void onVideoStart() {
                events.add("start");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError(int code, String message) {
                events.add("error");
            }
        });
        player.setProgressListener((current, total) -> progress.add(current));
        player.bindTextureView(textureView, parent);
        shadowOf(Looper.getMainLooper()).idle();
        // The looper has run everything posted so far, so an empty list shows that playback waits
        // for the surface rather than starting on bind.
        assertTrue(events.isEmpty());

        // What the renderer does once the view is drawn.
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // 5000 ms of looper time covers the whole 3000 ms clip, so the completion and the progress
        // ticks are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of("start", "complete"), events);
        assertTrue(progress.size() >= 2);
        // The last progress value must be the full duration, 3000.
        assertEquals(3000, (int) progress.get(progress.size() - 1));

        // Played again after a reset, it reports its end again.
        player.reset();
        // After reset, the URL is set again and the surface callback is fired again, which is what
        // starts the second playback.
        player.setVideoUrl(url);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of("start", "complete", "start", "complete"), events);
    }
}

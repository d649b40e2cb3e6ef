/*
 * Static helpers that create and drive YoMediaPlayer instances. Creation passes the URL through
 * the shared VideoUrlResolver; each other helper ignores a null player and otherwise forwards to
 * one player method.
 */
package com.quaralix.sdk.core.video;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.Logger;
import com.quaralix.sdk.OaidCallback;
import com.quaralix.sdk.VideoUrlResolver;

public class MediaHelper {
    /**
     * An empty URL skips resolution. If the resolver throws anything, the player is built from the
     * raw string instead, so a failing resolver still yields a player.
     */
    public static YoMediaPlayer getMediaPlayer(Context context, String str, OaidCallback<Integer> oaidCallback) {
        if (TextUtils.isEmpty(str)) {
            return new YoMediaPlayer(str);
        }
        try {
            return new YoMediaPlayer(VideoUrlResolver.ResolverHolder.resolver.resolve(context, str, oaidCallback));
        } catch (Throwable unused) {
            return new YoMediaPlayer(str);
        }
    }

    public static void destroyMediaPlayer(YoMediaPlayer yoMediaPlayer) {
        if (yoMediaPlayer != null) {
            yoMediaPlayer.destroy();
        }
    }

    public static void pauseMediaPlayer(YoMediaPlayer yoMediaPlayer) {
        if (yoMediaPlayer != null) {
            Logger.log("MediaHelper.pauseMediaPlayer");
            yoMediaPlayer.pause();
        }
    }

    public static void resumeMediaPlayer(YoMediaPlayer yoMediaPlayer) {
        if (yoMediaPlayer != null) {
            yoMediaPlayer.start();
        }
    }

    public static void completeMediaPlayer(YoMediaPlayer yoMediaPlayer) {
        if (yoMediaPlayer != null) {
            yoMediaPlayer.completed();
        }
    }
}

/*
 * Adds the SDK logo image to an ad's view, unless the ad's source type is in a shared exclusion
 * set. The set is built lazily in AdConfig on the first call. addLogo picks the container inside
 * the ad view and the margins from the ad type and source type. addLogoToLayout then pins an
 * ImageView to that container's bottom-left corner.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

import java.util.HashSet;

public final class AdLogoHelper {
    public AdLogoHelper() {
        super();
    }

    /**
     * The exclusion set is a static field filled without locking, so the null check and fill
     * assume calls come from a single thread, normally the UI thread.
     */
    public static void addLogo(Context context, View adContentView, int adType, int sourceType) {
        // Source types that never show the logo, built on first use
        if (AdConfig.excludedSourceTypes == null) {
            (AdConfig.excludedSourceTypes = new HashSet<>()).add(503);
            AdConfig.excludedSourceTypes.add(504);
            AdConfig.excludedSourceTypes.add(103);
            AdConfig.excludedSourceTypes.add(104);
            AdConfig.excludedSourceTypes.add(303);
            AdConfig.excludedSourceTypes.add(304);
            AdConfig.excludedSourceTypes.add(403);
            AdConfig.excludedSourceTypes.add(404);
        }
        if (AdConfig.excludedSourceTypes.contains(sourceType)) {
            return;
        }
        // Ad types 2, 5 and 6 use the advance-layout container with zero margins. Every other type
        // uses the extend container, where source type 4 gets a bottom margin of 20 and no start
        // margin, and any other source gets start 20 and bottom 16.
        int marginStart = 0;
        if (adType != 2 && adType != 5 && adType != 6) {
            FrameLayout adLayout = (FrameLayout) adContentView.findViewById(R.id.yo_view_extend_container);
            int marginBottom = 16;
            if (sourceType == 4) {
                marginBottom = 20;
            } else {
                marginStart = 20;
            }
            AdLogoHelper.addLogoToLayout(context, adLayout, marginStart, marginBottom);
        } else {
            // Only this branch checks for a missing container before the call, although
            // addLogoToLayout also returns early on null.
            FrameLayout adLayout = (FrameLayout) adContentView.findViewById(R.id.yo_advance_layout);
            if (adLayout != null) {
                AdLogoHelper.addLogoToLayout(context, adLayout, 0, 0);
            }
        }
    }

    /**
     * Returns false when there is no container to attach to, and true once the logo view has been
     * added.
     */
    public static boolean addLogoToLayout(Context context, FrameLayout adLayout, int marginStart, int marginBottom) {
        if (adLayout == null) {
            return false;
        }
        // The context goes through ContextUtil.getContext before the ImageView is created, rather
        // than being used directly.
        ImageView logoView = new ImageView(ContextUtil.getContext(context));
        logoView.setImageResource(R.mipmap.yo_logo);
        ViewUtil.addToFrameLayoutBottomLeft(adLayout, logoView, marginStart, marginBottom);
        return true;
    }
}

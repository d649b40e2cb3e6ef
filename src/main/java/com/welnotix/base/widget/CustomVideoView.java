/*
 * A JZVideoPlayer subclass that adds no behaviour, with the constructors needed for code and for
 * XML layout inflation.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayer;

/**
 * The recipe video player.
 */
public class CustomVideoView extends JZVideoPlayer {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

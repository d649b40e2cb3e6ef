/*
 * A toggle view that shows a muted or unmuted sound icon and reports each change to an optional
 * listener. The constructor adds one ImageView that fills the layout, sets its background and
 * first icon, and makes the view its own click handler. Both a click and setSoundDefaultMute
 * update soundMuted, redraw the icon, then notify the listener with the inverted flag.
 */
package com.elravo.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.elravo.sdk.util.ResourceUtil;

public class NoahSoundSwitchButton extends LinearLayout implements View.OnClickListener {

    private ImageView soundIcon;
    /**
     * Starts muted, so the icon drawn by the constructor is the closed-sound one.
     */
    private boolean soundMuted = true;
    private SoundSwitchListener soundSwitchListener;

    public NoahSoundSwitchButton(Context context) {
        this(context, null);
    }

    public NoahSoundSwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        soundIcon = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        soundIcon.setLayoutParams(lp);
        addView(soundIcon);
        soundIcon.setBackgroundResource(ResourceUtil.getDrawableId("noah_adn_shape_bg_hc_tip"));
        updateSoundIcon();
        setOnClickListener(this);
    }

    /**
     * Also notifies the listener, so set the listener first if the initial state must be reported;
     * called before that, it changes only the icon.
     */
    public void setSoundDefaultMute(boolean soundDefaultMute) {
        soundMuted = soundDefaultMute;
        updateSoundIcon();
        if (soundSwitchListener != null) {
            soundSwitchListener.onSoundChanged(!soundMuted);
        }
    }


    public void setSoundSwitchStatusChangedListener(SoundSwitchListener soundSwitchStatusChangedListener) {
        this.soundSwitchListener = soundSwitchStatusChangedListener;
    }

    private void updateSoundIcon() {
        if (soundMuted) {
            soundIcon.setImageResource(ResourceUtil.getDrawableId("noah_adn_sound_close"));
        } else {
            soundIcon.setImageResource(ResourceUtil.getDrawableId("noah_adn_sound_open"));
        }
    }

    @Override
    public void onClick(View v) {
        soundMuted = !soundMuted;
        updateSoundIcon();
        if (soundSwitchListener != null) {
            soundSwitchListener.onSoundChanged(!soundMuted);
        }
    }

    public interface SoundSwitchListener {
        /**
         * 静音状态变更
         * @param sound : true：打开声音   false:关闭声音
         */
        void onSoundChanged(boolean sound);
    }
}

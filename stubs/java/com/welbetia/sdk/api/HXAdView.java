// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The placeholder creative: a tinted box that says it is an ad, sized as the slot asked, with a
 * close button. It reports exposure once, after it is first shown on screen, a click when the box
 * is tapped and a close when the close button is tapped.
 */
public class HXAdView extends FrameLayout {

    public interface Events {
        void onExpose();

        void onClick();

        void onClose();
    }

    private final Events events;
    private final TextView closeView;
    private boolean exposed;

    public HXAdView(Context context, String text, int width, int height, Events events) {
        super(context);
        this.events = events;
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xF6, 0xEB, 0xD9));
        setMinimumHeight((int) (72 * density));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.rgb(0x55, 0x33, 0x11));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.rgb(0x55, 0x55, 0x55));
        int pad = (int) (6 * density);
        closeView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> events.onClick());
        closeView.setOnClickListener(v -> events.onClose());
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseText(String text) {
        closeView.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::checkExposure);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkExposure();
    }

    private void checkExposure() {
        if (!exposed && isShown()) {
            exposed = true;
            events.onExpose();
        }
    }

    /** Runs the action once, when the host's own container is first attached to a window. */
    public static void watchExposure(View container, Runnable onExpose) {
        if (container.isAttachedToWindow()) {
            container.post(onExpose);
            return;
        }
        container.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onExpose.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

// Shared by the ad SDK stand-ins (Baidu, GroMore / Pangle, JD, meishu, welbetia HX), ad services that cannot be had: the plain placeholder ad they show.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * The placeholder ad: a view that says it is an ad, sized as asked (0 fills the parent's width). It
 * tells its owner when it is first on screen (attached to a window), tapped, or its close label
 * is tapped; a close takes it off its parent.
 */
public class PlaceholderAdView extends FrameLayout {

    private final Runnable onShow;
    private final Runnable onClick;
    private final Runnable onClose;
    private final TextView label;
    private final TextView close;
    private boolean shown;
    private boolean closed;
    private boolean timeUp;

    public PlaceholderAdView(Context context, int width, int height, String closeText, Runnable onShow, Runnable onClick,
            Runnable onClose) {
        super(context);
        this.onShow = onShow;
        this.onClick = onClick;
        this.onClose = onClose;
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.rgb(224, 224, 224));
        label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.rgb(51, 51, 51));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.rgb(51, 51, 51));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (!closed) {
                this.onClick.run();
            }
        });
        close.setOnClickListener(v -> close());
    }

    /** Covers the Activity's content, as a full-screen ad does. */
    public void showIn(Activity activity) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
    }

    /** Puts the given text in place of the plain "广告" (it should start so), for an ad that says whose it is. */
    public PlaceholderAdView withLabel(String text) {
        label.setText(text);
        return this;
    }

    /** The close label, for an ad that counts down on it or hides it. */
    public TextView getCloseView() {
        return close;
    }

    /**
     * Counts down on the close label ("跳过 n") from the given seconds, telling each second left (0
     * last), then closes itself; isTimeUp then tells that close from a skip.
     */
    public void countDown(int seconds, IntConsumer onTick) {
        if (closed) {
            return;
        }
        onTick.accept(seconds);
        if (seconds <= 0) {
            timeUp = true;
            close();
            return;
        }
        close.setText("跳过 " + seconds);
        postDelayed(() -> countDown(seconds - 1, onTick), 1000);
    }

    public boolean isTimeUp() {
        return timeUp;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onClose.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && !closed) {
            shown = true;
            onShow.run();
        }
    }

    /** Runs the action once, when the host's own view is first attached to a window. */
    public static void whenAttached(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            view.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

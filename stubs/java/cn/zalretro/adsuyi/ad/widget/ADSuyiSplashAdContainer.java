/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

/**
 * The view a splash ad shows in. When the adapter lets the core draw it, a skip label counts the
 * seconds down; the listener hears the ticks.
 */
public class ADSuyiSplashAdContainer extends FrameLayout {

    private static final long COUNT_DOWN = 5000;

    private TextView skipView;
    private CountDownTimer timer;
    private ADSuyiSplashAdListener splashAdListener;

    public ADSuyiSplashAdContainer(Context context) {
        super(context);
    }

    public void setSplashAdListener(ADSuyiSplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void addSkipView() {
        if (skipView == null) {
            skipView = new TextView(getContext());
            skipView.setText("跳过");
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            addView(skipView, lp);
        }
    }

    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(COUNT_DOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipView != null) {
                    skipView.setText("跳过 " + (millisUntilFinished / 1000 + 1));
                }
                if (splashAdListener != null) {
                    splashAdListener.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (skipView != null) {
                    skipView.setText("跳过");
                }
            }
        }.start();
    }

    public void removeCustomSkipView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (skipView != null) {
            removeView(skipView);
            skipView = null;
        }
    }
}

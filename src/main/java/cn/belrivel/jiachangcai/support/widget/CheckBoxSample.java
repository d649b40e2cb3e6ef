/*
 * Draws a round check box from a single progress value between 0 and 1, so the resting state and
 * the animation share one drawing path. setChecked jumps progress to its end value. toggle flips
 * the state, animates progress from wherever it is toward the new end, and tells the listener at
 * once, before the animation finishes. onDraw reads only mProgress and the padding, never
 * mChecked, so every visual change goes through invalidate.
 */
package cn.belrivel.jiachangcai.support.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box drawn in code: a grey ring when unchecked, an orange disc with a white tick
 * when checked. The change is animated; the owner calls destoryAnim when it goes away.
 */
public class CheckBoxSample extends View {

    private static final int COLOR_CHECKED = 0xFFFEB34D;
    private static final int COLOR_UNCHECKED = 0xFFBBBBBB;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    /**
     * The logical state flips at the start of toggle, so isChecked already reports the new value
     * while the animation is still running.
     */
    private boolean mChecked;
    /**
     * 0 shows the unchecked ring, 1 the full checked disc.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckChangeListener mListener;

    public CheckBoxSample(Context context) {
        this(context, null);
    }

    public CheckBoxSample(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Sets the state without animation and without telling the listener.
     */
    public void setChecked(boolean checked) {
        // Cancelling first stops a running toggle animation from overwriting, on its next frame,
        // the progress set here.
        cancelAnim();
        mChecked = checked;
        mProgress = checked ? 1f : 0f;
        invalidate();
    }

    public void toggle() {
        mChecked = !mChecked;
        cancelAnim();
        // Starting from the current mProgress rather than 0 or 1 lets a toggle that interrupts
        // another one reverse smoothly from the point reached, e.g. from 0.6 back down to 0.
        mAnimator = ValueAnimator.ofFloat(mProgress, mChecked ? 1f : 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        if (mListener != null) {
            mListener.onCheck(mChecked);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    public void destoryAnim() {
        cancelAnim();
        mListener = null;
    }

    private void cancelAnim() {
        if (mAnimator != null) {
            // Removing the update listener before cancel keeps a late update from writing
            // mProgress or invalidating after the animation is dropped.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w, h) / 2f;
        // The stroke is a sixth of the radius but never under 2px. A 48x48 view without padding
        // gives radius 24 and stroke 4, and the ring is drawn at radius 22 so its outer edge meets
        // the bounds; radius 6 would give 1, raised to 2.
        float stroke = Math.max(2f, radius / 6f);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Any progress above 0 already colours the ring orange, so during an uncheck animation the
        // ring stays orange until progress reaches exactly 0.
        mPaint.setColor(mProgress > 0 ? COLOR_CHECKED : COLOR_UNCHECKED);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);
        if (mProgress <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius * mProgress, mPaint);

        mTick.reset();
        mTick.moveTo(cx - radius * 0.45f, cy);
        mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        mTick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // The tick keeps its full size and fades in with progress; at 0.5 its alpha is 127. Alpha
        // is reset afterwards so the next frame's ring and disc draw opaque.
        mPaint.setAlpha((int) (255 * mProgress));
        canvas.drawPath(mTick, mPaint);
        mPaint.setAlpha(255);
    }

    public interface OnCheckChangeListener {
        void onCheck(boolean isCheck);
    }
}

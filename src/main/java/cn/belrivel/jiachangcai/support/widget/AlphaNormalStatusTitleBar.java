package cn.belrivel.jiachangcai.support.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belrivel.jiachangcai.R;

/**
 * Title bar with a back button and a title over a background that fades in as the page scrolls.
 * The back button acts as the system back key of the hosting activity.
 */
public class AlphaNormalStatusTitleBar extends LinearLayout {

    private final TextView mTvTitle;

    public AlphaNormalStatusTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.detail_bg));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.detail_back);
        ivBack.setContentDescription(context.getString(R.string.detail_back));
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
        addView(ivBack, new LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.detail_text));
        mTvTitle.setTextSize(17);
        mTvTitle.setMaxLines(1);
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setBgAlpha(0);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * 0 leaves the background clear, 1 opaque.
     */
    public void setBgAlpha(float alpha) {
        getBackground().mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
    }
}

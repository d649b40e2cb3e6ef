/*
 * Wraps a PopupWindow around a view inflated by the builder, measuring that view once in the
 * constructor so getWidth and getHeight are known before showAtLocation is called. create needs
 * setView to have run first, because the constructor measures the view immediately.
 */
package cn.belrivel.jiachangcai.support.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow sized to its content, which is measured on create so that callers can place it
 * by its width and height before it shows.
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;
    private final View mContentView;

    private CustomPopWindow(View contentView) {
        mContentView = contentView;
        // UNSPECIFIED in both directions yields the content's natural size, unbounded by any
        // screen or parent.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable together with outside-touchable lets a touch outside
        // the window dismiss it, while the content keeps its own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public int getWidth() {
        return mContentView.getMeasuredWidth();
    }

    public int getHeight() {
        return mContentView.getMeasuredHeight();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(int layoutId) {
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(mView);
        }
    }
}

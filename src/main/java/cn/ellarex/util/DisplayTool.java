/*
 * Reads the screen size from display metrics when constructed, and converts between px, dp and sp
 * using the context's density and scaled density. Sizes are captured once in the constructor, so
 * the getters do not reflect later configuration changes. dip2StandardDip scales a dp value
 * against a 320 dp reference width.
 */
package cn.ellarex.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.ellarex.ContextUtils;

/**
 * 获取手机屏幕分辨率
 *
 */

public class DisplayTool {

    /**
     * Shared application Context, used only by the no-argument constructor.
     */
    private Context context = ContextUtils.getContext();
    public Context con;
    private int wScreen;
    private int hScreen;
    private int wDip;
    private int hDip;

    public DisplayTool() {
        con = context;
        DisplayMetrics dm = con.getResources().getDisplayMetrics();

        this.wScreen = dm.widthPixels;
        this.hScreen = dm.heightPixels;

        this.wDip = px2dip(this.wScreen);
        this.hDip = px2dip(this.hScreen);

    }

    public DisplayTool(Context con) {
        // With a null context, con stays null and all four sizes keep their default of 0.
        if (con != null) {
            this.con = con;

            DisplayMetrics dm = con.getResources().getDisplayMetrics();
            this.wScreen = dm.widthPixels;
            this.hScreen = dm.heightPixels;

            this.wDip = this.px2dip(this.wScreen);
            this.hDip = this.px2dip(this.hScreen);
        }
    }

    /** 宽 换算成单位dp */
    public int getwDip() {
        return wDip;
    }

    /** 高 换算成单位dp */
    public int gethDip() {
        return hDip;
    }

    /** 宽 单位px */
    public int getwScreen() {
        return wScreen;
    }

    /** 高 单位px */
    public int gethScreen() {
        return hScreen;
    }

    /**
     * 获取statusBar的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the context is null or when the platform status_bar_height dimension is not
        // found.
        int result = 0;
        if (context != null) {
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelOffset(
                        resourceId);
            }
        }

        return result;
    }

    public int dip2px(double dip) {
        float scale = con.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value for positive input: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dip * scale + 0.5);
    }

    public int px2dip(double px) {
        float scale = con.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5);
    }

    /**
     * Requires con to be an Activity, because it reads the window's default display. Values are
     * scaled by the screen width in dp over 320, but only on wider screens. At 360 dp wide, 10
     * becomes 11.25 and truncates to 11; at 320 dp or less, dip is returned truncated but
     * otherwise unchanged.
     */
    public int dip2StandardDip(double dip) {
        DisplayMetrics dm = new DisplayMetrics();    //创建了一张白纸
        ((Activity) con).getWindowManager().getDefaultDisplay().getMetrics(dm);    //给白纸设置宽高

        int wScreen = px2dip(dm.widthPixels);

        int cha = wScreen;
        double sc = cha * 1.0 / 320;

        if (wScreen > 320) {
            dip = dip * (sc);
        }
        return (int) dip;

    }

    /**
     * Turns a dp value designed for a 320 dp wide screen into pixels for this screen. For example,
     * 10 on a 360 dp screen at density 2 becomes 11 dp, then 22 px.
     */
    public int getAbsolutePixByRelativeDip(int dip) {
        return dip2px(dip2StandardDip(dip));
    }

    public int px2sp(float pxValue) {

        final float fontScale = con.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public int sp2px(float spValue) {
        final float fontScale = con.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}

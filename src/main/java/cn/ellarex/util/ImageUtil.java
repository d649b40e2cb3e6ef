/*
 * Builds and caches Universal Image Loader display options, and loads network images into
 * ImageViews with them. Three option sets live in static fields: a plain one with a divider-color
 * placeholder, a rounded one keyed by corner size in dp, and a rounded one keyed by drawable and
 * corner size in px. Each keyed set remembers only its latest arguments, so alternating arguments
 * rebuild the options on every call.
 */
package cn.ellarex.util;

import android.widget.ImageView;

import cn.belrivel.jiachangcai.R;
import cn.ellarex.http.Constant;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageUtil {
	private static DisplayImageOptions options;
	private static DisplayImageOptions radiusOptions;
	/**
	 * Key for radiusOptions, stored next to it and compared against on each call.
	 */
	private static int radiusOptionsDP;
	private static DisplayImageOptions errorOptions;
	private static int errorOptionsRes;
	private static int errorOptionsPX;

	private static DisplayTool displayTool = new DisplayTool();

	/**
	 * Each options set is built lazily and shared by callers until its arguments change.
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.color.divider_line_color)
					.showImageForEmptyUri(R.color.divider_line_color)
					.showImageOnFail(R.color.divider_line_color)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new SimpleBitmapDisplayer()).build();
		}
		return options;

	}
	
	/**
	 * The options are rebuilt whenever radiissDP differs from the one they were built with.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int radissDP) {
		// Example: calls with 4, 4 and then 8 build, reuse, then rebuild. The 4 dp options are
		// discarded at that point, so a later call with 4 builds them again.
		if (radiusOptions == null || radiusOptionsDP != radissDP) {
			radiusOptionsDP = radissDP;
			radiusOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.showStubImage(R.color.divider_line_color)
					.showImageForEmptyUri(R.color.divider_line_color)
					.showImageOnFail(R.color.divider_line_color)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer( DensityUtil.dip2px(radissDP))).build();
		}
		return radiusOptions;

	}
	
	/**
	 * Rebuilt whenever drawbleRes or radissPX differs from the values they were built with.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int drawbleRes,int radissPX) {
		if (errorOptions == null || errorOptionsRes != drawbleRes || errorOptionsPX != radissPX) {
			errorOptionsRes = drawbleRes;
			errorOptionsPX = radissPX;
			// The same drawable serves as the stub, empty-URI and failure image.
			errorOptions = new DisplayImageOptions.Builder()
					.showStubImage(drawbleRes)
					.showImageForEmptyUri(drawbleRes)
					.showImageOnFail(drawbleRes)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(radissPX)).build();
		}
		return errorOptions;

	}

	/**
	 * 设置用户菜谱网络图片
	 */
	public static void setWidgetNetImage(String picName,ImageView imageView){
		// Only a file name is passed in; the Constant.RECIPEPIC prefix and a .jpg extension are
		// added, so picName must omit the extension.
		String imageUri = Constant.RECIPEPIC+picName+ ".jpg";
		ImageLoader.getInstance().displayImage(imageUri,imageView,getDisplayImageOptions());
	}

	public static void setImageByUrl(String imageUri,ImageView imageView){
		// Uses the plain shared options, so loading and failures show the divider-color
		// placeholder with no rounding.
		ImageLoader.getInstance().displayImage(imageUri,imageView,getDisplayImageOptions());
	}
}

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
	private static DisplayImageOptions errorOptions;

	/**
	 * Built when the class loads, so it uses the ContextUtils context at that time.
	 */
	private static DisplayTool displayTool = new DisplayTool();

	/**
	 * Each options set is built lazily on first use and then shared by all callers.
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
	 * The radius is used only on the first call; later calls return the same options whatever
	 * radiissDP is.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int radissDP) {
		if (radiusOptions == null) {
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
	 * Built on the first call only, so drawbleRes and radissPX from later calls have no effect.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int drawbleRes,int radissPX) {
		if (errorOptions == null) {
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
		// picName is given without extension; ".jpg" is appended to the Constant prefix.
		String imageUri = Constant.RECIPEPIC+picName+ ".jpg";
		ImageLoader.getInstance().displayImage(imageUri,imageView,getDisplayImageOptions());
	}

	public static void setImageByUrl(String imageUri,ImageView imageView){
		ImageLoader.getInstance().displayImage(imageUri,imageView,getDisplayImageOptions());
	}
}

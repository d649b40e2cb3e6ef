/*
 * Builds a banner template with a picture or video area on the left and a title beside it, sized
 * from the width and height given to the constructor. The constructor inflates the layout, finds
 * the child views, narrows the media area to fit, and fills the click-view list. Callers then
 * fetch that list, the close view and the containers to register the ad, and call bindData to fill
 * in the picture and title.
 */
package cn.zalretro.adsuyi.adapter.iqy.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;
import cn.zalretro.adsuyi.adapter.iqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 左侧图片banner
 */
public class LeftPicBannerView extends FrameLayout {

    /**
     * Root of the inflated layout, added as this view's only child at the end of initView.
     */
    protected ViewGroup rootView;

    private ImageView imageView;
    private FrameLayout videoContainer;
    private TextView titleView;
    private ImageView closeView;
    private LinearLayout contentContainer;
    private List<View> clickViews;

    public LeftPicBannerView(Context context, int width, int height) {
        super(context);
        initView(width, height);
    }

    private void initView(int width, int height) {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so that the layout's own params are kept; the view is
        // attached later by addView.
        rootView = (ViewGroup) mInflater.inflate(R.layout.adsuyi_iqy_banner_template_style_left_pic, this, false);
        imageView = rootView.findViewById(R.id.adsuyi_iqy_banner_iv_pic);
        videoContainer = rootView.findViewById(R.id.adsuyi_iqy_banner_fl_video);
        contentContainer = rootView.findViewById(R.id.adsuyi_iqy_banner_content_container);
        titleView = rootView.findViewById(R.id.adsuyi_iqy_banner_tv_title);
        closeView = rootView.findViewById(R.id.adsuyi_iqy_banner_iv_close);

        // A height of zero or less leaves the layout widths as they are.
        if(height > 0){
            // Media width is 16:9 of the height, capped at half the banner width. For example,
            // height 150 and width 400 give 2400 / 9 = 266, which is at least 200, so 200 is used;
            // height 100 gives 177, which stays.
            int size = height * 16 / 9;
            if(size >= width / 2){
                size = width / 2;
            }
            // The casts require the picture and the video container to sit directly in a
            // RelativeLayout in the layout file, or a ClassCastException is thrown.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = size;
            imageView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            layoutParams1.width = size;
            videoContainer.setLayoutParams(layoutParams1);
        }

        // The close view is left out of this list, so clicks on it reach only the listener set by
        // setCloseListener.
        clickViews = new ArrayList<>();
        clickViews.add(contentContainer);
        clickViews.add(videoContainer);
        clickViews.add(imageView);
        clickViews.add(titleView);
        addView(rootView);
    }

    /**
     * 返回可点击的view集合
     */
    public List<View> getClickViewList() {
        return clickViews;
    }

    /**
     * 返回关闭按钮
     */
    public ImageView getCloseView() {
        return closeView;
    }

    /**
     * 获取视频容器
     */
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    /**
     * 获取内容容器
     */
    public ViewGroup getViewGroup() {
        return contentContainer;
    }

    /**
     * 设置关闭点击事件
     */
    public void setCloseListener(ADSuyiSingleClickListener singleClickListener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if(closeView != null && singleClickListener != null){
            closeView.setOnClickListener(singleClickListener);
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(String pictureUrl, String title) {
        // The picture is loaded only when the SDK has an image loader and the URL is non-empty;
        // otherwise the image view keeps what the layout gives it.
        if(ADSuyiSdk.getInstance().getImageLoader() != null && imageView != null && !TextUtils.isEmpty(pictureUrl)){
            ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(), pictureUrl, imageView);
        }
        if(titleView != null){
            titleView.setText(title);
        }
    }
}

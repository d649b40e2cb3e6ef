/*
 * Wraps an SDK banner as a ready-made express ad. The constructor subscribes this object to the
 * banner's interaction events, and those events become the base class's close, expose, click and
 * video-error calls.
 */
package cn.zalretro.adsuyi.adapter.iqy.nativead;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;

import com.norvabex.sspsdk.IQyBanner;

public class IQyBannerAdapter extends ADNativeExpressInfo<IQyBanner> implements IQyBanner.IAdInteractionListener {

    public IQyBannerAdapter(IQyBanner data) {
        super(data);
        // With a null banner no listener is set, and the view lookup and release below do nothing.
        if(data != null){
            data.setBannerInteractionListener(this);
        }
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        if(getAdInfo() != null){
            // The SDK supplies the finished banner view; the container argument is not used.
            return getAdInfo().getBannerView();
        }
        return null;
    }

    @Override
    public void adapterRender(ViewGroup container) {

    }

    @Override
    public void onAdClose() {
        callClose();
    }

    @Override
    public void onAdShow() {
        callExpose();
    }

    @Override
    public void onAdClick() {
        callClick();
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdStop() {

    }

    @Override
    public void onAdComplete() {

    }

    @Override
    public void onAdPlayError() {
        // Playback errors are reported with the fixed code -1 and a fixed message.
        callVideoError(-1, "视频播放异常");
    }

    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null){
            getAdInfo().destroy();
        }
    }
}

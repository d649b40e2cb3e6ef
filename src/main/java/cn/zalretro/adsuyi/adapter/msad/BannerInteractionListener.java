package cn.zalretro.adsuyi.adapter.msad;

import com.meishu.sdk.core.loader.InteractionListener;

/**
 * Forwards the banner's click, close and exposure events from the Meishu SDK to the matching
 * callbacks on the owning BannerAdLoader.
 */
class BannerInteractionListener implements InteractionListener {

    final BannerAdLoader loader;

    BannerInteractionListener(BannerAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }

    @Override
    public void onAdExposure() {
        loader.callExpose();
    }
}

/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every ad object handed to the app: holds the core's listener, the platform icon and the
 * released state. release() runs the adapter hooks once.
 */
public abstract class ADSuyiBaseAdInfo<L, T> implements ADSuyiAdInfo {

    private L adListener;
    private int platformIcon;
    private double bidECPMYuan;
    private boolean released;

    /** Subclasses that know their position override this. */
    @Override
    public String getPosId() {
        return null;
    }

    public L getAdListener() {
        return adListener;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public void setBidECPMYuan(double bidECPMYuan) {
        this.bidECPMYuan = bidECPMYuan;
    }

    public double getBidECPMYuan() {
        return bidECPMYuan;
    }

    /** The platform object is kept by the subclasses; nothing is stored here. */
    @Deprecated
    public T getAdapterAdInfo() {
        return null;
    }

    public void setPlatformIcon(int platformIcon) {
        this.platformIcon = platformIcon;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }

    /** A click on the close view is passed to onCloseClick. */
    public void registerCloseView(View closeView) {
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(v);
                }
            });
        }
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        releaseNb();
        releaseAdapter();
        adListener = null;
    }

    public void releaseAdapter() {
    }

    public void releaseNb() {
    }

    public boolean hasExpired() {
        return false;
    }

    public void onActionClick(ViewGroup parentView, View clickView) {
    }

    public void onCloseClick(View closeView) {
    }

    public void onAdContainerClick(View clickView) {
    }
}

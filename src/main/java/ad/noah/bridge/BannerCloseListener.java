/*
 * Click listener for a banner's close view that reports the close to the given BannerAdLoader.
 */
package ad.noah.bridge;

import android.view.View;

import cn.zalretro.adsuyi.adapter.noah.BannerAdLoader;

public class BannerCloseListener implements View.OnClickListener {

    public final BannerAdLoader loader;

    public BannerCloseListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View view) {
        loader.callClose();
    }

}

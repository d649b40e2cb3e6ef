/*
 * Binds a mixed list for the home tab: each item wraps either an album from the home response or
 * an ad. The view type the holder reports picks which binding runs in convert. Album rows get
 * their name and image, and ad rows are drawn by the base adapter's setExpressAd or setNativeAd.
 */
package cn.belrivel.jiachangcai.ad;

import android.app.Activity;
import android.widget.ImageView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.support.entity.AdItemBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;

import java.util.List;

/**
 * The home tab's album list: type 0 is an album row, types 1 and 2 are the ad rows registered by
 * the base adapter.
 */
public class SelectedMultiItemQuickAdapter<T extends AdItemBean<HomeDataResponse.ListBean>>
        extends BaseAdItemQuickAdapter<T, BaseViewHolder> {

    public SelectedMultiItemQuickAdapter(Activity activity, List<T> data) {
        super(activity, data);
        addItemType(AdItemBean.TYPE_ITEM, R.layout.adapter_home_selected_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // A view type other than these three cases binds nothing.
        switch (helper.getItemViewType()) {
            case AdItemBean.TYPE_ITEM:
                HomeDataResponse.ListBean album = item.getItem();
                helper.setText(R.id.tv_name, album.getName());
                ImageView imageView = helper.getView(R.id.iv_img);
                // activity is the field inherited from the base adapter. The image uses the same
                // "!m7" argument as the recipe detail images.
                GlideUtil.display(activity, ImageUtil.getBelriVelImageUrl(album.getImageid(), "!m7"), imageView);
                break;
            case AdItemBean.TYPE_EXPRESS_AD:
                // Ad rows are bound only when the item carries ad info. Without it the switch
                // leaves the row as it is.
                if (item.getNativeAdInfo() != null) {
                    setExpressAd(helper, item.getNativeAdInfo());
                }
                break;
            case AdItemBean.TYPE_NATIVE_AD:
                if (item.getNativeAdInfo() != null) {
                    setNativeAd(helper, item.getNativeAdInfo());
                }
                break;
        }
    }
}

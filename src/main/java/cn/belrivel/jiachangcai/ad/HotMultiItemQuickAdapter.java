/*
 * Home "hot recipe" list adapter that adds content view type 0 to the ad types 1 and 2 inherited
 * from BaseAdItemQuickAdapter. Content rows show a recipe's name, author, play icon and image; ad
 * rows delegate to the express or native binders when an ad is attached.
 */
package cn.belrivel.jiachangcai.ad;

import android.app.Activity;
import android.widget.ImageView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.support.entity.AdItemBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;

import java.util.List;

public class HotMultiItemQuickAdapter<T> extends BaseAdItemQuickAdapter<AdItemBean<T>, BaseViewHolder> {
    public HotMultiItemQuickAdapter(Activity activity, List<AdItemBean<T>> data) {
        super(activity, data);
        addItemType(0, R.layout.adapter_home_hot_recipe);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdItemBean<T> item) {
        // The payload is cast for every row, so T is in practice expected to be
        // RecommendRecipeListBean.ListBean for content rows.
        RecommendRecipeListBean.ListBean data = (RecommendRecipeListBean.ListBean) item.getItem();
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_name, data.getName())
                        .setText(R.id.tv_author, data.getAuthorname())
                        .setGone(R.id.iv_play, data.isHasVideo());
                ImageView imageView = helper.getView(R.id.iv_img);
                // The image URL is built from the recipe's image id and the "!m7" argument by
                // ImageUtil.
                GlideUtil.display(activity, ImageUtil.getBelriVelImageUrl(data.getImageid(), "!m7"), imageView);
                break;
            case 1:
                // Ad rows without attached ad info are left unbound instead of being passed to the
                // binder.
                if (item.getNativeAdInfo() != null) {
                    setExpressAd(helper, item.getNativeAdInfo());
                }
                break;
            case 2:
                if (item.getNativeAdInfo() != null) {
                    setNativeAd(helper, item.getNativeAdInfo());
                }
                break;
        }
    }
}

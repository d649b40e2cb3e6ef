/*
 * Adapter for lists of AdMultiItem where view type 1074 is an ad row and 1073 is a content row, so
 * subclasses only supply a content layout and bindItemData. Ad rows are rendered by the
 * AdMultiItem itself into the row's root view. The adapter starts with no data list passed in.
 */
package cn.belrivel.jiachangcai.ad;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import cn.belrivel.jiachangcai.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 封装好多种Item类型且不分类型的适配器
 */
public abstract class BaseMultiAdItemQuickAdapter<T> extends BaseMultiItemQuickAdapter<AdMultiItem<T>, BaseViewHolder> {

    public BaseMultiAdItemQuickAdapter() {
        super(null);
        // Layouts are resolved by overridable methods called from the constructor, so overrides
        // must not depend on subclass fields, which are not yet set.
        addItemType(1074, getAdLayoutRes());
        addItemType(1073, getItemLayoutRes());
    }

    @LayoutRes
    protected int getAdLayoutRes() {
        return R.layout.item_default_multi_ad;
    }

    @LayoutRes
    protected abstract int getItemLayoutRes();

    @Override
    protected void convert(BaseViewHolder helper, AdMultiItem<T> item) {
        // Any view type other than 1073 and 1074 is left unbound.
        switch (helper.getItemViewType()) {
            case 1073:
                T data = item.getItem();
                bindItemData(helper, data);
                break;
            case 1074:
                bindAdData(helper, item);
                break;
        }
    }

    protected abstract void bindItemData(BaseViewHolder helper, T data);

    protected void bindAdData(BaseViewHolder helper, AdMultiItem<T> item) {
        // Rendering needs a ViewGroup root and an item that has an ad strategy; otherwise the row
        // is left as is.
        if (!(helper.itemView instanceof ViewGroup) || item == null ||
                item.getInformationAdStrategy() == null) {
            return;
        }
        item.renderAdView((ViewGroup) helper.itemView);
    }

}

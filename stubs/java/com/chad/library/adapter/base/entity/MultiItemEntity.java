// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells its view type to a BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}

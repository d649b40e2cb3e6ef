package com.welnotix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A SmartRefreshLayout that ends either kind of load with one call.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends a refresh (loadType 0) or a load-more (1), and marks whether more data can follow.
     */
    public void finish(int loadType, boolean success, boolean noMoreData) {
        if (loadType == 0) {
            finishRefresh(success);
            setNoMoreData(noMoreData);
        } else {
            finishLoadMore(0, success, noMoreData);
        }
    }
}

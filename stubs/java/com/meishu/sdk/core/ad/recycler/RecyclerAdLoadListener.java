// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdError;

import java.util.List;

public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> ads);

    void onLoadFail(AdError error);
}

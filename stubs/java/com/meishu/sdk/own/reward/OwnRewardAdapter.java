// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.own.reward;

import com.meishu.sdk.core.ad.BaseAdSlot;

/** The SDK's own-demand adapter (named by reflection helpers only). */
public class OwnRewardAdapter {
    public BaseAdSlot getBaseAdSlot() {
        return null;
    }
}

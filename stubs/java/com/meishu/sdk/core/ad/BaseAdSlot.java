// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad;

/** Material of an answered ad as the SDK keeps it internally. */
public class BaseAdSlot {
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String[] getdUrl() { return new String[0]; }
    public String getVideo_cover() { return null; }
    public String[] getImageUrls() { return new String[0]; }
    public String getAppName() { return null; }
    public String getDeveloper() { return null; }
    public String getEcpm() { return null; }
    public String getDeep_link() { return null; }
}

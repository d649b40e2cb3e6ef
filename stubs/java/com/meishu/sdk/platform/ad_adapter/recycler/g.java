// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.platform.ad_adapter.recycler;

/** An obfuscated internal class of the SDK (named by reflection helpers only). */
public class g {
}

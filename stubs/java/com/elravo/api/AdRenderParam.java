// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

/** Size in pixels of an SDK-drawn view; 0 or less leaves the side to the parent. */
public class AdRenderParam {
    public int width;
    public int height;
    public boolean isDebug;
}

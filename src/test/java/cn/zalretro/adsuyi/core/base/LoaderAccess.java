package cn.zalretro.adsuyi.core.base;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;

/** Test helper: the network loader an app ad object is using (as the core's bid manager holds it). */
public final class LoaderAccess {
    private LoaderAccess() {
    }

    public static ADSuyiAdapterLoader loaderOf(BaseAdLoader<?> ad) {
        return ad.getLoader();
    }
}

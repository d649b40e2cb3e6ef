package cn.zalretro.adsuyi.adapter.gromore.listener;

/**
 * The native loader's holder for a self-render ad. GroMore's feed here is template-only, so the
 * loader never builds one; release has nothing to free.
 */
public class NativeAdWrapper {
    public void release() {
    }
}

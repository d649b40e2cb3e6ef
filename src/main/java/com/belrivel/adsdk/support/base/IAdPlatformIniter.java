package com.belrivel.adsdk.support.base;

/** Starts one ad platform's SDK. */
public interface IAdPlatformIniter {
    void init();
}

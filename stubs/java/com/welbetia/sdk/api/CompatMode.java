// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

public enum CompatMode {
    V4
}

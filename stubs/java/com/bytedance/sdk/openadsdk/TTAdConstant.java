// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;
}

/*
 * Adds one on/off flag to BaseConfig, false until setEnabled is called.
 */
package cn.zalretro.adsuyi.filter;

import cn.zalretro.adsuyi.internal.base.BaseConfig;

public class AdEnableConfig extends BaseConfig {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.device;

import android.os.Build;

public class MachineInfo {

    private static final MachineInfo INSTANCE = new MachineInfo();

    public static MachineInfo getInstance() {
        return INSTANCE;
    }

    public String getMachine() {
        return Build.HARDWARE;
    }
}

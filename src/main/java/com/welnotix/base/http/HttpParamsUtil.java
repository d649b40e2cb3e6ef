/*
 * Returns the per-install device id from MachineManager, using the application instance, so no
 * caller needs a Context.
 */
package com.welnotix.base.http;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.manager.MachineManager;

public class HttpParamsUtil {

    private HttpParamsUtil() {
    }

    public static String getMachine() {
        return MachineManager.instance().getMachine(BaseApplication.getInstance());
    }
}

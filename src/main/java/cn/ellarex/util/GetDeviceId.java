/*
 * Returns the device id that MachineManager reports for the shared application Context; getId is
 * an alias for getDeviceId.
 */
package cn.ellarex.util;

import android.content.Context;

import cn.ellarex.ContextUtils;

import com.welnotix.base.manager.MachineManager;

/**
 * 获取设备Id
 *
 */

public class GetDeviceId {

	private Context context = ContextUtils.getContext();

	public GetDeviceId() {
		super();
	}

	public String getDeviceId() {
		return MachineManager.instance().getMachine(context);
	}

	public String getId() {
		return getDeviceId();
	}
}

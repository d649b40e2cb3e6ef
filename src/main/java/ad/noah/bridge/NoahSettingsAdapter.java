/*
 * Overrides the Noah SDK's outer settings so that MAC, device id, IMEI, OAID and location all come
 * from the ADSuyiSdk singleton rather than from the system services passed in. The initer given to
 * the constructor is not kept.
 */
package ad.noah.bridge;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.noah.ADSuyiIniter;

import com.elravo.api.NoahSdkConfig;

import java.util.List;

/**
 * Supplies device identifiers to the Noah SDK from the ADSuyi SDK instead of letting Noah read them itself.
 */
public class NoahSettingsAdapter extends NoahSdkConfig.NoahOuterSettings {

    public NoahSettingsAdapter(ADSuyiIniter initer) {
    }

    @Override
    public String getMacAddress(WifiInfo wifiInfo) {
        return ADSuyiSdk.getInstance().getMac();
    }

    @Override
    public String getDeviceId(TelephonyManager telephonyManager) {
        // The device id is answered with the Android id, not with a telephony id.
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public String getImei(TelephonyManager telephonyManager) {
        return ADSuyiSdk.getInstance().getImei();
    }

    @Override
    public String getOAID() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public String getOAID2() {
        // No second OAID is supplied.
        return null;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flags) {
        // The installed-app lookup keeps the base class behaviour.
        return super.getInstalledApplications(packageManager, flags);
    }

    @Override
    public Location getLocation() {
        return ADSuyiSdk.getInstance().getLocation();
    }

}

package cn.belrivel.jiachangcai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * OAID (the ad identifier of Chinese ROMs) on OPPO-family devices: the system's open-id service
 * hands it out only to apps holding its permission, which is asked for at run time.
 */
public class OAIDUtils {

    private static final String TAG = "OAIDUtils";

    public static final int OAID_REQUEST_CODE = 0x0AD1;

    /** The open-id service's package and the permission it asks of callers. */
    static final String OAID_SERVICE_PACKAGE = "com.heytap.openid";
    static final String OAID_PERMISSION = "com.heytap.openid.permission.GET_OPENID";

    /** The device has the open-id service installed. */
    public static boolean checkOAIDSupport(Context context) {
        try {
            context.getPackageManager().getPackageInfo(OAID_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkOAIDPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, OAID_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestOAIDPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{OAID_PERMISSION}, requestCode);
    }

    /** Logs whether the user granted the permission; the ad SDK reads the OAID on its next request. */
    public static void requestOAIDPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (OAID_PERMISSION.equals(permissions[i])) {
                Log.d(TAG, "OAID permission " + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
            }
        }
    }
}

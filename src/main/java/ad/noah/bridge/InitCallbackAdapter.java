/*
 * Forwards the Noah SDK's init result to an ADSuyiIniter. Success is logged at error level under
 * the tag ADSuyi and then reported, and failure passes the SDK's code and message through
 * unchanged.
 */
package ad.noah.bridge;

import android.util.Log;

import cn.zalretro.adsuyi.adapter.noah.ADSuyiIniter;

import com.elravo.api.InitCallback;

public class InitCallbackAdapter implements InitCallback {

    public final ADSuyiIniter initer;

    public InitCallbackAdapter(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void success() {
        Log.e("ADSuyi", "success: noah");
        initer.callInitSuccess();
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        initer.callInitFailed(errorCode, errorMessage);
    }

}

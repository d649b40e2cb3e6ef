/*
 * Helper fragment that starts an activity for a result and hands the answer to a callback rather
 * than the host's own onActivityResult. Callbacks are kept per request code in a map that lives
 * through configuration changes, because the instance is retained.
 */
package com.welnotix.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.welnotix.base.manager.AvoidResultManager;

import java.util.Map;

public class AvoidResultFragment extends Fragment {

    private Map<Integer, AvoidResultManager.OnResultCallback> mCallbackMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置参数保留
        setRetainInstance(true);
        mCallbackMap = new ArrayMap<>();
    }

    public void startForResult(Intent intent, int requestCode, AvoidResultManager.OnResultCallback callback){
        //记录下标记数组
        mCallbackMap.put(requestCode, callback);
        //跳转返回结果
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing the entry means each callback runs at most once; request codes with no callback
        // fall through to the default handling.
        AvoidResultManager.OnResultCallback callback = mCallbackMap.remove(requestCode);
        if(callback != null){
            callback.onAvoidActivityResult(requestCode, resultCode, data);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

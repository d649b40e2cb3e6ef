/*
 * Hands the views given to NativeInfoAdapter.adapterRegisterView to the native ad as its clickable
 * views. getClickViewList returns a fixed-size list view backed by that array.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import android.view.View;

import com.quaralix.sdk.core.scene.NativeViewProviderSimple;

import java.util.Arrays;
import java.util.List;

class NativeClickViewProvider extends NativeViewProviderSimple {

    final NativeInfoAdapter nativeInfo;
    final View[] views;

    NativeClickViewProvider(NativeInfoAdapter nativeInfo, View[] views) {
        this.nativeInfo = nativeInfo;
        this.views = views;
    }

    @Override
    public List<View> getClickViewList() {
        return Arrays.asList(views);
    }

}

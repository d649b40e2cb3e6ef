// Stand-in for the operating-material SDK (com.admobile.operating), an ad service of another maker: it has no material.
package com.admobile.operating;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.admobile.operating.listener.SimpleMaterialListener;
import com.admobile.operating.material.MaterialType;

/**
 * Answers every material request with "no material" and shows no floating material.
 */
public class OperatingSdk {

    private static final String TAG = "OperatingSdk";
    private static final OperatingSdk INSTANCE = new OperatingSdk();

    public static OperatingSdk getInstance() {
        return INSTANCE;
    }

    public OperatingMaterial getOperatingMaterial(MaterialType type) {
        return new OperatingMaterial(type);
    }

    public void startFloating(String placeId) {
        Log.i(TAG, "no floating material for " + placeId);
    }

    /** The materials of one type. */
    public static class OperatingMaterial {
        private final MaterialType type;

        OperatingMaterial(MaterialType type) {
            this.type = type;
        }

        public <T> void getMaterialInfo(String placeId, Lifecycle lifecycle, SimpleMaterialListener<T> listener) {
            Log.i(TAG, "no " + type + " material for " + placeId);
            if (lifecycle == null || lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                listener.onMaterialFailed("no material");
            }
        }
    }
}

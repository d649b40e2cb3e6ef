// Stand-in for the operating-material SDK (com.admobile.operating), an ad service of another maker: it has no material.
package com.admobile.operating.listener;

import androidx.annotation.NonNull;

public abstract class SimpleMaterialListener<T> {

    public abstract void onMaterialSuccess(@NonNull T material);

    /** Called when there is no material for the place; does nothing unless overridden. */
    public void onMaterialFailed(String message) {
    }
}

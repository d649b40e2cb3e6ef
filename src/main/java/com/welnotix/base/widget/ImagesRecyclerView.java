/*
 * A RecyclerView subclass that adds nothing of its own. Its three constructors pass straight to
 * the parent, so the type can be used from code and from XML layouts, with or without a default
 * style attribute.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of image lists.
 */
public class ImagesRecyclerView extends RecyclerView {

    public ImagesRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ImagesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

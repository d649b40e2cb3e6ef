/*
 * A titleless dialog with useful, not-useful and close buttons; each button dismisses the dialog
 * first and then calls an empty hook that subclasses override.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

/**
 * Asks whether the recipe was useful and offers to collect it. Each button dismisses the dialog
 * and then calls its hook.
 */
public class CollectionHintDialog extends Dialog {

    /**
     * Read only in onCreate, so width must be called before the dialog is first shown to take
     * effect.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public CollectionHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_collection_hint);
        findViewById(R.id.tv_useful).setOnClickListener(v -> {
            dismiss();
            onUsefulClick();
        });
        findViewById(R.id.tv_unuseful).setOnClickListener(v -> {
            dismiss();
            onUnusefulClick();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            onClose();
        });
        // Applied after setContentView so the window takes the chosen width and wraps its height
        // to the layout.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CollectionHintDialog width(int width) {
        this.width = width;
        return this;
    }

    public CollectionHintDialog setCanceled(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    protected void onUsefulClick() {
    }

    protected void onUnusefulClick() {
    }

    protected void onClose() {
    }
}

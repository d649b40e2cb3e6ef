/*
 * Builds its views in the constructor rather than in onCreate, so setContent, setPositiveText and
 * setNegativeText can be called before show. Each button dismisses the dialog first and then
 * reports to the optional OnResultCallback; with none set, a click only closes the dialog.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

/**
 * A two-button confirm dialog: the positive button calls onConfirm, the negative one onCancel,
 * and either closes it. Content and button texts default to the delete-account question.
 */
public class DeleteAccountDialog extends Dialog {

    private final TextView mTvContent;
    private final TextView mTvPositive;
    private final TextView mTvNegative;
    /**
     * Optional and read at click time, so it can be set or changed at any point before a button is
     * tapped.
     */
    private OnResultCallback mOnResultCallback;

    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
        // Requested before setContentView, since a window feature can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_account);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvPositive = findViewById(R.id.tv_dialog_positive);
        mTvNegative = findViewById(R.id.tv_dialog_negative);
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means onConfirm can open another dialog or screen
                // without this one still on top.
                dismiss();
                if (mOnResultCallback != null) {
                    mOnResultCallback.onConfirm();
                }
            }
        });
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnResultCallback != null) {
                    mOnResultCallback.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape and corners show instead
            // of the default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        mOnResultCallback = onResultCallback;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setPositiveText(String text) {
        mTvPositive.setText(text);
    }

    public void setNegativeText(String text) {
        mTvNegative.setText(text);
    }

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }
}

/*
 * Sends the delete-account request through CollectionApi and drives a loading dialog around it:
 * the dialog is shown when the subscription starts and dismissed on success or failure. Success
 * clears the user, shows a toast and finishes the activity passed to deleteAccount; failure shows
 * the server message and leaves the screen open.
 */
package cn.belrivel.jiachangcai.utils;

import android.app.Activity;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.api.CollectionApi;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * Deletes the logged-in user's account on the server. On success the local user is cleared
 * (UserManager posts its logout event) and the screen that asked is closed.
 */
public class DeleteAccountDelegate {

    private final DefaultLoadingDialog mLoadingDialog;

    public DeleteAccountDelegate(Activity activity) {
        mLoadingDialog = new DefaultLoadingDialog(activity);
        // Not cancelable, so the user can't dismiss the spinner and act again while the request is
        // in flight.
        mLoadingDialog.setCancelable(false);
    }

    public void deleteAccount(final Activity activity) {
        CollectionApi.deleteAccount(new BaseSubscriber<BaseResponse>(activity, 0) {
            @Override
            public void onStart(Disposable d) {
                mLoadingDialog.show();
            }

            @Override
            public void onSuccess(BaseResponse data) {
                // Dismissed first on each outcome so the dialog is gone before the activity
                // finishes.
                mLoadingDialog.dismiss();
                UserManager.getInstance().resetUser();
                ToastUtil.toast(R.string.delete_account_success);
                activity.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                mLoadingDialog.dismiss();
                ToastUtil.toast(msg);
            }
        });
    }
}

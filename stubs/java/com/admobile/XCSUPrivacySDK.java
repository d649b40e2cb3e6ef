// Stand-in for the XCSU privacy/consent SDK (com.admobile), a consent service of another maker that can't be had here.
package com.admobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.admobile.olduserandcompliance.bean.base.PrivacyEvent;
import com.admobile.olduserandcompliance.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Consent flow. startWithTourist shows a plain agree dialog when consent is not yet given; agreeing
 * reports flag 1, then (after any permissions not yet granted were asked for, flag 4) flag 5 to go
 * on. Declining closes the activity. A tourist may also browse without consent, which reports
 * flag 5 alone. With consent given it asks the permissions and reports 5.
 */
public class XCSUPrivacySDK {

    private static final String PERMISSION_FRAGMENT_TAG = "xcsu_privacy_permission";
    private static final XCSUPrivacySDK INSTANCE = new XCSUPrivacySDK();

    public interface OnPrivacyCallBack {
        void onEvent(@NonNull PrivacyEvent event);
    }

    public static XCSUPrivacySDK instance() {
        return INSTANCE;
    }

    public void startWithTourist(final Activity activity, boolean agreed, final OnPrivacyCallBack callBack,
                                 final String... permissions) {
        if (agreed) {
            requestThenContinue(activity, callBack, permissions);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (SPUtils.isGoTourist()) {
            // a tourist (consent withdrawn) may browse without consent: flag 5 alone
            builder.setNeutralButton("仅浏览", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onEvent(new PrivacyEvent(PrivacyEvent.FLAG_CONTINUE));
                }
            });
        }
        builder.setTitle("用户协议与隐私政策")
                .setMessage("请您阅读并同意用户协议与隐私政策后开始使用。我们会按照隐私政策收集和使用必要的信息。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPUtils.setIsGoTourist(false);
                        callBack.onEvent(new PrivacyEvent(PrivacyEvent.FLAG_AGREED));
                        requestThenContinue(activity, callBack, permissions);
                    }
                })
                .setNegativeButton("不同意并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    private void requestThenContinue(Activity activity, final OnPrivacyCallBack callBack, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            callBack.onEvent(new PrivacyEvent(PrivacyEvent.FLAG_CONTINUE));
            return;
        }
        ask(activity, new OnPrivacyCallBack() {
            @Override
            public void onEvent(@NonNull PrivacyEvent event) {
                callBack.onEvent(event);
                callBack.onEvent(new PrivacyEvent(PrivacyEvent.FLAG_CONTINUE));
            }
        }, missing);
    }

    /**
     * Asks for the permissions not yet granted, after a dialog with the given title and reason;
     * reports flag 4 once the system answered (at once when all were granted already).
     */
    public void requestPermission(final Activity activity, String title, String desc, final OnPrivacyCallBack callBack,
                                  String... permissions) {
        final String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            callBack.onEvent(new PrivacyEvent(PrivacyEvent.FLAG_PERMISSION_RESULT));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(activity, callBack, missing);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void ask(Activity activity, OnPrivacyCallBack callBack, String[] permissions) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.callBack = callBack;
        fragment.permissions = permissions;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static String[] missing(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Asks the system for the permissions and passes its answer on as flag 4. */
    public static class PermissionFragment extends Fragment {
        OnPrivacyCallBack callBack;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack != null) {
                callBack.onEvent(new PrivacyEvent(PrivacyEvent.FLAG_PERMISSION_RESULT));
            }
        }
    }
}

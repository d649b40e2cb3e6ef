/*
 * Routes startActivityForResult calls through a headless AvoidResultFragment attached to the host
 * activity, so callers get results through an OnResultCallback instead of overriding
 * onActivityResult themselves. The constructor looks up that fragment by tag, or adds one and runs
 * the transaction at once. Both startForResult overloads then forward to it. Managers built on the
 * same activity reuse the tagged fragment rather than adding another.
 */
package com.welnotix.base.manager;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welnotix.base.fragment.AvoidResultFragment;

public class AvoidResultManager {

    /**
     * This tag is the key used to find the fragment again; if it changes, each new manager adds a
     * fresh fragment.
     */
    private static final String TAG = "AvoidResultFragment";

    /**
     * Set once in the constructor; both start methods check it for null before forwarding.
     */
    private AvoidResultFragment mResultFragment;

    public AvoidResultManager(FragmentActivity activity) {
        mResultFragment = getAvoidResultFragment(activity);
    }

    public AvoidResultManager(Fragment fragment) {
        // Uses the fragment's host activity, so the fragment must already be attached when this
        // runs.
        this(fragment.getActivity());
    }

    private AvoidResultFragment findFragmentByTag(FragmentActivity activity) {
        return (AvoidResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public AvoidResultFragment getResultFragment() {
        return mResultFragment;
    }

    /**
     * 获取Fragment对象，先找根据TAG到已有对象，没有创建新的
     */
    private AvoidResultFragment getAvoidResultFragment(FragmentActivity activity) {
        AvoidResultFragment resultFragment = findFragmentByTag(activity);
        if (resultFragment == null) {
            try {
                resultFragment = new AvoidResultFragment();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                fragmentManager.beginTransaction().add(resultFragment, TAG).commitAllowingStateLoss();
                // Runs the add immediately, so the fragment is attached and findable by tag before
                // the constructor returns.
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultFragment;
    }

    /**
     * 回调接口
     */
    public interface OnResultCallback {
        void onAvoidActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * 发起startActivityForResult请求
     */
    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        if (mResultFragment != null) {
            mResultFragment.startForResult(intent, requestCode, callback);
        }
    }

    /**
     * 发起startActivityForResult请求
     */
    public void startForResult(Class<?> clzz, int requestCode, OnResultCallback callback) {
        // The explicit intent needs the fragment's activity as its context; with no activity the
        // request is dropped without any callback.
        if (mResultFragment != null && mResultFragment.getActivity() != null) {
            Intent intent = new Intent(mResultFragment.getActivity(), clzz);
            mResultFragment.startForResult(intent, requestCode, callback);
        }
    }
}

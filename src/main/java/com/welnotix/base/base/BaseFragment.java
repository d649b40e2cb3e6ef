/*
 * Runs the same view lifecycle as BaseActivity but per view: each onCreateView inflates and binds
 * afresh, and onDestroyView disposes RxJava subscriptions, unbinds and sets destroyView so late
 * async work can check isDestroyView. A fragment kept on the back stack can go through several
 * such create and destroy rounds.
 */
package com.welnotix.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welnotix.base.util.ScreenUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment base: inflates contentView(), binds views, then runs initView, initListener and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    private View rootView;
    private Unbinder unbinder;
    private CompositeDisposable disposable;
    private boolean destroyView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context fails this cast.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset so a view created again after onDestroyView reports itself live.
        destroyView = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(contentView(), container, false);
        if (isAddStatusBarHeightPaddingToRootView()) {
            // Adds the status bar height on top of the layout's own top padding; since the view is
            // inflated anew each round, the padding does not pile up.
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + ScreenUtil.getStatusBarHeight(inflater.getContext()),
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The init hooks run on each new view, so they repeat whenever the view is rebuilt.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int contentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public CompositeDisposable getDisposable() {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }

    public boolean isAddStatusBarHeightPaddingToRootView() {
        return false;
    }

    public boolean isDestroyView() {
        return destroyView;
    }

    @Override
    public void onDestroyView() {
        destroyView = true;
        if (disposable != null) {
            disposable.dispose();
            // Cleared, unlike in BaseActivity, so the next view's getDisposable makes a fresh
            // composite.
            disposable = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

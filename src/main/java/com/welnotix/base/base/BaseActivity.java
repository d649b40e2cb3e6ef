/*
 * Also owns per-screen resources released in onDestroy: a lazily built CompositeDisposable for
 * RxJava subscriptions, one reusable loading dialog, and the ButterKnife binding.
 */
package com.welnotix.base.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Screen base: sets the layout, binds views, then runs initView, initListener and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private CompositeDisposable disposable;
    private DefaultLoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView());
        // Binding must follow setContentView, since ButterKnife looks up views in the inflated
        // layout; the init hooks run after it so bound fields are ready.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int contentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    public CompositeDisposable getDisposable() {
        // Created on first use and kept; onDestroy disposes it without clearing the field, and by
        // RxJava's rules anything added to a disposed CompositeDisposable is disposed at once.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }

    public void showLoadingDialog() {
        // A finishing activity should not show a new dialog, so the call is ignored; otherwise one
        // dialog is built once and reused on every call.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new DefaultLoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, since a dialog still showing at
        // destruction leaks its window.
        dismissLoadingDialog();
        if (disposable != null) {
            disposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}

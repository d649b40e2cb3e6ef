/*
 * Posted to a close view, it sets on that view a click listener that closes the owning
 * NativeInfoAdapter. A null view is left untouched.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import android.view.View;

/**
 * 关闭点击事件拦截
 */
class CloseViewRunnable implements Runnable {

    final NativeInfoAdapter owner;
    final View view;

    CloseViewRunnable(NativeInfoAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            view.setOnClickListener(new CloseClickListener(this));
        }
    }

}

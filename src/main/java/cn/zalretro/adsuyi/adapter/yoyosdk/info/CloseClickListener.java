/*
 * Closes the NativeInfoAdapter, reached through its CloseViewRunnable, when the registered close
 * view is clicked.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import android.view.View;

/**
 * 关闭点击事件封装
 */
class CloseClickListener implements View.OnClickListener{

    final CloseViewRunnable owner;

    CloseClickListener(CloseViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.callClose();
    }
}

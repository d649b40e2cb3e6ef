/*
 * On a click, writes a fixed long under SP_VL_TI_F_TAG into the private com.calrizo.sp preferences
 * with a synchronous commit; the fragment attaches it to its update-time label.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SpTagClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    SpTagClickListener(TabHomeFragment tabHomeFragment) {
        this.fragment = tabHomeFragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("com.calrizo.sp", Context.MODE_PRIVATE);
        sp.edit().putLong("SP_VL_TI_F_TAG", 1718021405L).commit();
    }
}

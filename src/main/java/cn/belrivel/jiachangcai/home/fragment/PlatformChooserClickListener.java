/*
 * Lets the user pin ads to one platform. A click opens a dialog built from the platforms_zh array.
 * The chosen entry becomes ADSuyiADManager.ADPlatform, is shown in the fragment's tvSupportOnlyAd
 * label and is saved under KEY_ONLY_SUPPORT_PLATFORM. The entry 全部 is stored as an empty string,
 * which the label shows as 全部.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.R;

import com.welnotix.base.util.SPUtil;

class PlatformChooserClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    PlatformChooserClickListener(TabHomeFragment tabHomeFragment) {
        this.fragment = tabHomeFragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getContext())
                .setItems(R.array.platforms_zh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is read again so that which, the tapped row, indexes the same
                        // list the dialog showed.
                        String[] platforms =
                                fragment.getContext().getResources().getStringArray(R.array.platforms_zh);
                        String platforms_zh = platforms[which];
                        // 全部 becomes empty so the label takes the 全部 branch below.
                        if ("全部".equals(platforms_zh)) {
                            platforms_zh = "";
                        }
                        ADSuyiADManager.ADPlatform = platforms_zh;
                        if (TextUtils.isEmpty(ADSuyiADManager.ADPlatform)) {
                            fragment.tvSupportOnlyAd.setText("广告定向：全部");
                        } else {
                            fragment.tvSupportOnlyAd.setText("广告定向：" + ADSuyiADManager.ADPlatform);
                        }
                        SPUtil.putString("KEY_ONLY_SUPPORT_PLATFORM", platforms_zh);
                    }
                }).create().show();
    }
}

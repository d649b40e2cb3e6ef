/*
 * Settings screen with three switches: location-based ad recommendation, push messages and recipe
 * recommendation. The ad switch mirrors whether coarse location is granted. Tapping its row either
 * opens the app's system settings when granted or asks for the permission through the privacy SDK,
 * and the switch is refreshed by the SDK callback, by onRequestPermissionsResult, or by onResume
 * after returning from settings. The push switch toggles the notification SDK's flag, and the
 * recipe switch is persisted in SPManager with its value inverted.
 */
package cn.belrivel.jiachangcai;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.belrivel.jiachangcai.utils.SPManager;

import com.admobile.XCSUPrivacySDK;
import com.admobile.android.manage.notify.NotifyAndPermissionSdk;
import com.admobile.android.manage.notify.utils.NotificationUtils;
import com.admobile.olduserandcompliance.bean.base.PrivacyEvent;

public class PrivacyListActivity extends FragmentActivity {
    ImageView mBtnAd;
    ImageView mBtnRecipe;
    ImageView mBtnMessage;
    /**
     * The one permission behind the ad switch, used both for the grant check and for the SDK
     * request.
     */
    private final static String permissions = Manifest.permission.ACCESS_COARSE_LOCATION;

    //判断是从哪个跳转进来的设置
    private int isOpenMsgSetting = 1;

    /**
     * Preference key holding the inverse of the recipe switch: stored true means the switch is
     * off.
     */
    public static final String KEY_BTN_RECIPE = "KEY_BTN_RECIPE";

    /**
     * Current recipe switch state, always the opposite of what is stored under KEY_BTN_RECIPE.
     */
    boolean mIsBtnRecipe = false;

    public static void startPrivacyListActivity(Context context) {
        Intent intent = new Intent(context, PrivacyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_notify_activity_notify_config);
        findViewById(R.id.ivBack)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mBtnMessage = findViewById(R.id.btn_message);
        mBtnAd = findViewById(R.id.btn_ad);
        mBtnRecipe = findViewById(R.id.btn_recipe);

        View llNotification = findViewById(R.id.llNotification);
        View llAdRecommend = findViewById(R.id.llAdRecommend);

        updatePermission();
        int permission = ContextCompat.checkSelfPermission(this, permissions);
        mBtnAd.setSelected(permission == PackageManager.PERMISSION_GRANTED);
        // The push switch shows the flag held by the notification SDK, not a value kept here.
        mBtnMessage.setSelected(NotifyAndPermissionSdk.instance()
                .isEnableUmengPush());

        // Inverted read: a stored true shows the switch off, a stored false shows it on.
        mIsBtnRecipe = !SPManager.getInstance()
                .getBoolean(KEY_BTN_RECIPE);
        mBtnRecipe.setSelected(mIsBtnRecipe);

        //打开消息通知设置
        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the notification settings page as opened; onResume rechecks only for value
                // 3, so returning from here leaves the switches as they were.
                isOpenMsgSetting = 2;
                NotificationUtils.jump2NotificationSetting(PrivacyListActivity.this);
            }
        });

        llAdRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected switch means location is granted, so the row opens the app details
                // page where the user can revoke it; value 3 makes onResume recheck on return.
                if (mBtnAd.isSelected()) {
                    isOpenMsgSetting = 3;
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    // Not granted: the privacy SDK asks for coarse location with a title and a
                    // reason, and flag 4 from its callback triggers a recheck of the switch.
                    XCSUPrivacySDK.instance()
                            .requestPermission(PrivacyListActivity.this, "需要获取定位权限", "个性化内容和广告推荐需要定位权限", new XCSUPrivacySDK.OnPrivacyCallBack() {
                                @Override
                                public void onEvent(@NonNull PrivacyEvent event) {
                                    if (event.getFlag() == 4) {
                                        updatePermission();
                                    }
                                }
                            }, permissions);
                }
            }
        });

        mBtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the push flag, then reads it back for both the toast and the switch, so
                // the switch shows the value the SDK holds after the change.
                NotifyAndPermissionSdk.instance()
                        .setEnableUmengPush(!NotifyAndPermissionSdk.instance()
                                .isEnableUmengPush());
                // The toast appears only when push was just turned off.
                if (!NotifyAndPermissionSdk.instance()
                        .isEnableUmengPush()) {
                    Toast.makeText(PrivacyListActivity.this, getResources().getString(R.string.manage_notify_is_close_push), Toast.LENGTH_SHORT)
                            .show();
                }
                mBtnMessage.setSelected(NotifyAndPermissionSdk.instance()
                        .isEnableUmengPush());
            }
        });
        mBtnRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: switch on (true) is tapped, becomes false and true is stored; the next
                // onCreate reads true and shows it off. The toast tells the user the change
                // applies after a restart.
                mIsBtnRecipe = !mIsBtnRecipe;
                mBtnRecipe.setSelected(mIsBtnRecipe);
                SPManager.getInstance()
                        .putBoolean(KEY_BTN_RECIPE, !mIsBtnRecipe);
                Toast.makeText(PrivacyListActivity.this, "重启后生效", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the return from the app details page rechecks; the value is not reset, so later
        // resumes keep rechecking.
        if (isOpenMsgSetting == 3) {
            updatePermission();
            return;
        }
    }

    private void updatePermission() {
        int permission = ContextCompat.checkSelfPermission(this, permissions);
        // The ad switch is selected only for PERMISSION_GRANTED; any other result shows it off.
        mBtnAd.setSelected(permission == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 refreshes the switch; other codes go to super alone.
        if (requestCode == 1) {
            updatePermission();
            return;
        }
    }
}

/*
 * First-run privacy notice screen that hands the consent flow to the privacy SDK. It reads the
 * stored agreement flag, passes it to startWithTourist, and reacts to the SDK's events. On
 * agreement it stores the flag and posts an InitEvent. On flag 5 it opens the splash screen and
 * closes itself.
 */
package cn.belrivel.jiachangcai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.belrivel.jiachangcai.support.event.InitEvent;

import com.admobile.XCSUPrivacySDK;
import com.admobile.olduserandcompliance.bean.base.PrivacyEvent;
import com.welnotix.base.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 首次进入隐私和规范使用提示
 */
public class PrivacyDescActivity extends AppCompatActivity {

    /**
     * Permission list given to startWithTourist; it has no entries.
     */
    private static final String[] PERMISSIONS = new String[]{

    };

    /**
     * Preference key for the agreement flag, written as true once the SDK reports flag 1.
     */
    public static final String AGREE_PRIVACY_DESC = "AGREE_PRIVACY_DESC";


    public static void startWithClear(Context context) {
        Intent starter = new Intent(context, PrivacyDescActivity.class);
        // NEW_TASK lets the call work from any context, and CLEAR_TASK drops existing activities
        // so this page becomes the task root and passes the check in onCreate.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    private Handler  handler = new Handler ( Looper.getMainLooper () );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //判断当前页面是否处于任务栈中的根部
        if (!isTaskRoot()) {
            // A launch into an existing task closes at once, before any layout is set or the SDK
            // is called.
            finish();
            return;
        }

        setContentView(R.layout.act_privacy_desc_homecook);

        initData();


    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops any pending posts so nothing runs on this activity after it is destroyed; the
            // null check guards a second call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Passed to the SDK so it knows whether consent was already given on an earlier run.
        boolean agreePrivacy = SPUtil.getBoolean(AGREE_PRIVACY_DESC);


        XCSUPrivacySDK.instance().startWithTourist(this, agreePrivacy, new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(@NonNull PrivacyEvent event) {
                if (1 == event.getFlag()) {//用户同意隐私协议后
                    //代表用户同意了隐私协议后需要进行一些初始化工作
                    SPUtil.putBoolean(AGREE_PRIVACY_DESC, true);
                    EventBus.getDefault().post(new InitEvent());
                } else if (5 == event.getFlag()){
                  // Flag 5 moves on to the splash screen and removes this page from the stack.
                  SplashActivity.start(PrivacyDescActivity.this);
                  finish();
                }
            }
        }, PERMISSIONS);

    }
}

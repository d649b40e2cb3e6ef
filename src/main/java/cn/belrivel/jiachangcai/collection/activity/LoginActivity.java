/*
 * Handles phone-number login with an SMS verification code. The user enters a number, requests a
 * code, types it in and submits. Each request is refused locally unless the number passes
 * StringUtil.isPhoneNum and the agreement checkbox is ticked. A CountDownTimer locks the request
 * button for a minute and writes the remaining time to Config on every tick, so reopening the
 * screen resumes an unfinished countdown. On success the user is saved, set on UserManager and
 * announced with a LoginEvent on EventBus, and the screen closes; a failure shows the server
 * message in the tip view. Taps, checkbox changes and login results are reported through
 * TrackHelper.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.collection.model.bean.LoginResultBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.support.Config;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.support.track.TrackHelper;
import cn.belrivel.jiachangcai.support.utils.AgreementPrivacyUtil;
import cn.belrivel.jiachangcai.support.widget.CheckBoxSample;

import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.StringUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.web.NormalWebActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.mTvCodeErrorTip)
    TextView mTvCodeErrorTip;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.bt_login)
    TextView mBtLogin;
    @BindView(R.id.btGetVerifyCode)
    TextView mBtGetVerifyCode;

    @BindView(R.id.tv_user_contact)
    TextView mTvUserContact;
    @BindView(R.id.checkbox)
    CheckBoxSample checkBox;

    /**
     * Set by the text watchers. The login button is enabled only while both are true; they test
     * emptiness only, and format is checked on submit.
     */
    private boolean isInputVerifyCode;
    private boolean isInputPhoneNum;
    /**
     * Replaced by initVerifyCountDown each time a countdown finishes, so it always refers to the
     * newest timer.
     */
    private CountDownTimer mTimer;

    @OnClick(R.id.ivBack)
    void onFinish() {
        TrackHelper.track("login_close_click");
        finish();
    }

    /**
     * The system back key reports the same close event as the back icon.
     */
    @Override
    public void onBackPressed() {
        TrackHelper.track("login_close_click");
        super.onBackPressed();
    }

    @OnClick(R.id.btGetVerifyCode)
    void onGetVerifyCode() {
        TrackHelper.track("Signup_verificationcode_acquisition");
        // Leading and trailing spaces are trimmed before validation and before the number is sent.
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.toast("手机号格式不正确");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtil.toast("请先勾选用户协议与隐私协议");
            return;
        }
        getVerifyCode(phoneNum);
        // Started right after the request is sent, whatever its result, so the button stays locked
        // for the full minute even when the request fails.
        mTimer.start();
    }

    @OnClick(R.id.bt_login)
    void onLoginWithVerifyCode() {
        TrackHelper.track("Signup_button_click");
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.toast("手机号格式不正确");
            return;
        }
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.toast("验证码不能为空");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtil.toast("请先勾选用户协议与隐私协议");
            return;
        }
        loginWithVerifyCode(phoneNum, verifyCode);
    }


    @Override
    protected int contentView() {
        return R.layout.act_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUserContactView();
        initEditText();
        initVerifyCountDown();

        // Reset to unchecked on every creation, so consent must be ticked again each time the
        // screen opens.
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click toggles the box itself; the change listener below only records the new
                // state.
                checkBox.toggle();
            }
        });
        checkBox.setOnCheckChangeListener(new CheckBoxSample.OnCheckChangeListener() {
            @Override
            public void onCheck(boolean isCheck) {
                Map<String, String> params = new HashMap<>(1);
                params.put("type", isCheck ? "check" : "unchecked");
                TrackHelper.track("Signup_privacy_click", params);
            }
        });

    }

    private void initEditText() {
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Clearing the field turns the flag off and disables the login button again.
                isInputVerifyCode = !TextUtils.isEmpty(text.toString());
                setLoginButtonEnableState();
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                isInputPhoneNum = !TextUtils.isEmpty(text.toString());
                setLoginButtonEnableState();
            }
        });
    }

    /**
     * Each tick stores the remaining time in Config, and onFinish stores the full minute and builds
     * a full-length timer for the next request. A countdown interrupted by leaving the page can
     * therefore continue next time.
     */
    private void initVerifyCountDown() {
        // The time left from the previous countdown; a value below 60,000 ms means one was
        // interrupted.
        long residueTime = Config.getLoginVerifyCodeCountDownResidueTime();
        mTimer = new CountDownTimer(residueTime, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds by integer division; for example, l = 24,600 ms shows 24.
                mBtGetVerifyCode.setText(String.format(getString(R.string.format_countdown_second), l / 1000));
                mBtGetVerifyCode.setEnabled(false);
                // Saved on every tick. For example, leaving the screen at 24,600 ms makes the next
                // visit start a 24,600 ms timer straight away.
                Config.setLoginVerifyCodeCountDown(l);
            }

            @Override
            public void onFinish() {
                mBtGetVerifyCode.setText(R.string.get_again);
                mBtGetVerifyCode.setEnabled(true);
                // Reset before the rebuild, so the new timer runs a full 60,000 ms and is not
                // started automatically; the next code request starts it.
                Config.setLoginVerifyCodeCountDown(60 * 1000L);
                initVerifyCountDown();
            }
        };
        // resume a countdown left over from a previous request
        if (residueTime < 60 * 1000) {
            mTimer.start();
        }

    }

    private void setLoginButtonEnableState() {
        // Both fields must be non-empty; on submit the phone format and the checkbox are checked
        // again.
        mBtLogin.setEnabled(isInputPhoneNum && isInputVerifyCode);
    }

    private void initUserContactView() {
        StringUtil.KeyWordClick userAgreement = new StringUtil.KeyWordClick("《用户协议》",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(LoginActivity.this, AgreementPrivacyUtil.getUserAgreementUrl(LoginActivity.this));
            }
        });
        StringUtil.KeyWordClick privacy = new StringUtil.KeyWordClick("《隐私协议》",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(LoginActivity.this, AgreementPrivacyUtil.getPrivacyDescUrl(LoginActivity.this));
            }
        });
        String longStr = "阅读并勾选同意《用户协议》及《隐私协议》";
        StringUtil.setCustomKeyWordClickSpan(mTvUserContact, longStr, userAgreement, privacy);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        TrackHelper.track("page_login_view");
    }

    private void getVerifyCode(String phoneNum) {
        CollectionApi.getVerifyCode(phoneNum, new BaseSubscriber<VerifyCodeBean>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                // The subscription is added to the activity's disposable container from
                // getDisposable.
                LoginActivity.this.getDisposable().add(d);
            }

            @Override
            public void onSuccess(VerifyCodeBean data) {
                // A state of "0" counts as success. Any other state shows the server message, or a
                // fixed network-error text when that message is empty.
                if (!"0".equals(data.getState())) {
                    ToastUtil.toast(TextUtils.isEmpty(data.getMessage()) ? "网络错误" : data.getMessage());
                    return;
                }
                ToastUtil.toast(data.getMessage());
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.toast(msg);
            }
        });
    }

    private void loginWithVerifyCode(String phoneNum, String code) {
        CollectionApi.loginWithVerifyCode(phoneNum, code, new BaseSubscriber<LoginResultBean>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                LoginActivity.this.getDisposable().add(d);
            }

            @Override
            public void onSuccess(LoginResultBean data) {

                // Success needs a non-null payload whose enabled flag is exactly 1. Anything else
                // goes to onFailed with code -1, with a fixed failure text used only when the
                // whole response is null.
                if (data == null || data.getData() == null || data.getData().getEnabled() != 1) {
                    onFailed(-1, data == null ? "登录失败" : data.getMessage());
                    return;
                }
                LoginBean bean = data.getData();
                User user = new User();
                // The user is saved with insertOrReplace before becoming the current user. The
                // mobile field holds what StringUtil.encryPhoneNumber returns, not the number as
                // typed.
                user.setSession(bean.getSession());
                user.setUserId(bean.getId());
                user.setMobile(StringUtil.encryPhoneNumber(phoneNum));
                user.insertOrReplace();
                UserManager.getInstance().setUser(user);

                // Hides any tip left over from an earlier failed attempt.
                mTvCodeErrorTip.setVisibility(View.INVISIBLE);
                LoginActivity.this.track(true);

                // Posted before finish, so subscribers learn of the login while this screen
                // closes.
                EventBus.getDefault().post(new LoginEvent());
                ToastUtil.toast(R.string.login_success);
                LoginActivity.this.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                // Also reached from onSuccess for a rejected payload, so both paths record a
                // failure and show the message.
                LoginActivity.this.track(false);
                mTvCodeErrorTip.setVisibility(View.VISIBLE);
                mTvCodeErrorTip.setText(msg);
            }
        });
    }

    /**
     * Sends the Signup_status event with type set to success or failure.
     */
    private void track(boolean isSuccess) {
        Map<String, String> params = new HashMap<>(1);
        params.put("type", isSuccess ? "success" : "failure");
        TrackHelper.track("Signup_status", params);
    }

    @Override
    protected void onDestroy() {
        checkBox.destoryAnim();
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update this activity's views; the
        // remaining time already saved in Config is kept for the next visit.
        mTimer.cancel();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Connects the login screen's views to LoginActivity's fields and click handlers under
 * ButterKnife's Unbinder contract. The constructor looks up each view by id under the given root,
 * casts it and assigns it, then attaches a debouncing listener to the login, get-code and back
 * buttons. The three clickable views are kept so that unbind can detach their listeners. unbind
 * may run only once, and afterwards the activity's view fields are null.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.widget.CheckBoxSample;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so that unbind can remove this view's listener. The same holds for the other two
   * view fields.
   */
  private View viewBtLogin;

  private View viewBtGetVerifyCode;

  private View viewIvBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mTvCodeErrorTip = Utils.findRequiredViewAsType(source, R.id.mTvCodeErrorTip, "field 'mTvCodeErrorTip'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onLoginWithVerifyCode'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", TextView.class);
    viewBtLogin = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an earlier one, so a
    // double tap calls onLoginWithVerifyCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btGetVerifyCode, "field 'mBtGetVerifyCode' and method 'onGetVerifyCode'");
    target.mBtGetVerifyCode = Utils.castView(view, R.id.btGetVerifyCode, "field 'mBtGetVerifyCode'", TextView.class);
    viewBtGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCode();
      }
    });
    target.mTvUserContact = Utils.findRequiredViewAsType(source, R.id.tv_user_contact, "field 'mTvUserContact'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBoxSample.class);
    // The back button is not stored in a field of the activity. Only its click is bound, to
    // onFinish.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onFinish'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws. target is cleared first so that the check catches any
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCodeErrorTip = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mBtLogin = null;
    target.mBtGetVerifyCode = null;
    target.mTvUserContact = null;
    target.checkBox = null;

    // Removing the listeners drops the references they hold to the activity.
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewBtGetVerifyCode.setOnClickListener(null);
    viewBtGetVerifyCode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

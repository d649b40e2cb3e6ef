/*
 * Runs the About screen. It shows the version and one text view of clickable agreement, SDK-list,
 * personal-information and filing-number links. Other taps go to feedback, the privacy and
 * permission lists, a group-join deep link, account deletion and withdrawal of privacy consent.
 * AboutActivity_ViewBinding attaches the views and tap handlers named in the annotations below.
 * initView must run before any delete tap, because it creates the delegate that the confirm
 * callback uses; both dialogs are built on their first tap and then reused.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.PermissionListActivity;
import cn.belrivel.jiachangcai.PrivacyDescActivity;
import cn.belrivel.jiachangcai.PrivacyListActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.utils.AgreementPrivacyUtil;
import cn.belrivel.jiachangcai.support.widget.dialog.DeleteAccountDialog;
import cn.belrivel.jiachangcai.utils.DeleteAccountDelegate;
import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;

import com.admobile.olduserandcompliance.util.SPUtils;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.PackageUtil;
import com.welnotix.base.util.SPUtil;
import com.welnotix.base.util.StringUtil;
import com.welnotix.base.web.NormalWebActivity;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity {

    /**
     * Filled once in initView with the formatted version name.
     */
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_user_contact)
    TextView mTvUserContact;
    /**
     * Made visible only if a user is logged in when initView runs; nothing else in this class
     * changes its visibility afterwards.
     */
    @BindView(R.id.mTvDeleteAccount)
    TextView mTvDeleteAccount;
    @BindView(R.id.tvRequestQuestion)
    TextView mTvRequestQuestion;
    /**
     * Created on the first delete tap and kept, so its callback is registered only once.
     */
    private DeleteAccountDialog mDeleteAccountDialog;
    private DeleteAccountDelegate mDeleteAccountDelegate;
    /**
     * The delete-account dialog class, reused for the consent-withdrawal prompt with the swapped
     * button captions set in cancelAuthorize.
     */
    private DeleteAccountDialog recallDialog;

    @OnClick(R.id.ivBack)
    void onFinish() {
        finish();
    }

    @OnClick(R.id.tv_feedback)
    void onFeedback() {
        // A logged-in user is identified to the feedback SDK by user ID; a guest is sent as "0".
        if (UserManager.getInstance().isLogin()) {
            XCSUFeedbackSDK.openFeedBack(this, UserManager.getInstance().getUser().getUserId());
        } else {
            XCSUFeedbackSDK.openFeedBack(this, "0");
        }

    }

    @OnClick(R.id.tv_user_contact)
    void onShowUserContact() {
        UserContactActivity.start(this);
    }

    @OnClick(R.id.iv_push_setting)
    void onPushSetting() {
        PrivacyListActivity.startPrivacyListActivity(this);
    }
    @OnClick(R.id.tvPermissionSetting)
    void jumpPermissionSetting() {
        startActivity(new Intent(this,PermissionListActivity.class));
    }



    @Override
    protected int contentView() {
        return R.layout.act_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The format resource receives the version name that PackageUtil reports for this package.
        mTvVersion.setText(getString(R.string.format_version_code, PackageUtil.getVersionName(this)));

        // Each KeyWordClick pairs a keyword with a colour and a handler that opens its page in
        // NormalWebActivity. Every keyword text is repeated verbatim in longStr, which is passed
        // to the span helper together with these objects, so change both together.
        StringUtil.KeyWordClick userAgreement = new StringUtil.KeyWordClick("《用户协议》",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(AboutActivity.this, AgreementPrivacyUtil.getUserAgreementUrl(AboutActivity.this));
            }
        });
        StringUtil.KeyWordClick privacy = new StringUtil.KeyWordClick("《隐私协议》",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(AboutActivity.this, AgreementPrivacyUtil.getPrivacyDescUrl(AboutActivity.this));
            }
        });
        StringUtil.KeyWordClick thirdPart = new StringUtil.KeyWordClick("《第三方SDK类目服务商目录》",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(AboutActivity.this, AgreementPrivacyUtil.getThirdPartListUrl(AboutActivity.this));
            }
        });
        StringUtil.KeyWordClick personInfo = new StringUtil.KeyWordClick("《个人信息获取明示清单》",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(AboutActivity.this, AgreementPrivacyUtil.getUserInfoUrl(AboutActivity.this));
            }
        });
        StringUtil.KeyWordClick record = new StringUtil.KeyWordClick("浙ICP备2023044225号-1A",
                0xFFFEB34D, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalWebActivity.start(AboutActivity.this, "http://beian.miit.gov.cn/");
            }
        });
        // Newlines put each link on its own row; the five keywords appear in the same order as the
        // arguments passed on the next line.
        String longStr = "《用户协议》\n《隐私协议》\n《第三方SDK类目服务商目录》\n《个人信息获取明示清单》\n浙ICP备2023044225号-1A";
        StringUtil.setCustomKeyWordClickSpan(mTvUserContact, longStr, userAgreement,privacy,thirdPart,personInfo,record);

        // Read once here, so a login or logout made while this screen stays open leaves the delete
        // entry as it was.
        boolean isLogin = UserManager.getInstance().isLogin();
        mTvDeleteAccount.setVisibility(isLogin?View.VISIBLE:View.GONE);

        // Created here and used only inside the delete dialog's confirm callback, which passes the
        // activity to it again.
        mDeleteAccountDelegate = new DeleteAccountDelegate(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }


    /**
     * No extras are passed; everything shown is read from UserManager and the package info when
     * initView runs.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.mTvDeleteAccount)
    public void onDeleteAccount(){
        if (mDeleteAccountDialog == null) {
            mDeleteAccountDialog = new DeleteAccountDialog(this);
            mDeleteAccountDialog.setOnResultCallback(new DeleteAccountDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    // Deletion is handed entirely to the delegate; the dialog's cancel path does
                    // nothing.
                    mDeleteAccountDelegate.deleteAccount(AboutActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mDeleteAccountDialog.show();
    }

    @OnClick(R.id.tvRequestQuestion)
    public void onOpenQQ() {
        // startActivity throws ActivityNotFoundException for ACTION_VIEW on a custom-scheme URI
        // that no installed app handles, which sends control to the catch branch.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW
                    ,Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=123456789&card_type=group&source=external"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // QQ not installed: open the download page and copy the group number
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://im.qq.com/download"));
            startActivity(intent2);
            // If the clipboard service is missing, the method returns after opening the download
            // page and shows no toast.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cmb == null) {
                return;
            }
            // The group number is copied so the user can paste it after installing the app.
            cmb.setPrimaryClip(ClipData.newPlainText("label", "123456789"));
            Toast.makeText(AboutActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.tv_cancel_authorize)
    void cancelAuthorize(){
        if (recallDialog == null) {
            recallDialog = new DeleteAccountDialog(this);
            // The positive button is captioned as cancel and the negative one as confirm. So
            // onConfirm below is the do-nothing path and onCancel carries out the withdrawal.
            recallDialog.setContent("如您撤回隐私协议授权，将无法体验应用的全部功能。系统将切换到基本浏览模式。");
            recallDialog.setPositiveText("取消");
            recallDialog.setNegativeText("确定");
            recallDialog.setOnResultCallback(new DeleteAccountDialog.OnResultCallback() {
                @Override
                public void onConfirm() {//取消

                }

                // The login is cleared, the stored agreement flag is set to false and tourist mode
                // is set before PrivacyDescActivity is started, so that screen starts from the
                // withdrawn state.
                @Override
                public void onCancel() {
                        //清除用户登录信息
                    UserManager.getInstance().resetUser();
                    //撤回隐私协议同意状态
                    SPUtil.putBoolean("AGREE_PRIVACY_DESC", false);
                    //切换到访客模式
                    SPUtils.setIsGoTourist(true);
                    //回到隐私协议页
                    PrivacyDescActivity.startWithClear(AboutActivity.this);
                }
            });
        }
        recallDialog.show();

    }
}

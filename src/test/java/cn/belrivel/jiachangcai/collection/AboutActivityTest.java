/*
 * Drives AboutActivity under Robolectric against the local recipe server that Net.start brings up
 * before each test. Each check taps a view or span and reads the next started intent from the
 * activity's shadow; that call removes the intent it returns, so intents are taken in the order
 * they were started. Dialogs are reached through ShadowDialog.getLatestDialog. Consent lives in
 * the SPUtil and SPUtils preference flags, and the last two tests follow it from About through the
 * consent screen to splash and main.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.Idle;
import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.PermissionListActivity;
import cn.belrivel.jiachangcai.PrivacyDescActivity;
import cn.belrivel.jiachangcai.PrivacyListActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.SplashActivity;
import cn.belrivel.jiachangcai.collection.activity.AboutActivity;
import cn.belrivel.jiachangcai.collection.activity.UserContactActivity;
import cn.belrivel.jiachangcai.support.utils.AgreementPrivacyUtil;

import com.admobile.olduserandcompliance.util.SPUtils;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.SPUtil;
import com.welnotix.base.web.NormalWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The About screen: its links and entries, deleting the account and revoking consent.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Net.start runs before every test, so each test begins with the server up, HttpManager
     * pointed at it, a blank logged-out user and ButterKnife's tap debounce open.
     */
    @Before
    public void setUp() throws Exception {
        Net.start();
    }

    @Test
    public void linksAndEntriesOpenTheirPages() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label joins its prefix text with the app's version name.
        assertEquals("版本号：1.0.0", text(activity, R.id.tv_version));
        // Nobody is logged in after Net.start, so the delete-account entry is hidden; the delete
        // test logs in first to make it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.mTvDeleteAccount).getVisibility());

        TextView links = activity.findViewById(R.id.tv_user_contact);
        // The loop pairs spans with urls by index, so it depends on getSpans returning them in the
        // order they sit in the text.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] urls = {
                AgreementPrivacyUtil.getUserAgreementUrl(activity),
                AgreementPrivacyUtil.getPrivacyDescUrl(activity),
                AgreementPrivacyUtil.getThirdPartListUrl(activity),
                AgreementPrivacyUtil.getUserInfoUrl(activity),
                "http://beian.miit.gov.cn/"};
        // Exactly five links are expected: four agreement pages from AgreementPrivacyUtil plus the
        // filing site.
        assertEquals(urls.length, spans.length);
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(links);
            // Each span click starts one web page, and getNextStartedActivity takes just that one
            // intent, so the next pass sees only the next span's page.
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("EXTRA_URL"));
        }
        // The agreement links are built on the jiachangcai.server.url system property, so under
        // test they point at the local server.
        assertTrue(urls[0].startsWith(System.getProperty("jiachangcai.server.url")));

        // Tapping the whole contact text, not one of its spans, opens the contact screen.
        assertOpens(activity, R.id.tv_user_contact, UserContactActivity.class.getName());
        assertOpens(activity, R.id.iv_push_setting, PrivacyListActivity.class.getName());
        assertOpens(activity, R.id.tvPermissionSetting, PermissionListActivity.class.getName());
        // The feedback screen is matched by its class name as a string.
        assertOpens(activity, R.id.tv_feedback, "cn.belrivel.xcsufeedback.FeedbackActivity");
        // Only the scheme and path prefix of the VIEW intent's data is checked; the rest of that
        // URI is not compared.
        Net.tap(activity.findViewById(R.id.tvRequestQuestion));
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().startsWith("mqqapi://card/show_pslcard"));
    }

    @Test
    public void deletingTheAccountLogsOutAndCloses() throws Exception {
        // Net.login gets a code from the server, logs in with it and sets the user on UserManager,
        // which is what makes the delete entry show.
        Net.login("13800000021");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View delete = activity.findViewById(R.id.mTvDeleteAccount);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Net.tap(delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms the deletion; Net.await then runs the main looper for up to
        // 500 rounds of 20 ms until the server has answered and the screen closes.
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        Net.await(activity::isFinishing);

        // Deletion both logs the user out and dismisses its dialog.
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void revokingConsentGoesBackToTheConsentScreen() {
        // The agreed flag is set first so that revoking it has something to clear.
        SPUtil.putBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC, true);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Net.tap(activity.findViewById(R.id.tv_cancel_authorize));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "取消" keeps everything as it is
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        // After the positive button the flag is still true, so that button does not revoke.
        assertTrue(SPUtil.getBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC));

        Net.tap(activity.findViewById(R.id.tv_cancel_authorize));
        // The dialog taken from the first tap is showing again, so the screen reuses one dialog
        // instance for every tap.
        assertTrue(dialog.isShowing());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_dialog_negative)).getText().toString());
        // The negative button, labelled 确定, is the one that revokes consent.
        dialog.findViewById(R.id.tv_dialog_negative).performClick();

        // Revoking clears the agreed flag, switches to visitor mode and restarts at the consent
        // screen with CLEAR_TASK, so nothing remains behind it.
        assertFalse(SPUtil.getBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC));
        assertTrue(SPUtils.isGoTourist());
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyDescActivity.class.getName(), consent.getComponent().getClassName());
        assertTrue((consent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the consent screen asks again; agreeing goes on to the splash screen
        PrivacyDescActivity privacy = Robolectric.buildActivity(PrivacyDescActivity.class, consent).setup().get();
        // The consent screen shows an AlertDialog as soon as it is set up; its positive button
        // agrees.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Net.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Agreeing again turns the flag back on and leaves visitor mode before the splash screen
        // starts.
        assertTrue(SPUtil.getBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC));
        assertFalse(SPUtils.isGoTourist());
        assertEquals(SplashActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterRevokingConsentAVisitorBrowsesToTheMainScreen() {
        SPUtil.putBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC, true);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Net.tap(activity.findViewById(R.id.tv_cancel_authorize));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative).performClick();
        Intent consent = shadowOf(activity).getNextStartedActivity();

        PrivacyDescActivity privacy = Robolectric.buildActivity(PrivacyDescActivity.class, consent).setup().get();
        // The neutral button goes on as a visitor: the agreed flag stays false, yet the splash
        // screen still starts.
        Net.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(SPUtil.getBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC));
        Intent splash = shadowOf(privacy).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash screen closes only after a delay, so each check advances the looper clock by
        // 500 ms before testing isFinishing.
        assertTrue(Idle.until(() -> {
            Idle.forMillis(500);
            return splashActivity.isFinishing();
        }));
        Intent main = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        RecyclerView hot = Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.mRvHotRecipe);
        // The hot-recipe list fills from the server, proving a visitor still loads data.
        assertTrue("the home tab shows recipes", Idle.until(() -> hot.getAdapter().getItemCount() > 0));
    }

    /**
     * Net.tap runs the main looper after the click, so a later tap on another entry is not
     * swallowed as a double tap.
     */
    private static void assertOpens(AboutActivity activity, int id, String className) {
        Net.tap(activity.findViewById(id));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(className, next.getComponent().getClassName());
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

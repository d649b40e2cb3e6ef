/*
 * Calls CollectionApi and RecipeTypeApi against the local recipe server; each callback is caught
 * by a Recorder whose await() blocks until the callback fires. login() asks for a code, reads it
 * back from the server's inbox for the phone, logs in with it and stores the session and user id
 * on UserManager, where the later collection calls find them. The tests cover phone validation,
 * wrong codes, calls made without a session, collecting and cancelling, and account deletion.
 */
package cn.belrivel.jiachangcai.support.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.collection.model.bean.LoginResultBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.server.RecipeServer;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionApiTest {

    /**
     * An 11-digit number the server accepts, unlike "12345" in the first test.
     */
    private static final String PHONE = "13812345678";

    @Before
    public void setUp() {
        Recorder.startServer();
    }

    /** Logs in as LoginActivity does, and keeps the session on UserManager. */
    private static LoginBean login() throws Exception {
        Recorder<VerifyCodeBean> code = new Recorder<>(0);
        CollectionApi.getVerifyCode(PHONE, code);
        assertEquals("验证码已发送", code.await().body.getMessage());
        Recorder<LoginResultBean> r = new Recorder<>(0);
        // RecipeServer.inbox gives back the code the server sent to this phone.
        CollectionApi.loginWithVerifyCode(PHONE, RecipeServer.inbox(PHONE), r);
        LoginBean bean = r.await().body.getData();
        User user = new User();
        user.setSession(bean.getSession());
        user.setUserId(bean.getId());
        // Stores the session on the user manager so that later calls in the same test are
        // authorised.
        UserManager.getInstance().setUser(user);
        return bean;
    }

    @Test
    public void verifyCodeRejectsABadPhone() throws Exception {
        Recorder<VerifyCodeBean> r = new Recorder<>(0);
        CollectionApi.getVerifyCode("12345", r);
        r.await();
        // A bad phone number is an error with code 1 and a message, not a transport failure.
        assertEquals(1, r.code);
        assertEquals("手机号格式不正确", r.message);
    }

    @Test
    public void loginTakesOnlyTheCodeSentToThePhone() throws Exception {
        Recorder<VerifyCodeBean> code = new Recorder<>(0);
        CollectionApi.getVerifyCode(PHONE, code);
        code.await();
        String sent = RecipeServer.inbox(PHONE);
        Recorder<LoginResultBean> wrong = new Recorder<>(0);
        // Picks a code that is sure to differ from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        CollectionApi.loginWithVerifyCode(PHONE, sent.equals("000000") ? "111111" : "000000", wrong);
        assertEquals("验证码错误", wrong.await().message);

        Recorder<LoginResultBean> r = new Recorder<>(0);
        CollectionApi.loginWithVerifyCode(PHONE, sent, r);
        LoginBean bean = r.await().body.getData();
        // A successful login returns an enabled account with a non-empty session.
        assertEquals(1, bean.getEnabled());
        assertFalse(bean.getSession().isEmpty());
    }

    @Test
    public void collectingNeedsASessionAndSendsToLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity given to this Recorder is the one whose started-activity queue later holds
        // the login screen.
        Recorder<RecommendRecipeListBean> r = new Recorder<>(activity, 0);
        // No login() is done here, so the call is made without a session.
        CollectionApi.getCollectionList(null, r);
        r.await();
        // The missing session gives code 401 and also starts LoginActivity.
        assertEquals(401, r.code);
        assertEquals("授权已过期", r.message);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.belrivel.jiachangcai.collection.activity.LoginActivity", started.getComponent().getClassName());
    }

    @Test
    public void aSessionCollectsAndCancels() throws Exception {
        login();
        Recorder<BaseResponse> add = new Recorder<>(0);
        CollectionApi.addCollection("1003", add);
        add.await();
        Recorder<BaseResponse> add2 = new Recorder<>(0);
        CollectionApi.addCollection("1001", add2);
        add2.await();

        Recorder<RecommendRecipeListBean> list = new Recorder<>(0);
        CollectionApi.getCollectionList(null, list);
        // 1001 was collected after 1003 and comes first, so the list is newest first.
        assertEquals("1001", list.await().body.getData().get(0).getId());
        assertEquals("1003", list.body.getData().get(1).getId());

        Recorder<RecipeDetailBean> detail = new Recorder<>(200);
        RecipeTypeApi.getRecipeDetail("1003", detail);
        // The recipe detail reflects the collection through isCollected.
        assertTrue(detail.await().body.getData().isCollected());

        Recorder<BaseResponse> cancel = new Recorder<>(0);
        CollectionApi.cancelCollection("1003", cancel);
        // State "0" marks success.
        assertEquals("0", cancel.await().body.getState());
        Recorder<BaseResponse> again = new Recorder<>(0);
        CollectionApi.cancelCollection("1003", again);
        // Cancelling the same recipe a second time fails with a message instead of succeeding
        // again.
        assertEquals("没有收藏这个菜谱", again.await().message);
    }

    @Test
    public void deletedAccountLosesItsSession() throws Exception {
        login();
        Recorder<BaseResponse> delete = new Recorder<>(0);
        CollectionApi.deleteAccount(delete);
        // The deletion succeeds with state "0".
        assertEquals("0", delete.await().body.getState());
        Recorder<RecommendRecipeListBean> list = new Recorder<>(0);
        CollectionApi.getCollectionList(null, list);
        // The session stored by login() is refused after the deletion.
        assertEquals(401, list.await().code);
    }
}

/*
 * Keeps the signed-in user in a lazily created singleton, loading the User row from the DAO
 * session on first access and caching it in memory. Login state means the cached user has a
 * non-empty session string, and the membership, profile-complete and auth-header checks all go
 * through that test. The login and update methods change the cached object and write it back with
 * insertOrReplace. resetUser replaces it with an empty User, deletes the stored rows and posts a
 * logout event on EventBus. jump2Login opens the login screen by class name, either plainly or for
 * a result.
 */
package com.welnotix.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.welnotix.base.entity.User;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserManager instance;

    private User user;

    /**
     * These hint flags live only in memory and start false in each new process.
     */
    private boolean isFromSearchCollectionHinted;


    private boolean isFromOtherCollectionHinted;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查登录，未登录跳去登录
     */
    public boolean checkLogin(Context context) {
        // -1 means no request code, so jump2Login falls back to startActivity.
        return checkLogin(context, -1);
    }

    /**
     * 检查登录，未登录跳去登录
     */
    public boolean checkLogin(Context context, int requestCode) {
        if (!isLogin()) {
            jump2Login(context, false, requestCode);
            return false;
        }
        return true;
    }

    public boolean isLogin() {
        User user = getUser();
        if (user == null) {
            return false;
        }
        // getUser never returns null, so an empty or null session is what marks the logged-out
        // state.
        return !TextUtils.isEmpty(user.getSession());
    }

    public boolean isMember() {
        if (!isLogin()) {
            return false;
        }
        return getUser().isMember();
    }

    public User getUser() {
        // getUser reads the database at most once per cached object and never returns null.
        if (user != null) {
            return user;
        }
        // When no DAO session exists yet, the query is skipped. Query errors are printed and lead
        // to an empty User.
        if (DataCacheManager.getInstance().getDaoSession() != null) {
            try {
                user = DataCacheManager.getInstance().getDaoSession().getUserDao().queryBuilder().build().unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user == null) {
            // The empty User is cached too, so later calls do not query again until setUser or a
            // login replaces it.
            user = new User();
        }
        return user;
    }

    public boolean isPerfectData() {
        User user = getUser();
        // Also requires a session, so a stored profile-complete flag counts only while logged in.
        return isLogin() && user.isPerfectData();
    }

    /**
     * 登录成功后执行这里保存用户信息
     *
     * @param session    登录信息
     * @param isBindWx   绑定微信
     * @param isBindWb   绑定微博
     * @param isBindQq   绑定QQ
     * @param isVip      会员
     * @param isPerfect  完善资料
     * @param isBindMobile 绑定手机号
     * @param imageId    头像Id
     * @param nickname   昵称
     */
    public void loginWithVerificationCodeSuccess(String session, boolean isBindWx, boolean isBindWb, boolean isBindQq, boolean isVip, boolean isPerfect, boolean isBindMobile, String imageId, String nickname) {
        // Replaces the cached object outright and persists it, so isLogin sees the new session
        // right away.
        user = new User(session, isBindWx, isBindWb, isBindQq, isVip, isPerfect, isBindMobile, imageId, nickname);
        user.insertOrReplace();
    }

    /**
     * 跳转登录
     */
    public void jump2Login(Context context) {
        jump2Login(context, false);
    }

    /**
     * 跳转登录
     */
    public void jump2Login(Context context, boolean backMain) {
        jump2Login(context, backMain, -1);
    }

    /**
     * 跳转登录
     */
    public void jump2Login(Context context, boolean backMain, int requestCode) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing activity starts no login screen.
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            Intent intent = new Intent();
            // The login screen is addressed by class name, so no compile-time reference is needed;
            // if starting it throws, the catch below swallows it.
            intent.setClassName(context.getPackageName(), "cn.belrivel.jiachangcai.collection.activity.LoginActivity");
            intent.putExtra("BACK_MAIN", backMain);
            // Example: jump2Login(activity, false, 100) uses startActivityForResult with code 100;
            // backMain true, a non-Activity context or code -1 each fall back to startActivity.
            if (!backMain && context instanceof Activity && -1 != requestCode) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新手机号
     */
    public void updateMobile(String mobile) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        // An empty or null mobile clears the bound flag.
        user.setBindMobile(!TextUtils.isEmpty(mobile));
        user.setMobile(mobile);
        user.insertOrReplace();
    }

    /**
     * 更新用户信息
     */
    public void updateUser(String imageId, String nickname, boolean isMember) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setImageId(imageId);
        user.setNickname(nickname);
        user.setMember(isMember);
        user.insertOrReplace();
    }

    public void setUser(User u) {
        user = u;
    }

    public void resetUser() {
        user = new User();
        // Needs the DAO session to be available, since it is used here without a null check.
        DataCacheManager.getInstance().getDaoSession().getUserDao().deleteAll();
        EventBus.getDefault().post("EVENT_LOGOUT_SUCCESS");
    }

    /**
     * 获取token (已做base64处理)
     */
    public String getAuth() {
        if (!isLogin()) {
            // Returns an empty string, not null, when logged out.
            return "";
        }
        byte[] sb = getInstance().getUser().getSession().getBytes();
        // The value is "SESSION " plus the Base64 of the session bytes in the default charset;
        // NO_WRAP keeps line breaks out of the header. Example: session "abc" gives "SESSION
        // YWJj".
        return "SESSION " + Base64.encodeToString(sb, Base64.NO_WRAP).trim();
    }

    public boolean isFromSearchCollectionHinted() {
        return isFromSearchCollectionHinted;
    }

    public void setFromSearchCollectionHinted(boolean fromSearchCollectionHinted) {
        isFromSearchCollectionHinted = fromSearchCollectionHinted;
    }

    public boolean isFromOtherCollectionHinted() {
        return isFromOtherCollectionHinted;
    }

    public void setFromOtherCollectionHinted(boolean fromOtherCollectionHinted) {
        isFromOtherCollectionHinted = fromOtherCollectionHinted;
    }
}

package cn.belrivel.jiachangcai;

import cn.belrivel.jiachangcai.ad.AppRestartAdManager;
import cn.belrivel.jiachangcai.support.event.InitEvent;
import cn.belrivel.jiachangcai.support.manager.WXManager;

import com.belrivel.adsdk.controller.factory.IniterFactory;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.mcabtest.MCABTestManager;
import com.calrizo.CalrizoSDK;
import com.calrizo.config.CalrizoInitConfig;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.config.BaseUrl;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app: BaseApplication sets up the context holders and the database; here the network, the
 * A/B client, WeChat and the hot-start interstitial are set up at once, and the ad SDKs once the
 * user has agreed to the privacy terms (at start when agreed before, else on InitEvent).
 */
public class HomeCookApplication extends BaseApplication {

    private static final String AD_SUYI_APP_ID = "YOUR_ADSUYI_APP_ID";

    /** Recipe pages swiped in the detail screen during this process; RecipeDetailActivity reads it. */
    public static int detailScrollPage;

    private boolean sdkInited;

    public static HomeCookApplication getInstance() {
        return (HomeCookApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HttpManager.getInstance().init();
        MCABTestManager.instance().init(this, BaseUrl.BASE_BELRIVEL_URL);
        WXManager.getInstance().init(this);
        AppRestartAdManager.getInstance().init(this);
        EventBus.getDefault().register(this);
        if (SPUtil.getBoolean(PrivacyDescActivity.AGREE_PRIVACY_DESC)) {
            initSdk();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(InitEvent event) {
        initSdk();
    }

    private void initSdk() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        IniterFactory.create(this, "adSuyi", AD_SUYI_APP_ID, new AdConfig(false)).init();
        // The home tab's floating ad needs the calrizo SDK; InnerAdListActivity inits it only when
        // nothing has yet.
        CalrizoSDK.getInstance().init(this, new CalrizoInitConfig.Builder()
                .debug(false)
                .appId("YOUR_CALRIZO_APP_ID")
                .build(), null);
    }
}

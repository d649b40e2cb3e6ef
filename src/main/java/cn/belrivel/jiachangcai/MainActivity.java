package cn.belrivel.jiachangcai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.belrivel.jiachangcai.classify.fragment.EmptyFragment;
import cn.belrivel.jiachangcai.classify.fragment.TabRecipeClassifyFragment;
import cn.belrivel.jiachangcai.collection.fragment.TabCollectionFragment;
import cn.belrivel.jiachangcai.home.fragment.TabHomeFragment;
import cn.belrivel.jiachangcai.support.event.ChangeTabEvent;
import cn.belrivel.jiachangcai.support.track.TrackHelper;
import cn.belrivel.jiachangcai.support.widget.CustomPopWindow;
import cn.belrivel.jiachangcai.utils.OAIDUtils;
import cn.belrivel.jiachangcai.utils.RomUtil;
import cn.belrivel.jiachangcai.utils.SchemeUtil;

import com.admobile.operating.OperatingSdk;
import com.admobile.operating.listener.SimpleMaterialListener;
import com.admobile.operating.material.InterstitialMaterial;
import com.admobile.operating.material.MaterialType;
import com.welnotix.base.util.DisplayUtil;
import com.welnotix.base.util.ScreenUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.NoScrollViewPager;
import com.welnotix.base.widget.tab.BottomTab;
import com.welnotix.base.widget.tab.BottomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseHotStartAdActivity {
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mBottomTabLayout)
    BottomTabLayout mBottomTabLayout;
    @BindView(R.id.main_mc)
    View mLayoutMc;
    private List<BottomTab<Fragment>> mTabs;

    private long preTime;
    private int oldPosition;
    private String TAG = "ADSuyi_Main_Splash_VPlus_Ad";

    public static void start(Context context, String openId) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.act_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. The registration is needed for
        // onChangeTabEvent.
        EventBus.getDefault().register(this);
        // Tabs and pager are built only on a fresh create.
        if (savedInstanceState == null) {
            initBottomTabLayout();
            initViewPager();
        }
    }

    @Override
    protected void initListener() {
    }

    private void initBottomTabLayout() {
        mTabs = new ArrayList<>();
        mTabs.add(new BottomTab<>(R.mipmap.tab_icon_sy, R.mipmap.tab_icon_sy_def, getString(R.string.tab_home), new TabHomeFragment()));
        mTabs.add(new BottomTab<>(R.mipmap.tab_icon_fl, R.mipmap.tab_icon_fl_def, getString(R.string.tab_classify), new TabRecipeClassifyFragment()));
        mTabs.add(new BottomTab<>(R.mipmap.tab_icon_sc, R.mipmap.tab_icon_sc_def, getString(R.string.tab_collection), new TabCollectionFragment()));
        for (BottomTab<Fragment> tab : mTabs) {
            mBottomTabLayout.addTab(tab);
        }
        mBottomTabLayout.setOnItemSelectedListener(new BottomTabLayout.OnItemSelectedListener() {
            @Override
            public boolean onItemSelected(int position, int oldPosition, BottomTabLayout.ViewHolder oldHolder, BottomTabLayout.ViewHolder newHolder) {
                // Hidden on every selection and shown again only for the "看小说" title.
                findViewById(R.id.mNovelFragmentInterval).setVisibility(View.GONE);
                // Titles are compared against string literals. These must equal the tab string
                // resources, or tracking for that tab is silently skipped.
                switch (mTabs.get(position).getTitle()) {
                    case "首页":
                        TrackHelper.track("home_bottom_tab_home_click_count");
                        break;
                    case "菜谱分类":
                        TrackHelper.track("home_bottom_tab_menu_classify_click_count");
                        break;
                    case "收藏":
                        TrackHelper.track("home_bottom_tab_collection_click_count");
                        break;
                    case "看小说":
                        findViewById(R.id.mNovelFragmentInterval).setVisibility(View.VISIBLE);
                        TrackHelper.track("novel_entrance_click");
                        break;
                }
                // Color.TRANSPARENT is 0, so the OR gives 0x30000000: black at alpha 0x30, which
                // is 48 of 255, about 19 percent.
                ScreenUtil.setTranslucentStatusBarBackground(MainActivity.this, Color.TRANSPARENT | 0x30000000);
                // An EmptyFragment tab does not change the page. oldPosition keeps the last real
                // tab, and the pager is moved back to it.
                if (!(mTabs.get(position).getData() instanceof EmptyFragment)) {
                    MainActivity.this.oldPosition = position;
                }
                mViewPager.setCurrentItem(MainActivity.this.oldPosition);

                return true;
            }
        });
        mBottomTabLayout.setSelected(0);
    }

    public void showSecondPop(View view) {
        if (view == null) return;
        // Centers the popup over the view and places it above, overlapping by 2 dp. A view at
        // x=100 with width 200 and a popup width of 120 gives x = 100 + (200 - 120) / 2 = 140.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(this);
        builder.setView(R.layout.main_second_pop);
        CustomPopWindow popWindow = builder.create();
        int iWidth = popWindow.getWidth();
        int iHeight = popWindow.getHeight();
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (view.getWidth() - iWidth) / 2, location[1] - iHeight + DisplayUtil.dp2px(this, 2));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counts a home page view on every start while page 0 is showing. onPageSelected covers
        // switches between tabs.
        if (mViewPager.getCurrentItem() == 0) {
            TrackHelper.track("home_pv_and_uv");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the OAID permission only on OPPO devices that support it and have not granted
        // it. The result arrives in onRequestPermissionsResult under the same request code.
        if (RomUtil.isOppo() && OAIDUtils.checkOAIDSupport(this) && !OAIDUtils.checkOAIDPermission(this)) {
            OAIDUtils.requestOAIDPermission(this, OAIDUtils.OAID_REQUEST_CODE);
        }
        initInterstitialAd("7cb666cb8498c6e7fb");
    }

    private void initViewPager() {
        // A limit of size - 1 keeps every tab alive. With three tabs the limit is 2, so no
        // fragment is ever destroyed by paging.
        mViewPager.setOffscreenPageLimit(mTabs.size() - 1);
        // getItem hands back the fragment instances already held in mTabs.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position).getData();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    TrackHelper.track("home_pv_and_uv");
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ScreenUtil.translucentStatusBar(this);
        ScreenUtil.setTranslucentStatusBarBackground(this, Color.TRANSPARENT | 0x30000000);
    }

    @Override
    protected void initData() {
        OperatingSdk.getInstance().getOperatingMaterial(MaterialType.INTERSTITIAL).getMaterialInfo("opening", getLifecycle(), new SimpleMaterialListener<InterstitialMaterial>() {
            @Override
            public void onMaterialSuccess(@NonNull InterstitialMaterial material) {
                material.show(MainActivity.this);
            }
        });
        OperatingSdk.getInstance().startFloating("floating");
        SchemeUtil.channelPushScheme(getIntent(), MainActivity.this);
        ADSuyiLogUtil.d("OAID : " + ADSuyiSdk.getInstance().getOAID());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. Presses at 0 and 1500 ms exit; presses at 0 and
        // 2500 ms show the toast again. A gap of exactly 2000 ms also exits.
        if (curTime - preTime > 2 * 1000) {
            preTime = curTime;
            ToastUtil.toast("再按一次退出家常菜");
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.main_mc})
    public void click(View view){
        switch (view.getId()){
            case R.id.main_mc:
                mLayoutMc.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent event) {
        // Finds the tab by title. If no title matches, the selection stays as it is.
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).getTitle().equals(event.getTabName())) {
                mBottomTabLayout.setSelected(i);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the OAID request code is forwarded.
        if (requestCode == OAIDUtils.OAID_REQUEST_CODE) {
            OAIDUtils.requestOAIDPermissionsResult(this, permissions, grantResults);
        }
    }
}

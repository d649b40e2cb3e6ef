/*
 * Builds the home tab, a list of recipe albums whose adapter carries two headers: shortcut icons
 * with a two-column hot-recipe grid, then an album title with a novel banner. Pull-to-refresh
 * reloads the hot recipes and the first album page, and load-more asks for the page after the last
 * album id. Both paths end in showAlbumList or showHotRecipeList, which share mHomeDataLists,
 * mHotRecipeLists and mLoadType with the two native-ad listeners that splice ads into those lists.
 * A floating ad in flSuspensionAd slides partly off screen and fades while the list scrolls.
 * EventBus events strip or redraw ads, and the ad objects are released in onDestroyView and
 * onDestroy.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.InnerAdListActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.ad.HotMultiItemQuickAdapter;
import cn.belrivel.jiachangcai.ad.SelectedMultiItemQuickAdapter;
import cn.belrivel.jiachangcai.classify.activity.RecipeClassifyListActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeRecommendListActivity;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.home.activity.JiaChangCaiActivity;
import cn.belrivel.jiachangcai.home.activity.RecipeAlbumDetailActivity;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.home.model.bean.InnerAdShowBean;
import cn.belrivel.jiachangcai.manager.HomePageDataManager;
import cn.belrivel.jiachangcai.support.api.HomeApi;
import cn.belrivel.jiachangcai.support.entity.AdItemBean;
import cn.belrivel.jiachangcai.support.event.ChangeTabEvent;
import cn.belrivel.jiachangcai.support.event.HideAdCloseBtnEvent;
import cn.belrivel.jiachangcai.support.event.HideAdEvent;
import cn.belrivel.jiachangcai.support.track.TrackHelper;
import cn.belrivel.jiachangcai.utils.SPManager;
import cn.ellarex.bean.TabAbTestBean;
import cn.ellarex.ui.NewSearchActivityV2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.utils.AppUtils;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.calrizo.ad.SuspendAd;
import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.ad.listener.SuspendAdListener;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.listener.SingleClickListener;
import com.welnotix.base.util.FastClickUtil;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.web.NormalWebActivity;
import com.welnotix.base.widget.ImageTextView;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页内容
 */
public class TabHomeFragment extends BaseFragment {

    /**
     * Smallest album page that triggers an ad request: a page of 10 albums asks for 2 ads, a page
     * of 9 gets none.
     */
    private static final int AD_INTERVAL = 10;

    @BindView(R.id.mTvSearch)
    ImageTextView mTvSearch;

    /**
     * Written by initData and also by PlatformChooserClickListener, which reaches it directly from
     * the same package.
     */
    @BindView(R.id.tvSupportOnlyAd)
    TextView tvSupportOnlyAd;

    @BindView(R.id.mRvHome)
    RecyclerView mRvHome;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tvUpdateTime)
    TextView tvUpdateTime;

    /**
     * Container of the floating ad. setRlSuspensionAdRightMargin casts its layout params to
     * RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
     */
    @BindView(R.id.flSuspensionAd)
    FrameLayout flSuspensionAd;

    /**
     * Built over mHomeDataLists; the code edits that list and then only calls
     * notifyDataSetChanged. It holds album items (type 0) and ad items.
     */
    private SelectedMultiItemQuickAdapter<AdItemBean<HomeDataResponse.ListBean>> mAlbumAdapter;
    private HotMultiItemQuickAdapter<RecommendRecipeListBean.ListBean> mHotRecipeAdapter;

    private RecyclerView mRvHotRecipe;
    /**
     * 0 for a refresh, 1 for load-more. Set by the refresh listener and read by both show methods,
     * which clear the lists only on 0, and by every finish call to pick the indicator to stop.
     */
    private int mLoadType = 0;

    /**
     * Album entries wrap a ListBean and ad entries wrap an ADSuyiNativeAdInfo. onLoadMore, the
     * item click handler and both ad listeners index into this list.
     */
    private List<AdItemBean<HomeDataResponse.ListBean>> mHomeDataLists = new ArrayList<>();
    /**
     * Scratch list that wraps one incoming page before it is appended to mHomeDataLists.
     */
    private List<AdItemBean<HomeDataResponse.ListBean>> mTempHomeDataLists = new ArrayList<>();
    /**
     * Backing list of the hot-recipe grid: at most four recipes plus one ad inserted at index 2.
     */
    private List<AdItemBean<RecommendRecipeListBean.ListBean>> mHotRecipeLists = new ArrayList<>();

    /**
     * Loader for the ads spliced into the album list.
     */
    private ADSuyiNativeAd adSuyiNativeAd;
    /**
     * Loader for the single ad placed inside the hot-recipe grid.
     */
    private ADSuyiNativeAd adSuyiHotNativeAd;

    /**
     * Entry to InnerAdListActivity, visible only after the server switch reports open.
     */
    private ImageView imInnerJump;

    @OnClick(R.id.mTvSearch)
    void onSearch() {
        NewSearchActivityV2.start(activity);
        TrackHelper.track("home_top_search_click_count");
    }

    @Override
    protected int contentView() {
        return R.layout.frg_tab_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initAlbumRecyclerView();
        initSmartRefreshLayout();
        initHotNativeAd();
        initNativeAd();

        initInnerAdPage();
    }

    /**
     * 跳转内部广告页
     */
    private void initInnerAdPage() {
        imInnerJump = (ImageView) findViewById(R.id.im_inner_ad);
        // The entry starts hidden, so it stays off while the status request is pending and after
        // it fails.
        imInnerJump.setVisibility(View.GONE);
        imInnerJump.setOnClickListener(v -> startActivity(new Intent(getContext(), InnerAdListActivity.class)));
        getInnerAdShowStatus();
    }


    /**
     * 获取内部广告页开关状态
     */
    private void getInnerAdShowStatus() {
        HomeApi.getInnerAdShowStatus(new BaseSubscriber<InnerAdShowBean>(this, 0) {
            @Override
            public void onStart(Disposable disposable) {
                // The subscription joins getDisposable() together with the fragment's other
                // requests.
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(InnerAdShowBean bean) {
                if (imInnerJump == null) {
                    return;
                }
                // Only an exact data value of open shows the entry; a null bean or any other value
                // hides it, as a failure does.
                boolean showAd = bean != null && TextUtils.equals("open", bean.getData());
                imInnerJump.setVisibility(showAd ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                if (imInnerJump != null) {
                    imInnerJump.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The id of the last album is the cursor for the next page. If the last entry is
                // an ad (item type not 0), the one before it is used instead.
                mLoadType = 1;
                if (null != mHomeDataLists && mHomeDataLists.size() > 0) {
                    AdItemBean<HomeDataResponse.ListBean> bean = mHomeDataLists.get(mHomeDataLists.size() - 1);
                    if (bean.getItemType() != 0) {
                        bean = mHomeDataLists.get(mHomeDataLists.size() - 2);
                    }
                    if (null != bean && null != bean.getItem() && null != bean.getItem().getId()) {
                        String id = bean.getItem().getId();
                        getAlbumList(id);
                    } else {
                        // No usable id, so load-more ends without a request.
                        mSmartRefreshLayout.finish(mLoadType, true, false);
                    }
                } else {
                    // An empty list has no cursor, so load-more ends at once without a request.
                    mSmartRefreshLayout.finish(mLoadType, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the no-more-data flag so load-more works again after an earlier
                // end. It then refetches the hot recipes and the first album page, using a null
                // cursor; mLoadType 0 makes showAlbumList replace the list.
                mLoadType = 0;
                mSmartRefreshLayout.setNoMoreData(false);
                getHotRecipeList();
                getAlbumList(null);
            }
        });
    }

    private void initAlbumRecyclerView() {
        mHomeDataLists = new ArrayList<>();
        mTempHomeDataLists = new ArrayList<>();
        mRvHome.setLayoutManager(new LinearLayoutManager(activity));
        mAlbumAdapter = new SelectedMultiItemQuickAdapter<>(activity, mHomeDataLists);
        mRvHome.setAdapter(mAlbumAdapter);

        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scrolled look is applied only on the change from idle to dragging or
                // settling, so a drag that turns into a fling does not apply it again. Any return
                // to idle restores the ad. While scrolling, the ad gets a right margin of -58dp
                // and half opacity, which pushes it partly past the right edge. At rest it sits
                // 16dp in at full opacity.
                if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    Log.d("Scroll", "滚动开始");
                    setRlSuspensionAdRightMargin(-ADSuyiDisplayUtil.dp2px(58));
                    setRlSuspensionAdAlpha(0.5f);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("Scroll", "滚动结束");
                    setRlSuspensionAdRightMargin(ADSuyiDisplayUtil.dp2px(16));
                    setRlSuspensionAdAlpha(1f);
                }
                // lastScrollState is the field declared near the end of the class, starting at
                // idle.
                lastScrollState = newState;
            }
        });

        // Headers are added in order: the shortcut and hot-recipe header first, then the album
        // title.
        View homeHeaderView = View.inflate(activity, R.layout.header_home, null);
        mAlbumAdapter.addHeaderView(homeHeaderView);
        initHeaderView(homeHeaderView);

        View albumTitleView = View.inflate(activity, R.layout.header_home_album_title, null);
        TextView tvTitle = albumTitleView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.choiceness_album);

        ImageView ivNovel = albumTitleView.findViewById(R.id.ivNovel);
        GlideUtil.display(activity, R.drawable.home_novel_banner, ivNovel);
        ivNovel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A false result means the novel page did not open; the click is tracked only on
                // success.
                if (!ADSuyiSdk.getInstance().openNovelActivity()) {
                    ToastUtil.toast("小说内容打开失败");
                    return;
                }
                TrackHelper.track(getActivity(), "novel_entrance_click");
            }
        });
        mAlbumAdapter.addHeaderView(albumTitleView);

        mAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which FastClickUtil.isFastClick() is true are ignored, here and in the
                // icon listeners below.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // position indexes mHomeDataLists directly. Only album entries (type 0) are
                // tracked and open the album detail; taps on ad entries do nothing here.
                AdItemBean<HomeDataResponse.ListBean> listBean = mHomeDataLists.get(position);
                if (listBean.getItemType() == 0) {
                    Map<String, String> param = new HashMap<>();
                    param.put("name", listBean.getItem().getName());
                    TrackHelper.track("home_greatest_hits_any_click_count", param);
                    RecipeAlbumDetailActivity.start(activity, listBean.getItem().getId());
                }
            }
        });
    }

    /**
     * Wires the header: six shortcut icons, a feedback entry switched by an A/B test, and the
     * hot-recipe grid unless KEY_BTN_RECIPE is set.
     */
    private void initHeaderView(View homeHeaderView) {
        mRvHotRecipe = (RecyclerView) homeHeaderView.findViewById(R.id.mRvHotRecipe);
        ImageView ivBreakfast = (ImageView) homeHeaderView.findViewById(R.id.ivBreakfast);
        ImageView ivLunch = (ImageView) homeHeaderView.findViewById(R.id.ivLunch);
        ImageView ivDinner = (ImageView) homeHeaderView.findViewById(R.id.ivDinner);

        ImageView ivJiachangcai = (ImageView) homeHeaderView.findViewById(R.id.ivJiachangcai);
        ImageView ivNewest = (ImageView) homeHeaderView.findViewById(R.id.ivNewest);
        ImageView ivAll = (ImageView) homeHeaderView.findViewById(R.id.ivAll);

        ImageView ivFeedEntry = (ImageView) homeHeaderView.findViewById(R.id.iv_feed_entry);

        GlideUtil.displayNoPlaceErrorCache(homeHeaderView.getContext(), R.mipmap.icon_recipe_breakfast, ivBreakfast);
        GlideUtil.displayNoPlaceErrorCache(homeHeaderView.getContext(), R.mipmap.icon_recipe_lunch, ivLunch);
        GlideUtil.displayNoPlaceErrorCache(homeHeaderView.getContext(), R.mipmap.icon_recipe_dinner, ivDinner);
        GlideUtil.displayNoPlaceErrorCache(homeHeaderView.getContext(), R.mipmap.icon_recipe_jiachangcai, ivJiachangcai);
        GlideUtil.displayNoPlaceErrorCache(homeHeaderView.getContext(), R.mipmap.icon_recipe_newest, ivNewest);
        GlideUtil.displayNoPlaceErrorCache(homeHeaderView.getContext(), R.mipmap.icon_recipe_all, ivAll);

        ivBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Each meal icon opens the classify list with a fixed category id, its title and
                // 首页 as the source, and tracks the icon name; lunch and dinner follow the same
                // shape.
                RecipeClassifyListActivity.start(activity, "7136465", "早餐", "首页");
                TrackHelper.typeTrack("home_icon_click", "早餐");
            }
        });

        ivLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                RecipeClassifyListActivity.start(activity, "7136466", "午餐", "首页");
                TrackHelper.typeTrack("home_icon_click", "午餐");
            }
        });

        ivDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                RecipeClassifyListActivity.start(activity, "246877422", "晚餐", "首页");
                TrackHelper.typeTrack("home_icon_click", "晚餐");
            }
        });

        ivJiachangcai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                JiaChangCaiActivity.start(activity, 1);
                TrackHelper.typeTrack("home_icon_click", "100道家常菜");
            }
        });

        ivNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                RecipeRecommendListActivity.start(activity, "latest");
                TrackHelper.typeTrack("home_icon_click", "最新菜谱");
            }
        });

        ivAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // 全部菜谱 posts a ChangeTabEvent for the classify tab instead of starting an
                // activity.
                EventBus.getDefault().post(new ChangeTabEvent(getString(R.string.tab_classify)));
                TrackHelper.typeTrack("home_icon_click", "全部菜谱");
            }
        });

        ivFeedEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebActivity.start(getActivity(), "https://wj.qq.com/s2/9113606/0fb0");
            }
        });
        // The feedback entry follows the jcc_feed_v_ui experiment for this app version: it is
        // shown only when experiment_variable is open, and hidden for any other value or a null
        // bean.
        MCABTestManager.getAbTestConfig("jcc_feed_v_ui", AppUtils.getAppVersionName(getActivity()), false, new MCABTestManager.ABTestCallback() {
            @Override
            public void onSuccess(String data) {
                // Empty data and parse errors go to onError, which only logs, so the entry keeps
                // the visibility it had.
                if (TextUtils.isEmpty(data)) {
                    onError("数据为空");
                    return;
                }
                try {
                    TabAbTestBean.GameStatusBean gameStatusBean = new Gson().fromJson(data, TabAbTestBean.GameStatusBean.class);
                    String experiment_variable = gameStatusBean == null ? "" : gameStatusBean.getExperiment_variable();
                    if (ivFeedEntry != null) {
                        ivFeedEntry.setVisibility("open".equals(experiment_variable) ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    onError("解析失败");
                }
            }

            @Override
            public void onStart(com.parting_soul.http.net.disposables.Disposable d) {
            }

            @Override
            public void onError(String error) {
                LogUtils.e("MCABTestManager", error);
            }
        });

        // When KEY_BTN_RECIPE is true, the grid gets no layout manager or adapter and
        // mHotRecipeAdapter stays null. The null checks in showHotRecipeList and the hot-ad
        // listener allow for that.
        if (!SPManager.getInstance().getBoolean("KEY_BTN_RECIPE")) {
            initHotRecipeRecyclerView();
        }
    }

    private void initHotRecipeRecyclerView() {
        mHotRecipeLists = new ArrayList<>();
        // 5dp converted to pixels by screen density, e.g. 15 px at density 3.
        final int dp5 = (int) (5 * getResources().getDisplayMetrics().density);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
        mRvHotRecipe.setLayoutManager(linearLayoutManager);
        mRvHotRecipe.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The side is chosen by adapter position mod 2, which counts the title header too:
                // even positions get 5dp on the left, odd ones 5dp on the right.
                int itemPosition = parent.getChildAdapterPosition(view) % 2;
                outRect.left = itemPosition == 0 ? dp5 : 0;
                outRect.right = itemPosition != 0 ? dp5 : 0;
            }
        });
        mHotRecipeAdapter = new HotMultiItemQuickAdapter<>(activity, mHotRecipeLists);
        mRvHotRecipe.setAdapter(mHotRecipeAdapter);

        View headerTitle = View.inflate(activity, R.layout.header_home_title, null);
        TextView title = headerTitle.findViewById(R.id.tv_title);
        title.setText(R.string.hot_recipe);
        // The cast requires the title to sit in a LinearLayout; its outer margins are zeroed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        title.setLayoutParams(layoutParams);
        TextView tvLookMore = headerTitle.findViewById(R.id.tv_look_more);
        tvLookMore.setVisibility(View.VISIBLE);
        tvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackHelper.track(getContext(), "home_hot_menu_look_all_click_count");
                RecipeRecommendListActivity.start(activity, "latest");
            }
        });
        mHotRecipeAdapter.addHeaderView(headerTitle);
        mHotRecipeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                try {
                    // getItem takes the position handed to the listener. The empty catch turns any
                    // lookup error into an ignored tap.
                    AdItemBean<RecommendRecipeListBean.ListBean> bean = mHotRecipeAdapter.getItem(position);
                    if (null != bean && null != bean.getItem()) {
                        RecommendRecipeListBean.ListBean listBean = bean.getItem();
                        Map<String, String> params = new HashMap<>();
                        params.put("name", listBean.getName());
                        TrackHelper.track("home_hot_menu_any_click_count", params);
                        RecipeDetailActivity.start(activity, listBean.getId(), "首页推荐");
                    }
                } catch (Exception e) {

                }
            }
        });
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    // Recipes (type 0) take one of the two columns. The header (negative data
                    // position), the ad entry and any lookup failure take the full width. E.g.
                    // with one header: position 0 is the title (span 2), positions 1 and 2 are two
                    // recipes side by side, and position 3 is the ad at list index 2 (span 2).
                    int dataPosition = position - mHotRecipeAdapter.getHeaderLayoutCount();
                    AdItemBean<RecommendRecipeListBean.ListBean> bean = null;
                    if (dataPosition >= 0) {
                        bean = mHotRecipeAdapter.getItem(dataPosition);
                    }
                    if (null != bean && bean.getItemType() == 0) {
                        return 1;
                    }
                } catch (Exception e) {
                }
                return 2;
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        TextView tvTime = tvUpdateTime;
        TextView tvOnly = tvSupportOnlyAd;
        // The debug line: the ad platform the ads are pinned to (tap to choose) and the app's
        // update time (tap to set the ad SDK's time tag).
        tvOnly.setText("广告定向：" + (TextUtils.isEmpty(ADSuyiADManager.ADPlatform) ? "全部" : ADSuyiADManager.ADPlatform));
        tvOnly.setOnClickListener(new PlatformChooserClickListener(this));
        try {
            // lastUpdateTime is in milliseconds since the epoch and is formatted as yyyy-MM-dd
            // HH:mm. If the package lookup fails, the label keeps its layout text.
            long updateTime = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).lastUpdateTime;
            tvTime.setText("更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(updateTime)));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        tvTime.setOnClickListener(new SpTagClickListener(this));

        // Results delivered through HomePageDataManager go to the same show methods as direct
        // requests. A failure there triggers the fragment's own request instead.
        HomePageDataManager.getInstance().setHotRecipeListListener(new HomePageDataManager.HotRecipeListListener() {

            @Override
            public void onSuccess(List<RecommendRecipeListBean.ListBean> response) {
                showHotRecipeList(response);
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                getHotRecipeList();
            }
        });
        HomePageDataManager.getInstance().setAlbumListListener(new HomePageDataManager.AlbumListListener() {
            @Override
            public void onSuccess(List<HomeDataResponse.ListBean> response) {
                showAlbumList(response);
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                getAlbumList(null);
            }
        });
        loadSuspensionAd();
    }

    /**
     * A null lastId requests the first page; otherwise the request is for the page after that
     * album id. A state other than 0 or a null list goes to onFailed with the server message,
     * which toasts it and ends the current refresh or load-more as failed.
     */
    private void getAlbumList(String lastId) {
        HomeApi.getHomeData(lastId, new BaseSubscriber<HomeDataResponse>(this, 0) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(HomeDataResponse response) {
                if ("0".equals(response.getState()) && null != response.getList()) {
                    showAlbumList(response.getList());
                } else {
                    onFailed(-1, response.getMessage());
                }
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                ToastUtil.toast(resultMsg);
                mSmartRefreshLayout.finish(mLoadType, false, false);
            }
        });
    }

    private void getHotRecipeList() {
        // Asks for 4 hot recipes. Success needs state 0 and non-null data; anything else toasts
        // the message and ends the current refresh or load-more as failed.
        HomeApi.getHotRecipe(4, new BaseSubscriber<RecommendRecipeListBean>(this, 0) {
            @Override
            public void onSuccess(RecommendRecipeListBean response) {
                if ("0".equals(response.getState()) && null != response.getData()) {
                    showHotRecipeList(response.getData());
                } else {
                    onFailed(-1, response.getMessage());
                }
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                ToastUtil.toast(resultMsg);
                mSmartRefreshLayout.finish(mLoadType, false, false);
            }
        });
    }

    private void showHotRecipeList(List<RecommendRecipeListBean.ListBean> data) {
        if (mLoadType == 0) {
            mHotRecipeLists.clear();
        }
        if (null != data) {
            // Longer results are cut to their first four, e.g. 6 recipes keep items 0 to 3. The
            // grid is then rebuilt from scratch, never appended to.
            if (data.size() > 4) {
                data = data.subList(0, 4);
            }
            mHotRecipeLists.clear();
            for (int i = 0; i < data.size(); i++) {
                AdItemBean<RecommendRecipeListBean.ListBean> itemBean = new AdItemBean<>(data.get(i));
                mHotRecipeLists.add(itemBean);
            }
            if (null != mHotRecipeAdapter) {
                mHotRecipeAdapter.notifyDataSetChanged();
            }
            // The hot ad is requested only for two or more recipes: onAdReceive inserts at index
            // 2, which needs at least two entries already in the list.
            if (data.size() > 1) {
                if (null != adSuyiHotNativeAd) {
                    adSuyiHotNativeAd.setCloseAdFreeDuration(30 * 60);
                    adSuyiHotNativeAd.loadAd("YOUR_HOME_HOT_NATIVE_POS_ID");
                }
            }

        } else {
            // With null data the list stays as it was, emptied first on a refresh, and is only
            // redrawn.
            if (null != mHotRecipeAdapter) {
                mHotRecipeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showAlbumList(List<HomeDataResponse.ListBean> data) {
        // A null or empty page changes nothing; it ends the refresh or load-more with no more data.
        if (null != data && !data.isEmpty()) {
            // A refresh empties the list and redraws at once, before the new page is appended.
            if (mLoadType == 0) {
                mHomeDataLists.clear();
                if (null != mAlbumAdapter) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
            mTempHomeDataLists.clear();
            for (int i = 0; i < data.size(); i++) {
                AdItemBean<HomeDataResponse.ListBean> homeDataResponse = new AdItemBean<>(data.get(i));
                mTempHomeDataLists.add(homeDataResponse);
            }
            // The page goes after existing entries, so on load-more the new albums follow the
            // previous page and its ads.
            mHomeDataLists.addAll(mTempHomeDataLists);
            // With at least AD_INTERVAL albums and ads enabled, 2 ads are requested. The redraw
            // and the end of the refresh or load-more then happen in the ad listener (onAdReceive,
            // onAdFailed or onRenderFailed) instead of here.
            if (data.size() >= AD_INTERVAL && ADSuyiADManager.isShowAd()) {
                if (null != adSuyiNativeAd) {
                    adSuyiNativeAd.setCloseAdFreeDuration(30 * 60);
                    adSuyiNativeAd.loadAd("YOUR_HOME_NATIVE_POS_ID", 2);
                }
            } else {
                // With ads off or a short page, the redraw and the finish happen here instead.
                if (null != mAlbumAdapter) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
                if (mSmartRefreshLayout == null) return;
                mSmartRefreshLayout.finish(mLoadType, true, mHomeDataLists.isEmpty());
            }
        } else if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finish(mLoadType, true, true);
        }
    }


    @Override
    public void onDestroyView() {
        // Both ad loaders and the album adapter are released and nulled; the null checks in the
        // show methods and ad callbacks rely on that.
        if (null != adSuyiNativeAd) {
            adSuyiNativeAd.release();
            adSuyiNativeAd = null;
        }
        if (null != adSuyiHotNativeAd) {
            adSuyiHotNativeAd.release();
            adSuyiHotNativeAd = null;
        }
        if (null != mAlbumAdapter) {
            mAlbumAdapter.release();
            mAlbumAdapter = null;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    private void initHotNativeAd() {
        adSuyiHotNativeAd = new ADSuyiNativeAd(this);
        // Ad width is the screen width minus 15dp, e.g. 1080 px at density 3 gives 1080 - 45 =
        // 1035 px. The platform filter is read once, here, from ADSuyiADManager.ADPlatform.
        int size = getResources().getDisplayMetrics().widthPixels - ADSuyiDisplayUtil.dp2px(15);
        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(size, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(size))
                .nativeAdPlayWithMute(true)
                .build();
        adSuyiHotNativeAd.setLocalExtraParams(localExtraParams);
        adSuyiHotNativeAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        adSuyiHotNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adsNativeAdInfo, ADSuyiError adError) {
                if (null != mHotRecipeAdapter) {
                    mHotRecipeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRenderSuccess(ADSuyiNativeAdInfo adsNativeAdInfo) {

            }

            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                if (!list.isEmpty()) {
                    // Only the first returned ad is used. It goes in at index 2, after the first
                    // row of two recipes.
                    mHotRecipeLists.add(2, new AdItemBean<RecommendRecipeListBean.ListBean>(list.get(0)));
                    if (null != mHotRecipeAdapter) {
                        mHotRecipeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAdFailed(ADSuyiError adError) {
                if (adError != null) {
                    Log.i("JCC", "onAdFailed----->" + adError.toString());
                }
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adsNativeAdInfo) {

            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adsNativeAdInfo) {

            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adsNativeAdInfo) {
                // The closed ad is found by identity, released and removed. The break right after
                // removal keeps the for-each iterator from running on the changed list.
                for (AdItemBean item : mHotRecipeLists) {
                    if (item.getNativeAdInfo() == adsNativeAdInfo) {
                        adsNativeAdInfo.release();
                        mHotRecipeLists.remove(item);
                        break;
                    }
                }
                if (null != mHotRecipeAdapter) {
                    mHotRecipeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initNativeAd() {
        adSuyiNativeAd = new ADSuyiNativeAd(this);
        // Same width rule as the hot ad: screen width minus 15dp, muted playback, platform filter
        // read once here.
        int size = getResources().getDisplayMetrics().widthPixels - ADSuyiDisplayUtil.dp2px(15);
        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(size, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(size))
                .nativeAdPlayWithMute(true)
                .build();
        adSuyiNativeAd.setLocalExtraParams(localExtraParams);
        adSuyiNativeAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adsNativeAdInfo, ADSuyiError adError) {
                if (null != mAlbumAdapter) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
                // A render failure still redraws and ends the refresh or load-more that
                // showAlbumList left open.
                mSmartRefreshLayout.finish(mLoadType, true, mHomeDataLists.isEmpty());
            }

            @Override
            public void onRenderSuccess(ADSuyiNativeAdInfo adsNativeAdInfo) {

            }

            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {

                        // Ads go near the end of the page just appended: the first at size - 8,
                        // the next at size - 2 of the list as it grows. E.g. with 10 albums, ad 1
                        // lands at index 2 (size becomes 11) and ad 2 at index 9.
                        int index = i == 0 ? mHomeDataLists.size() - 8 : mHomeDataLists.size() - 2;
                        mHomeDataLists.add(index, new AdItemBean<>(list.get(i)));
                    }
                    if (null != mAlbumAdapter) {
                        mAlbumAdapter.notifyDataSetChanged();
                    }
                }
                // The pending refresh or load-more is closed here even when no ad came back.
                mSmartRefreshLayout.finish(mLoadType, true, mHomeDataLists.isEmpty());
            }

            @Override
            public void onAdFailed(ADSuyiError adError) {
                if (adError != null) {
                    Log.i("JCC", "onAdFailed----->" + adError.toString());
                }
                if (null != mAlbumAdapter) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
                mSmartRefreshLayout.finish(mLoadType, true, mHomeDataLists.isEmpty());
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adsNativeAdInfo) {

            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adsNativeAdInfo) {

            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adsNativeAdInfo) {
                // Same identity lookup, release and early break as the hot ad's onAdClose.
                for (AdItemBean item : mHomeDataLists) {
                    if (item.getNativeAdInfo() == adsNativeAdInfo) {
                        adsNativeAdInfo.release();
                        mHomeDataLists.remove(item);
                        break;
                    }
                }
                if (null != mAlbumAdapter) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideAdCloseBtn(HideAdCloseBtnEvent event) {
        Log.d("ADSuyi_Hide_btn", "onHideAdCloseBtn: 隐藏所有关闭按钮");
        if (null != mAlbumAdapter) {
            mAlbumAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHindAd(HideAdEvent event) {
        // Entries that wrap a native ad are collected first and removed afterwards, so the list is
        // not changed while it is being iterated.
        List<AdItemBean<HomeDataResponse.ListBean>> removeLists = new ArrayList<>();
        for (AdItemBean<HomeDataResponse.ListBean> data : mHomeDataLists) {
            if (data.getNativeAdInfo() != null) {
                removeLists.add(data);
            }
        }
        mHomeDataLists.removeAll(removeLists);

        if (null != mAlbumAdapter) {
            mAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The floating ad. It is nulled after its own close or in onDestroy, and the resume, pause and
     * destroy checks rely on that.
     */
    private SuspendAd mSuspensionAd;

    public void loadSuspensionAd() {
        // Shows the container and builds a new SuspendAd inside it. On close, the container is
        // emptied and the ad released and nulled, so onResume and onPause skip it afterwards.
        flSuspensionAd.setVisibility(View.VISIBLE);
        mSuspensionAd = new SuspendAd(getActivity(), flSuspensionAd);
        mSuspensionAd.setLogoSize(34, 12); // 广告Logo的大小
        mSuspensionAd.setCloseSize(15, 15); // 广告关闭按钮的大小
        mSuspensionAd.setListener(new SuspendAdListener() {
            @Override
            public void onAdReceive(SuspendAdInfo adInfo) {

            }

            @Override
            public void onAdFailed(int code, String message) {

            }

            @Override
            public void onAdExpose(SuspendAdInfo adInfo) {

            }

            @Override
            public void onAdClick(SuspendAdInfo adInfo) {

            }

            @Override
            public void onAdClose(SuspendAdInfo adInfo) {

                ADSuyiLogUtil.d("悬浮广告被关闭");
                if (flSuspensionAd != null) {
                    flSuspensionAd.removeAllViews();
                }
                if (mSuspensionAd != null) {
                    mSuspensionAd.release();
                    mSuspensionAd = null;
                }
            }
        });

        mSuspensionAd.loadAd("YOUR_HOME_SUSPENSION_POS_ID");
    }

    /**
     * Called from the scroll listener; a negative value such as -58dp moves part of the ad past
     * the right edge.
     */
    public void setRlSuspensionAdRightMargin(int rightMargin) {
        if (flSuspensionAd != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flSuspensionAd.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            flSuspensionAd.setLayoutParams(layoutParams);
        }
    }

    public void setRlSuspensionAdAlpha(float alpha) {
        if (flSuspensionAd != null) {
            flSuspensionAd.setAlpha(alpha);
        }
    }

    /**
     * Previous scroll state. onScrollStateChanged compares against it so that only the change from
     * idle to moving shifts and fades the ad.
     */
    private int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onResume() {
        super.onResume();
        // The floating ad is resumed and paused along with the fragment.
        if (mSuspensionAd != null) {
            mSuspensionAd.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSuspensionAd != null) {
            mSuspensionAd.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The floating ad is not released in onDestroyView; it is released here unless its own
        // close already did so.
        if (mSuspensionAd != null) {
            mSuspensionAd.release();
            mSuspensionAd = null;
        }
    }
}

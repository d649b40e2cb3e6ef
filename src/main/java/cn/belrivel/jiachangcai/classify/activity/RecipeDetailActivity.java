/*
 * Shows a recipe and its related recipes as swipeable pages in a ViewPager. The view setup reads
 * the recipe id and logs an open event, the listener setup registers with EventBus, and the data
 * setup requests related recipes, which showRecipes turns into one RecipeDetailFragment per recipe
 * with the requested one first. Once the pages exist, the activity posts a TranslationEvent to
 * itself that plays a one-time sideways nudge, remembered in shared preferences. A back press
 * first goes to the video player and may then show a one-time collection hint dialog. Page swipes
 * raise a counter shared through the application class that can trigger one interstitial ad.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.ad.InterstitialAdHelper;
import cn.belrivel.jiachangcai.classify.bean.RelatedRecipe;
import cn.belrivel.jiachangcai.classify.bean.TranslationEvent;
import cn.belrivel.jiachangcai.classify.fragment.RecipeDetailFragment;
import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;
import cn.belrivel.jiachangcai.support.track.TrackHelper;
import cn.belrivel.jiachangcai.support.widget.dialog.CollectionHintDialog;
import cn.ellarex.util.SPUtil;
import cn.jzvd.JZVideoPlayer;

import com.welnotix.base.base.BaseStatusActivity;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.ScreenUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 菜谱详情
 */
public class RecipeDetailActivity extends BaseStatusActivity {
    public static final String EXTRA_RECIPE_ID = "extra_recipe_id";
    /**
     * Preferences key handed to the collect interstitial helper built in initData.
     */
    private static final String SP_DETAIL_COLLECT_INTERSTITIAL = "detailCollectInterstitial";
    private static final String EXTRA_FROM = "extra_from";
    /**
     * Preferences key that remembers the swipe-hint animation has already played, so it survives
     * restarts.
     */
    private static final String HAS_SHOW_RECIPE_DETAIL_TRANSLATION = "HAS_SHOW_RECIPE_DETAIL_TRANSLATION";
    private static final String EXTRA_FROM_SEARCH = "extra_from_search";

    private String mRecipeId;
    /**
     * Pages in display order: index 0 is the requested recipe, followed by related recipes. The
     * adapter and the back-press check both read this list.
     */
    private List<RecipeDetailFragment> fragmentList = new ArrayList<>();
    private CollectionHintDialog collectionHintDialog;
    ViewPager viewPager;
    private boolean isFromSearch;
    private InterstitialAdHelper collectInterstitialAdHelper;
    private ValueAnimator mTranslationAnimator;
    /**
     * In-memory copy of the preference flag, loaded in initData and set before the animation
     * starts so it plays only once.
     */
    private boolean hasShowRecipeDetailTranslation;

    @Override
    protected int contentView() {
        return R.layout.activity_recipe_detail;
    }

    public static void start(Context context, String recipeId, String from) {
        start(context, recipeId, from, false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context. isFromSearch chooses the
     * tracking event names and which one-time collection hint flag applies.
     */
    public static void start(Context context, String recipeId, String from, boolean isFromSearch) {
        Intent intent = new Intent(context, RecipeDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_RECIPE_ID, recipeId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_FROM_SEARCH, isFromSearch);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Logs an open event tagged with the caller's "from" value, which is null when the extra
        // is absent.
        Map<String, String> params = new HashMap<>(1);
        params.put("from", getIntent().getStringExtra(EXTRA_FROM));
        TrackHelper.track("any_menu_detail_open_count", params);
        viewPager = findViewById(R.id.viewPager);
        mRecipeId = getIntent().getStringExtra(EXTRA_RECIPE_ID);
    }

    @Override
    protected void initListener() {
        // Paired with unregister in onDestroy; onViewPagerTranslation needs this registration to
        // receive the event posted by showRecipes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Builds the collection interstitial helper using this activity's lifecycle and its own
        // preferences key.
        collectInterstitialAdHelper = new InterstitialAdHelper.Builder()
                .activity(this)
                .lifecycle(getLifecycle())
                .adPosition("YOUR_COLLECT_INTERSTITIAL_AD_POSITION_ID")
                .spKey(SP_DETAIL_COLLECT_INTERSTITIAL)
                .build();

        isFromSearch = getIntent().getBooleanExtra(EXTRA_FROM_SEARCH, false);
        // Read before the request, so the flag is set by the time showRecipes posts the
        // translation event.
        hasShowRecipeDetailTranslation = SPUtil.getBoolean(HAS_SHOW_RECIPE_DETAIL_TRANSLATION);
        // Loading is shown on start. On success pages are always built, even with no related
        // recipes, so the requested recipe still appears. On failure the empty state shows and no
        // pages are built.
        RecipeTypeApi.getRecipeRelatedList(mRecipeId, new BaseSubscriber<RelatedRecipe>(this) {

            @Override
            public void onStart(Disposable sub) {
                showLoading();
            }

            @Override
            public void onSuccess(RelatedRecipe relatedRecipe) {
                // A null response, a null list and an empty list all fall through to an empty
                // list, which gives a single page.
                if (relatedRecipe != null && relatedRecipe.getList() != null && !relatedRecipe.getList().isEmpty()) {
                    showRecipes(relatedRecipe.getList());
                } else {
                    showRecipes(new ArrayList<>());
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                showEmpty();
            }
        });

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, nothing else runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Showing the hint dialog consumes the back press; its "一般" and close buttons finish the
        // activity themselves.
        if (checkShowCollectionHintDialog()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the animator so its listener stops scrolling the pager after destroy.
        releaseTranslationAnimator();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPagerTranslation(TranslationEvent translationEvent) {
        // Only the event for this activity's own recipe counts, since other registered detail
        // activities receive it too. The flag blocks replay here and in later launches.
        if (TextUtils.equals(mRecipeId, translationEvent.getRecipeId()) && !hasShowRecipeDetailTranslation) {
            hasShowRecipeDetailTranslation = true;
            SPUtil.putBoolean(HAS_SHOW_RECIPE_DETAIL_TRANSLATION, true);
            releaseTranslationAnimator();
            // Scrolls from 0 out to a fifth of the first value returned by getAccurateScreenDpi
            // and back. If that value is 1080, the pager slides 216 px right and returns to 0 over
            // 1500 ms.
            mTranslationAnimator = ValueAnimator.ofInt(0, ScreenUtil.getAccurateScreenDpi(this)[0] / 5, 0);
            mTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator mTranslationAnimator) {
                    if (viewPager != null) {
                        int xOffset = (int) mTranslationAnimator.getAnimatedValue();
                        // setScrollX shifts the content without changing the current item, so the
                        // next page peeks in and then hides again.
                        viewPager.setScrollX(xOffset);
                    }
                }
            });
            mTranslationAnimator.setDuration(1500);
            mTranslationAnimator.start();
        }
    }

    private void releaseTranslationAnimator(){
        if (mTranslationAnimator != null) {
            mTranslationAnimator.cancel();
            mTranslationAnimator = null;
        }
    }

    /**
     * The second newInstance argument is true only for the last page. With no related recipes, the
     * requested page gets true. With three related recipes, the flags run false, false, false,
     * true across four pages.
     */
    private void showRecipes(@NonNull List<RelatedRecipe.RecipeBean> relateIds) {
        this.fragmentList.clear();
        fragmentList.add(RecipeDetailFragment.newInstance(mRecipeId, relateIds.isEmpty()));
        for (int i = 0; i < relateIds.size(); i++) {
            String id = relateIds.get(i).getId();
            RecipeDetailFragment detailFragment = RecipeDetailFragment.newInstance(id, i == (relateIds.size() - 1));
            fragmentList.add(detailFragment);
        }
        // The adapter reads fragmentList live, so the list is filled before the adapter is set.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Every page selection, in either direction, raises a counter that lives on the
        // application class, so the count carries over between detail activities. From the third
        // selection on it calls loadInterstitialAd, which loads at most once per activity.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HomeCookApplication.detailScrollPage++;
                if (HomeCookApplication.detailScrollPage>=3) {
                    loadInterstitialAd();
                }
            }
        });
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        dismissLoading();
        // The list always holds at least the requested recipe here, so the event is always posted,
        // and this activity receives it.
        if (fragmentList != null && fragmentList.size() > 0) {
            EventBus.getDefault().post(new TranslationEvent(mRecipeId));
        }
    }

    /**
     * Returns true only when a dialog was shown. This happens when the current page has reported a
     * read, its recipe is not collected, and the matching one-time flag is still unset. When the
     * search hint has already been shown, a search visit falls back to the other-source flag.
     */
    private boolean checkShowCollectionHintDialog() {
        if (viewPager == null) {
            return false;
        }
        int position = viewPager.getCurrentItem();
        if (fragmentList != null && position >= 0 && position < fragmentList.size()) {
            RecipeDetailFragment detailFragment = fragmentList.get(position);
            boolean showDialog = detailFragment.isReportRead() && !detailFragment.isCollected();
            if (showDialog) {
                if (isFromSearch && !UserManager.getInstance().isFromSearchCollectionHinted()) {
                    UserManager.getInstance().setFromSearchCollectionHinted(true);
                    showCollectionHintDialog(detailFragment);
                    return true;
                } else if (!UserManager.getInstance().isFromOtherCollectionHinted()) {
                    UserManager.getInstance().setFromOtherCollectionHinted(true);
                    showCollectionHintDialog(detailFragment);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dismisses any earlier dialog so they never stack. "加入收藏" collects the recipe and leaves the
     * activity open, while the other two choices finish it.
     */
    private void showCollectionHintDialog(RecipeDetailFragment detailFragment) {
        dismissCollectionHintDialog();
        collectionHintDialog = new CollectionHintDialog(this) {

            @Override
            protected void onUsefulClick() {
                if (detailFragment != null) {
                    detailFragment.cancelOrAddCollection(true);
                }
                trackCollectionHint("加入收藏");
            }

            @Override
            protected void onUnusefulClick() {
                trackCollectionHint("一般");
                finish();
            }

            @Override
            protected void onClose() {
                trackCollectionHint("退出");
                finish();
            }
        };
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width is the screen width minus 80 dp; for example, 1080 px at density 3 gives 840
        // px. Back and outside touches do not cancel the dialog.
        collectionHintDialog.width((int) (dm.widthPixels - dm.density * 80)).setCanceled(false).setCanceledOnTouchOutside(false);
        collectionHintDialog.show();
    }

    private void trackCollectionHint(String t) {
        Map<String, String> params = new HashMap<>();
        params.put("t", t);
        // The event name depends on the entry source, and "t" carries the label of the button
        // pressed.
        TrackHelper.track(isFromSearch ? "search_recipeal_detail_show_sc_alert_click" : "recipeal_detail_show_sc_alert_click", params);
    }

    private void dismissCollectionHintDialog() {
        if (collectionHintDialog != null) {
            collectionHintDialog.dismiss();
            collectionHintDialog = null;
        }
    }

    /**
     * Guard so each activity instance requests the interstitial only once.
     */
    private boolean isLoad;
    private void loadInterstitialAd() {
        if (isLoad) {
            return;
        }
        isLoad =true;
        ADSuyiInterstitialAd ADSuyiInterstitialAd = new ADSuyiInterstitialAd(this);
        Map<String, Object> extra = new HashMap<>();
        // The close view and a close time of 6 go in as native extras; video plays muted, and only
        // the platform set in ADSuyiADManager is used.
        extra.put("showCloseView", true);
        extra.put("closeTime", 6);
        ADSuyiInterstitialAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().setVideoWithMute(true).nativeExtraMap(extra).build());
        ADSuyiInterstitialAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        ADSuyiInterstitialAd.setListener(new ADSuyiInterstitialAdListener() {
            @Override
            public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {

            }

            @Override
            public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
                // The ad is shown as soon as it arrives; onAdReady does nothing.
                if (adInfo != null) {
                    adInfo.showInterstitial(RecipeDetailActivity.this);
                }
            }

            @Override
            public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {

            }

            @Override
            public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {

            }

            @Override
            public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {

            }

            @Override
            public void onAdFailed(ADSuyiError error) {

            }
        });
        ADSuyiInterstitialAd.loadAd("YOUR_DETAIL_INTERSTITIAL_AD_POSITION_ID");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkLoadCollectInterstitialAd(String productId) {
    }

}

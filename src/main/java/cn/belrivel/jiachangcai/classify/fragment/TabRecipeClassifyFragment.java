/*
 * Shows recipe categories in a four-column grid, where each category name spans a full row above
 * its tag cells. initData first renders any cached JSON from shared preferences and then requests
 * fresh data. A successful reply is cached again, flattened by processData into header and tag
 * rows, and shown by showRecipeTypeTagList. Pull-to-refresh repeats the request. When ads are on,
 * one banner is loaded into bannerContainer and placed in the third header row as that row is
 * bound.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;
import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeClassifyListActivity;
import cn.belrivel.jiachangcai.classify.bean.RecipeTagAdapterBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeTypeTagBean;
import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;
import cn.belrivel.jiachangcai.support.track.TrackHelper;
import cn.ellarex.ui.NewSearchActivityV2;
import cn.ellarex.util.SPUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.ImagesRecyclerView;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-菜谱分类
 */
public class TabRecipeClassifyFragment extends BaseFragment {

    /**
     * Header rows span all SPAN_NUM columns and tag rows take one, so four tags fill a line.
     */
    private static final int SPAN_NUM = 4;
    @BindView(R.id.mRv)
    ImagesRecyclerView mRv;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    private int mLoadType = 0; // 0 下拉刷新     1 上拉加载更多
    /**
     * Shared-preferences key for the last successful category list as JSON; it lets the grid
     * appear before the network reply.
     */
    private String KEY_CLASSIFY_DATA = "KEY_CLASSIFY_DATA";

    /**
     * Bound by the view binding to the search text view; opens the search screen.
     */
    @OnClick(R.id.mTvSearch)
    void onSearch(){
        NewSearchActivityV2.start(activity);
    }

    @Override
    protected int contentView() {
        return R.layout.frg_tab_recipe_classify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private BaseMultiItemQuickAdapter<RecipeTagAdapterBean, BaseViewHolder> mAdapter;
    private List<RecipeTagAdapterBean> mLists;

    /**
     * Both are created only when ads are shown; otherwise they stay null and no header gets a
     * banner.
     */
    private ADSuyiBannerAd adSuyiBannerAd;
    private FrameLayout bannerContainer;

    @Override
    public void onDestroyView() {
        // The banner is null when ads are off, so only a banner that was created is released.
        if (adSuyiBannerAd != null) {
            adSuyiBannerAd.release();
        }
        super.onDestroyView();
    }

    private void initRecyclerView() {
        initBannerAd(activity);

        mLists = new ArrayList<>();
        // Backed by mLists itself, so changes to mLists appear after notifyDataSetChanged.
        mAdapter = new BaseMultiItemQuickAdapter<RecipeTagAdapterBean, BaseViewHolder>(mLists) {
            {
                // 1 分类标签, 0 标题
                addItemType(1, R.layout.adapter_recipe_type_tag);
                addItemType(0, R.layout.adapter_recipe_type_title);
            }

            @Override
            protected void convert(BaseViewHolder helper, RecipeTagAdapterBean item) {
                int itemType = helper.getItemViewType();
                // For a header row, this header's position among all headers decides whether it
                // hosts the banner.
                if (itemType == 0) {
                    helper.setText(R.id.tvTitle, item.getTitle());
                    // 当前标题是第几个标题
                    int index = 0;
                    // 细分标题分类查找一个banner 放入去
                    List<RecipeTagAdapterBean> loopBeanList = mAdapter.getData();
                    // Counts headers up to and including item, matched by identity; for rows
                    // H,t,t,H,t,H the last H gives index 3. If item is not found, index ends as
                    // the total header count.
                    for (RecipeTagAdapterBean adapterBean : loopBeanList) {
                        if (adapterBean.getItemType() == 0) {
                            index++;
                        }
                        if (adapterBean == item) {
                            break;
                        }
                    }
                    FrameLayout adContainer = helper.getView(R.id.flContainer);
                    // 如果是第三个， 用作插入banner
                    if (index == 3 && bannerContainer != null) {
                        ADSuyiViewUtil.addAdViewToAdContainer(adContainer, bannerContainer);
                    } else {
                        adContainer.removeAllViews();
                    }

                } else if (itemType == 1) {
                    RecipeTypeTagBean.ListBeanX.ListBean tag = item.getBean();
                    ImageView imageView = helper.getView(R.id.iv_img);
                    GlideUtil.display(TabRecipeClassifyFragment.this, ImageUtil.getBelriVelImageUrl(tag.getImageid(), "!s4"), imageView);
                    helper.setText(R.id.tv_name, tag.getName());
                }
            }
        };
        // Headers take the whole row, so each category's tags start on a fresh line; a category
        // with 6 tags fills one row of 4 and one row of 2.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                RecipeTagAdapterBean recipeTagAdapterBean = mLists.get(position);
                if (recipeTagAdapterBean != null &&
                        recipeTagAdapterBean.getItemType() == 0) {
                    return SPAN_NUM;
                } else {
                    return 1;
                }
            }
        });
        mRv.setLayoutManager(new GridLayoutManager(activity, SPAN_NUM));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are ignored; only tag rows carry a category id to open.
                RecipeTagAdapterBean recipeTagAdapterBean = mLists.get(position);
                if (recipeTagAdapterBean.getItemType() == 1) {
                    RecipeTypeTagBean.ListBeanX.ListBean tag = recipeTagAdapterBean.getBean();
                    RecipeClassifyListActivity.start(activity, tag.getId(), tag.getName(), "底部Tab栏");
                    TrackHelper.typeTrack("class_category_click", tag.getName());
                }
            }
        });
    }

    private void initSmartRefreshLayout() {
        // Load-more is off, so pull-to-refresh is the only user action that re-requests;
        // onLoadMore only records the mode.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                // Resets the no-more-data state before the new request.
                refreshLayout.setNoMoreData(false);
                getRecipeTypeTagList();
            }
        });
    }

    @Override
    protected void initData() {
        // A cached list is shown at once so the grid is not blank while the request runs; the
        // request below follows in every case.
        String recipeClassifyJsonData = SPUtil.getString(KEY_CLASSIFY_DATA);
        if (!TextUtils.isEmpty(recipeClassifyJsonData)) {
            try {
                // Parses the JSON that onSuccess stored back into the category list.
                List<RecipeTypeTagBean.ListBeanX> recipeTypeList = JSON.parseObject(recipeClassifyJsonData, new TypeReference<List<RecipeTypeTagBean.ListBeanX>>() {
                });

                if (recipeTypeList != null && recipeTypeList.size() > 0) {
                    showRecipeTypeTagList(processData(recipeTypeList));
                }
            } catch (Exception e) {
                // 缓存数据解析失败时忽略
            }

        }
        getRecipeTypeTagList();
    }

    // 将数据做重新分析
    private List<RecipeTagAdapterBean> processData(List<RecipeTypeTagBean.ListBeanX> list) {
        // Flattens categories into rows: one header (type 0), then its tags (type 1). A category
        // with a null or empty tag list adds no rows, not even its header; [A:{x,y}, B:{}] gives
        // H(A), x, y.
        List<RecipeTagAdapterBean> mDatas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RecipeTypeTagBean.ListBeanX bean = list.get(i);
            List<RecipeTypeTagBean.ListBeanX.ListBean> listBean = bean.getList();
            if (listBean != null && listBean.size() > 0) {
                mDatas.add(
                        new RecipeTagAdapterBean(0, bean.getName())
                );
                for (int j = 0; j < listBean.size(); j++) {
                    RecipeTypeTagBean.ListBeanX.ListBean child = listBean.get(j);
                    mDatas.add(new RecipeTagAdapterBean(1, child));
                }
            }
        }
        return mDatas;
    }

    private void getRecipeTypeTagList() {
        // onStart adds each subscription to the fragment's disposable collection.
        RecipeTypeApi.getRecipeTypeTag(new BaseSubscriber<RecipeTypeTagBean>(this) {

            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(RecipeTypeTagBean bean) {
                // Only state "200" with a non-null list counts as success; the list is cached
                // before it is shown, so a later initData can display it at once.
                if ("200".equals(bean.getState()) && bean.getList() != null) {
                    String json = JSON.toJSONString(bean.getList());
                    SPUtil.putString(KEY_CLASSIFY_DATA, json);
                    showRecipeTypeTagList(processData(bean.getList()));
                } else {
                    // Any other reply goes through onFailed, which shows the server message and
                    // ends the refresh as failed.
                    onFailed(-1, bean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.toast(msg);
                // Rows already on screen, including cached ones, stay in place after a failure.
                mSmartRefreshLayout.finish(mLoadType, false, false);
            }
        });
    }

    private void showRecipeTypeTagList(List<RecipeTagAdapterBean> list) {
        // mLoadType starts at 0 and only onLoadMore changes it, so the fresh reply after the
        // cached one replaces those rows instead of appending to them.
        if (mLoadType == 0) {
            mLists.clear();
        }
        mLists.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Passes whether the new batch is empty as the layout's no-more-data flag.
        mSmartRefreshLayout.finish(mLoadType, true, list.size() == 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    private void initBannerAd(@NonNull Activity activity) {
        // Skipped entirely when ads are off, which leaves adSuyiBannerAd and bannerContainer null.
        if (ADSuyiADManager.isShowAd()) {
            // A standalone container holds the banner so it can later be moved into whichever
            // header row is third.
            bannerContainer = new FrameLayout(activity);
            adSuyiBannerAd = new ADSuyiBannerAd(activity, bannerContainer);
            adSuyiBannerAd.setListener(new ADSuyiBannerAdListener() {
                @Override
                public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                }

                @Override
                public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                }

                @Override
                public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                }

                @Override
                public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                    // Hides the shared container, so the third header shows no banner after a
                    // close.
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(ADSuyiError adSuyiError) {
                    if (adSuyiError != null) {
                        Log.i("JCC", "onAdFailed----->" + adSuyiError.toString());
                    }
                    // A failed load also hides the container, leaving the third header without an
                    // ad.
                    bannerContainer.setVisibility(View.GONE);
                }
            });
            adSuyiBannerAd.loadAd("YOUR_BANNER_AD_ID");
        }
    }
}

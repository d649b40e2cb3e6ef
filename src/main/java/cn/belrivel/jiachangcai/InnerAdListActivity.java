/*
 * Shows a scrolling list with one native express ad per position id that the server config
 * returns. onCreate sets up the RecyclerView, then getData fetches the ids, rebuilds adItemList
 * and starts loading. Each item's ad is requested once, after the ad SDK is initialised if it is
 * not already. The ad listener callbacks change the item's status and ask the adapter to rebind
 * only that row. The adapter reads the same list instance the activity fills. Its holder shows
 * either the received ad view or a placeholder. onDestroy releases every ad the activity created.
 */
package cn.belrivel.jiachangcai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.home.model.bean.InnerAdScenarioBean;
import cn.belrivel.jiachangcai.support.api.HomeApi;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.listener.InitListener;
import com.welnotix.base.http.BaseSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InnerAdListActivity extends AppCompatActivity {

    /**
     * Row states: only a SUCCESS item with both an ad info and a view shows the ad; LOADING and
     * FAILED rows both show the placeholder.
     */
    private static final int STATUS_LOADING = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILED = 2;

    private AdListAdapter adListAdapter;
    /**
     * Passed by reference to the adapter, so changing this list and then notifying is how rows
     * appear or change; callback positions also index into it.
     */
    private final List<InnerAdItem> adItemList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_ad_list);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Releases each created ad and drops the view references before the activity is torn down.
        for (InnerAdItem item : adItemList) {
            if (item.nativeAd != null) {
                item.nativeAd.release();
                item.nativeAd = null;
            }
            item.nativeAdInfo = null;
            item.adView = null;
        }
        super.onDestroy();
    }

    /**
     * 加载页面配置
     */
    private void getData() {
        HomeApi.getAdIncentiveScenario(new BaseSubscriber<InnerAdScenarioBean>(this) {
            @Override
            public void onSuccess(InnerAdScenarioBean bean) {
                adItemList.clear();
                // A null bean is treated as an empty id list, which leaves the list with zero
                // rows.
                List<String> posIds = bean != null ? bean.getData() : Collections.emptyList();
                fillWithPosIds(posIds);
                adListAdapter.notifyDataSetChanged();
                // Loading starts only after the list is filled, because startLoadAllAd iterates
                // the current items.
                startLoadAllAd();
            }

            @Override
            public void onFailed(int code, String msg) {
                adItemList.clear();
                adListAdapter.notifyDataSetChanged();
                // The list is empty here, so this call can initialise the SDK but has no item to
                // load.
                startLoadAllAd();
                Toast.makeText(
                        InnerAdListActivity.this,
                        TextUtils.isEmpty(msg) ? "接口失败" : msg,
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    /**
     * 将页面广告位填充到列表中
     */
    private void fillWithPosIds(List<String> posIds) {
        // Empty ids are skipped and duplicates are kept; for example ["a", "", "a"] gives two
        // rows, and each row sends its own request.
        if (posIds == null || posIds.isEmpty()) {
            return;
        }
        for (String posId : posIds) {
            if (!TextUtils.isEmpty(posId)) {
                adItemList.add(new InnerAdItem(posId));
            }
        }
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.ivBack);
        RecyclerView recyclerView = findViewById(R.id.rl_innerpage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list, not a copy.
        adListAdapter = new AdListAdapter(adItemList);
        recyclerView.setAdapter(adListAdapter);
        ivBack.setOnClickListener(v -> finish());
    }

    private void startLoadAllAd() {
        // Until init succeeds, loading waits for onInitFinished; if init fails, no request is made
        // and every row keeps its placeholder.
        if (!CalrizoSDK.getInstance().isInitSuccess) {
            CalrizoInitConfig initConfig = new CalrizoInitConfig.Builder()
                    .debug(false)
                    .appId("YOUR_CALRIZO_APP_ID")
                    .build();
            CalrizoSDK.getInstance().init(this, initConfig, new InitListener() {
                @Override
                public void onInitFinished() {
                    for (int i = 0; i < adItemList.size(); i++) {
                        loadAdForItem(i, adItemList.get(i));
                    }
                }

                @Override
                public void onInitFailed(int errCode, String message) {
                }
            });
        } else {
            for (int i = 0; i < adItemList.size(); i++) {
                loadAdForItem(i, adItemList.get(i));
            }
        }
    }

    private void loadAdForItem(int position, InnerAdItem adItem) {
        // Guards against a second request for the same item if startLoadAllAd runs again.
        if (adItem.hasRequested) {
            return;
        }
        adItem.hasRequested = true;
        adItem.status = STATUS_LOADING;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The ad is sized to the full screen width in pixels, with a height of 0 passed to AdSize.
        NativeExpressAd nativeAd = new NativeExpressAd(this, new AdSize(screenWidth, 0));
        nativeAd.setMute(true);
        nativeAd.setListener(new NativeExpressAdListener() {
            @Override
            public void onRenderFailed(NativeExpressAdInfo adInfo, int code, String msg) {
                adItem.status = STATUS_FAILED;
                // The position is captured at request time, and notifyItemChangedSafe drops it if
                // the list has since shrunk.
                notifyItemChangedSafe(position);
            }

            @Override
            public void onAdReceive(List<NativeExpressAdInfo> adInfoList) {
                if (adInfoList == null || adInfoList.isEmpty()) {
                    adItem.status = STATUS_FAILED;
                    notifyItemChangedSafe(position);
                    return;
                }
                // Only the first ad in the returned list is used.
                adItem.nativeAdInfo = adInfoList.get(0);
                adItem.adView = adItem.nativeAdInfo.getNativeExpressAdView();
                adItem.status = STATUS_SUCCESS;
                notifyItemChangedSafe(position);
            }

            @Override
            public void onAdClose(NativeExpressAdInfo adInfo) {
                // A closed ad goes back to the placeholder. hasRequested stays true, so this row
                // is never requested again, and hasRendered is reset.
                adItem.status = STATUS_FAILED;
                adItem.nativeAdInfo = null;
                adItem.adView = null;
                adItem.hasRendered = false;
                notifyItemChangedSafe(position);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                adItem.status = STATUS_FAILED;
                notifyItemChangedSafe(position);
            }

            @Override
            public void onAdClick(NativeExpressAdInfo adInfo) {
            }

            @Override
            public void onAdExpose(NativeExpressAdInfo adInfo) {
            }
        });
        // Stored before loadAd so that onDestroy can release the ad even if loading throws.
        adItem.nativeAd = nativeAd;
        try {
            // Any Throwable from the SDK marks the row failed instead of crashing the screen.
            nativeAd.loadAd(adItem.posId);
        } catch (Throwable e) {
            adItem.status = STATUS_FAILED;
            notifyItemChangedSafe(position);
        }
    }

    private void notifyItemChangedSafe(int position) {
        // Ignores positions outside the current list and calls made before the adapter exists.
        if (position < 0 || position >= adItemList.size() || adListAdapter == null) {
            return;
        }
        adListAdapter.notifyItemChanged(position);
    }

    class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.Holder> {

        private final List<InnerAdItem> list;

        AdListAdapter(List<InnerAdItem> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_inner_ad_scene, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            private final FrameLayout adContainer;
            private final View placeholder;

            Holder(@NonNull View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.fl_inner_ad_container);
                placeholder = itemView.findViewById(R.id.v_inner_ad_placeholder);
            }

            void bind(InnerAdItem adItem) {
                // Holders are recycled, so the container must be emptied, or another row's ad
                // would stay visible.
                adContainer.removeAllViews();
                // If any piece is missing, the row shows the placeholder.
                if (adItem.status == STATUS_FAILED || adItem.nativeAdInfo == null || adItem.adView == null) {
                    placeholder.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    return;
                }
                placeholder.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                // After recycling, the ad view may still belong to an older holder's container; a
                // View can have only one parent, and addView would throw IllegalStateException.
                ViewParent parent = adItem.adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adItem.adView);
                }
                adContainer.addView(adItem.adView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                ));
                // render runs once per received ad; later binds only reattach the view that
                // already exists.
                if (!adItem.hasRendered) {
                    adItem.nativeAdInfo.render();
                    adItem.hasRendered = true;
                }
            }
        }
    }

    /**
     * Per-row state. It is changed by the ad callbacks on the activity side and read by the holder
     * when it binds.
     */
    private static class InnerAdItem {
        final String posId;
        NativeExpressAd nativeAd;
        NativeExpressAdInfo nativeAdInfo;
        View adView;
        boolean hasRequested;
        boolean hasRendered;
        int status = STATUS_LOADING;

        InnerAdItem(String posId) {
            this.posId = posId;
        }
    }
}

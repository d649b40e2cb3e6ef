/*
 * Each page is built from a recipe id in its arguments. initView sets up the step list, initData
 * fetches the detail, and showRecipe fills the title bar, top image, play button, steps and
 * collect state. A play tap swaps the image for the video player. A collect tap sends an add or
 * cancel request, and only its success updates the toggle. isReportRead and isCollected report
 * state to the host and stay false until a detail has been shown.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;
import cn.belrivel.jiachangcai.support.widget.AlphaNormalStatusTitleBar;
import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.CustomVideoView;
import com.welnotix.base.widget.ImageTextView;

import io.reactivex.disposables.Disposable;

/**
 * One recipe page of the detail pager: the image (or video), the steps and the collect toggle.
 */
public class RecipeDetailFragment extends BaseFragment {
    private static final String ARG_RECIPE_ID = "recipe_id";

    @BindView(R.id.recyclerView)
    RecyclerView mRvStep;
    @BindView(R.id.titleBar)
    AlphaNormalStatusTitleBar titleBar;
    @BindView(R.id.flImageTop)
    View mFlImageTop;
    @BindView(R.id.ivImage)
    ImageView mIvRecipeImage;
    @BindView(R.id.ivPlay)
    ImageView mIvPlayVideo;
    @BindView(R.id.itv_collected)
    ImageTextView mItvCollected;
    @BindView(R.id.mVideoView)
    CustomVideoView mCustomVideoView;

    private String mRecipeId;
    /**
     * Null until the detail arrives. The play and collect handlers do nothing while it is null.
     */
    private RecipeDetailBean.DataBean mRecipe;
    private boolean reportRead;
    /**
     * Mirrors the toggle shown. Only setCollected changes it, either from the loaded detail or
     * after a request succeeds.
     */
    private boolean collected;
    /**
     * The sum of all vertical scroll deltas of the step list since initView, that is, how far the
     * steps have scrolled.
     */
    private int mScrollY;
    private BaseQuickAdapter<RecipeDetailBean.StepsBean, BaseViewHolder> mStepAdapter;

    /** isLast marks the pager's last page; a page shows the same whether last or not. */
    public static RecipeDetailFragment newInstance(String recipeId, boolean isLast) {
        RecipeDetailFragment fragment = new RecipeDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RECIPE_ID, recipeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.frg_recipe_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments the id is null, and the detail request is sent with that null id.
        mRecipeId = getArguments() == null ? null : getArguments().getString(ARG_RECIPE_ID);
        mScrollY = 0;
        mStepAdapter = new BaseQuickAdapter<RecipeDetailBean.StepsBean, BaseViewHolder>(R.layout.adapter_recipe_step) {
            @Override
            protected void convert(BaseViewHolder helper, RecipeDetailBean.StepsBean item) {
                // Step numbers come from the adapter position, so the first step reads as step 1.
                helper.setText(R.id.tv_step, getString(R.string.detail_step_format, helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_desc, item.getContent());
                // The step image is shown only when the step has an image id.
                helper.setGone(R.id.iv_img, !TextUtils.isEmpty(item.getImageid()));
                GlideUtil.display(RecipeDetailFragment.this, ImageUtil.getBelriVelImageUrl(item.getImageid(), "!m7"), (ImageView) helper.getView(R.id.iv_img));
            }
        };
        mRvStep.setLayoutManager(new LinearLayoutManager(activity));
        mRvStep.setAdapter(mStepAdapter);
    }

    @Override
    protected void initListener() {
        // The steps scroll over the top image: the image moves up with them and the title bar
        // fades in until the image has gone.
        mRvStep.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
                // The image height is 0 before layout, and clamping it to 1 keeps the division
                // below from dividing by zero.
                int height = Math.max(1, mFlImageTop.getHeight());
                // Example: with an image 600 px tall and a scroll of 250, the image moves up 250
                // and alpha 0.42 is passed. At 900 the image stops at -600, while the alpha passed
                // is 1.5.
                mFlImageTop.setTranslationY(-Math.min(mScrollY, height));
                titleBar.setBgAlpha(mScrollY / (float) height);
            }
        });
    }

    @Override
    protected void initData() {
        RecipeTypeApi.getRecipeDetail(mRecipeId, new BaseSubscriber<RecipeDetailBean>(this) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(RecipeDetailBean bean) {
                // A response without data shows nothing, and mRecipe stays null.
                if (bean.getData() != null) {
                    showRecipe(bean.getData());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.toast(msg);
            }
        });
    }

    private void showRecipe(RecipeDetailBean.DataBean recipe) {
        mRecipe = recipe;
        // A shown recipe counts as read, which lets the screen offer the collection hint on back.
        reportRead = true;
        titleBar.setTitle(recipe.getName());
        GlideUtil.display(this, ImageUtil.getBelriVelImageUrl(recipe.getImageid(), "!m7"), mIvRecipeImage);
        // The play button follows the video URL, not hasVideo.
        mIvPlayVideo.setVisibility(TextUtils.isEmpty(recipe.getVideo()) ? View.GONE : View.VISIBLE);
        mStepAdapter.setNewData(recipe.getSteps());
        // The collected state comes from the server's answer for the logged-in user.
        setCollected(recipe.isCollected());
    }

    @OnClick(R.id.ivPlay)
    void onStartPlayVideo() {
        // Ignores taps made before the detail has loaded, or on a recipe without a video.
        if (mRecipe == null || TextUtils.isEmpty(mRecipe.getVideo())) {
            return;
        }
        mIvPlayVideo.setVisibility(View.GONE);
        mIvRecipeImage.setVisibility(View.GONE);
        mCustomVideoView.setVisibility(View.VISIBLE);
        mCustomVideoView.setUp(mRecipe.getVideo(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, mRecipe.getName());
        mCustomVideoView.startVideo();
    }

    @OnClick(R.id.itv_collected)
    void onCancelOrAddCollection() {
        // The tap asks for the opposite of the state currently shown.
        cancelOrAddCollection(!collected);
    }

    /**
     * Collects (true) or cancels the collection of this recipe. Without a login the login screen
     * opens instead, as after an expired session.
     */
    public void cancelOrAddCollection(boolean add) {
        // checkLogin deals with the not-logged-in case itself, and nothing is sent then.
        if (mRecipe == null || !UserManager.getInstance().checkLogin(activity)) {
            return;
        }
        // The 0 passed to the subscriber is the success state these collection endpoints answer
        // with.
        BaseSubscriber<BaseResponse> subscriber = new BaseSubscriber<BaseResponse>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The toggle changes only after the server accepts the request. A failure leaves
                // it as it was and shows the message.
                setCollected(add);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.toast(msg);
            }
        };
        if (add) {
            // Both requests use the id from the arguments, not mRecipe.getId().
            CollectionApi.addCollection(mRecipeId, subscriber);
        } else {
            CollectionApi.cancelCollection(mRecipeId, subscriber);
        }
    }

    /**
     * Keeps the field, the selected look and the label in step. Every change of collect state goes
     * through here.
     */
    private void setCollected(boolean collected) {
        this.collected = collected;
        mItvCollected.setSelected(collected);
        mItvCollected.setText(collected ? R.string.detail_collected : R.string.detail_collect);
    }

    /**
     * Becomes true once a detail has been shown and is never reset within the fragment.
     */
    public boolean isReportRead() {
        return reportRead;
    }

    public boolean isCollected() {
        return collected;
    }
}

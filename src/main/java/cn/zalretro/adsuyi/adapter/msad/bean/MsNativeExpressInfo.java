/*
 * Wraps a template (express) feed ad for the ADSuyi layer. getNativeExpressAdView hands the caller
 * a lazily created RelativeLayout. adapterRender registers this object as the SDK's media and
 * interaction listener and starts rendering against an Activity. onRenderSuccess then moves the
 * SDK's express view into that layout before reporting success. Video, exposure, click and close
 * callbacks from the SDK are forwarded to the matching base-class methods, and bidding outcomes go
 * to BiddingNotifier.
 */
package cn.zalretro.adsuyi.adapter.msad.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.msad.helper.BiddingNotifier;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;
import com.meishu.sdk.core.ad.recycler.FeedExpressAdInteractionListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

import java.util.ArrayList;

/**
 *   美数模板信息流广告
 */
public class MsNativeExpressInfo extends ADNativeExpressInfo<RecyclerAdData> implements FeedExpressAdInteractionListener, ExpressMediaListener {

    /**
     * Created once and reused; it stays empty until onRenderSuccess adds the SDK's view.
     */
    private RelativeLayout expressContainer;

    public MsNativeExpressInfo(RecyclerAdData adInfo) {
        super(adInfo);

    }

    @Override
    public void adapterBiddingResult(int i, ArrayList<Double> arrayList) {

    }

    @Override
    public void adapterBiddingCentResult(int i, ArrayList<Integer> arrayList) {
        // 99 表示竞价成功
        if (i == 99) {
            BiddingNotifier.notifyWin(getAdInfo(), arrayList);
        } else {
            // Every code other than 99 is a loss and is passed along with the price list.
            BiddingNotifier.notifyLoss(getAdInfo(), i, arrayList);
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        ADSuyiViewUtil.releaseClickTouchListener(container);
        // Reused on later calls, so the same layout keeps receiving the rendered view.
        if (expressContainer == null) {
            expressContainer = new RelativeLayout(container.getContext());
            expressContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return expressContainer;
    }

    @Override
    public void adapterRender(@NonNull ViewGroup container) {
        // Rendering needs an Activity context; a container whose context is not an Activity fails
        // here and never reaches the SDK.
        if (getAdInfo() == null || !(container.getContext() instanceof Activity)) {
            callRenderFailed(-1, "render context is not Activity");
            return;
        }
        // Both listeners are set before render so that the render and event callbacks reach this
        // object.
        getAdInfo().setExpressMediaListener(this);
        getAdInfo().setExpressAdInteractionListener(this);
        getAdInfo().render((Activity) container.getContext());
    }

    @Override
    public boolean hasExpired() {
        if (getAdInfo() != null) {
            return !getAdInfo().isAdValid();
        }
        return true;
    }

    @Override
    public void onRenderSuccess() {
        // If getNativeExpressAdView was never called, the layout is null and success is still
        // reported without attaching any view.
        if (getAdInfo() != null && expressContainer != null) {
            View expressView = getAdInfo().getExpressView();
            if (expressView == null) {
                callRenderFailed(-1, "express is null");
                return;
            }
            ViewParent expressParent = expressView.getParent();
            ViewGroup expressParentGroup = null;
            if (expressParent instanceof ViewGroup) {
                expressParentGroup = (ViewGroup) expressParent;
            }
            if (expressParentGroup != null) {
                // An Android view can have only one parent, so it is detached before it is added
                // to the layout.
                expressParentGroup.removeView(expressView);
            }
            ADSuyiViewUtil.addAdViewToAdContainer(expressContainer, expressView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        callRenderSuccess();
    }

    @Override
    public void onRenderError(int i, String s) {
        callRenderFailed(i, s);
    }

    @Override
    public void onVideoLoaded() {
        callVideoLoad();
    }

    @Override
    public void onVideoStart() {
        callVideoStart();
    }

    @Override
    public void onVideoResume() {
        // Resume goes through callVideoStart, so listeners see it as another start.
        callVideoStart();
    }

    @Override
    public void onVideoPause() {
        callVideoPause();
    }

    @Override
    public void onVideoCompleted() {
        callVideoFinish();
    }

    @Override
    public void onVideoError(int i, String s) {
        callVideoError(i, s);
    }

    @Override
    public void onAdExposure() {
        callExpose();
    }

    @Override
    public void onAdClicked() {
        callClick();
    }

    @Override
    public void onAdClosed() {
        callClose();
    }

}

/*
 * Information-feed ad strategy that, once the ad finishes loading, places it after the current
 * data or hands it to a callback for manual placement. loadAd first lets the base class take the
 * current data, then starts the ad strategy's own load; finishLoadAd is the completion step that
 * places the ad and asks the UI to refresh. Instances are made through the nested Builder.
 */
package cn.belrivel.jiachangcai.ad;

import android.app.Activity;

import cn.parting_soul.adadapter_controller.information.AdTypeBean;
import cn.parting_soul.adadapter_controller.information.position.BaseInformationAdLoadPositionStrategy;
import cn.parting_soul.adadapter_controller.information.position.OnInformationAdLoadCallback;

import java.util.List;
import java.util.Objects;

/**
 * 自定义最后一项广告插入策略，将信息流插入到最后一项数据
 */
public class CstInformationLastLoadStrategy<T extends AdTypeBean> extends BaseInformationAdLoadPositionStrategy<T> {

    public CstInformationLastLoadStrategy(Builder<T> builder) {
        super(builder);
    }

    @Override
    public void loadAd(List<T> currentData) {
        // The base class must see the current data first, because finishLoadAd later appends into
        // mDataSource.
        super.loadAd(currentData);
        mInformationAdStrategy.loadAd();
    }

    @Override
    protected void finishLoadAd(T infoData) {
        // Throws NullPointerException if no data source has been set, even when there is no ad to
        // insert.
        Objects.requireNonNull(mDataSource);
        if (infoData != null) {
            // A callback implementing OnCstInformationCallback takes over placement, and nothing
            // is appended to the data source in that case.
            if (mOnInformationAdLoadCallback instanceof OnCstInformationCallback) {
                ((OnCstInformationCallback) mOnInformationAdLoadCallback).onAdManualInsert(infoData);
            } else {
                mDataSource.add(infoData);
            }
        }

        // The UI refresh is requested even when no ad came back, so listeners see a refresh on
        // failure too.
        if (mOnInformationAdLoadCallback != null) {
            mOnInformationAdLoadCallback.onRenderUI();
        }
    }

    /**
     * Extends the base load callback with a hook that receives the loaded ad item instead of
     * having it appended.
     */
    public interface OnCstInformationCallback<T extends AdTypeBean> extends OnInformationAdLoadCallback {
        /**
         * 广告需要手动插入某一条数据中
         *
         * @param infoData 目标数据
         */
        void onAdManualInsert(T infoData);
    }

    /**
     * Builder kept as a separate subclass so build returns this strategy type; the Class argument
     * is passed to the base builder unchanged.
     */
    public static class Builder<T extends AdTypeBean> extends BaseBuilder<T, Builder<T>> {
        /**
         * @param activity              当前使用的Activity
         * @param informationDataSource 信息流数据源Class对象
         */
        public Builder(Activity activity, Class<? extends T> informationDataSource) {
            super(activity, informationDataSource);
        }

        @Override
        public CstInformationLastLoadStrategy<T> build() {
            return new CstInformationLastLoadStrategy<>(this);
        }
    }
}

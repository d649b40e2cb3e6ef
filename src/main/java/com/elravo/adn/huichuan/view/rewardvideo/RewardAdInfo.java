/*
 * A read-only view of one reward ad that the reward-video screen queries. It covers media URLs,
 * display texts, app and download details, identifiers, layout and playback flags, and reward
 * settings. It also has two setters for state that changes while the ad is on screen.
 * Implementations supply every value, so nothing here decides how a value is computed.
 */
package com.elravo.adn.huichuan.view.rewardvideo;

import java.util.List;

import org.json.JSONObject;

public interface RewardAdInfo {
    boolean isVideoAd();

    int getAdSubType();

    int getAdSourceType();

    String getAppVersion();

    String getSource();

    String getIconUrl();

    boolean isLandscape();

    String getAdDspId();

    int getIncentiveTaskConvertType();

    String getIncentiveTemplateId();

    JSONObject getExtraJson();

    String getAdId();

    long getVideoDuration();

    String getVersionName();

    String getSlotId();

    String getMaterialId();

    int getAdStyleType();

    String getAppName();

    String getPlacementId();

    String getMediaId();

    String getGamePlayUrl();

    String getLandingPageUrl();

    String getPackageSign();

    boolean isDownloadable();

    String getOtherSrcAdId();

    String getAccountId();

    String getCreativeId();

    String getSearchId();

    String getCoverUrl();

    /**
     * This is a raw List with no element type, so callers must cast each element themselves and
     * the compiler does not check those casts.
     */
    List getImageUrls();

    boolean isInstalled();

    String getCurrencyName();

    String getRewardTaskText();

    String getDeeplinkUrl();

    boolean isSkippable();

    boolean isAutoPlay();

    String getCountdownText();

    String getDescription();

    boolean isStrongMode();

    String getRewardAmount();

    String getTitle();

    String getVideoUrl();

    String getThumbnailUrl();

    String getButtonText();

    String getDownloadUrl();

    String getSessionId();

    boolean isCloseVisible();

    String getPosId();

    String getPackageName();

    boolean isRewarded();

    boolean isRewardGranted();

    /**
     * This is one of only two setters in the interface, and it pairs with isRewardGranted.
     */
    void setRewardGranted(boolean granted);

    boolean isVideoPlaying();

    String getRewardText();

    int getRewardPauseTime();

    boolean isClickable();

    /**
     * This is the second setter, and the interface declares no matching getter for it.
     */
    void setDownloadStarted(boolean started);

    String getEndCardUrl();
}

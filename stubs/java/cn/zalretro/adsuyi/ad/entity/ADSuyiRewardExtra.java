/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiRewardExtra {

    private final String userId;
    private String custom;
    private String rewardName;
    private int rewardAmount;

    public ADSuyiRewardExtra(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustom() {
        return custom;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}

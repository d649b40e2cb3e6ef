/*
 * Decides whether an ad request for one placement id is held back, by three independent checks:
 * time since the last request, the number of requests made, and a random display roll.
 * recordRequest updates the count and time and saves the filter through CacheManager; the interval
 * check reads only that time.
 */
package cn.zalretro.adsuyi.filter;

import cn.zalretro.adsuyi.internal.cache.CacheManager;
import cn.zalretro.adsuyi.internal.util.CommonUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.security.SecureRandom;

public class AdRequestFilter {

    /** 展现比例，0~100 */
    private int displayRate;
    /** 请求数不超过该值时过滤 */
    private int maxRequestCount;
    /** 频率毫秒数 */
    private long intervalMillis;
    /** 频率秒数 */
    private double intervalSeconds;

    /** 当前已请求广告的数量 */
    private int requestCount;
    /** 关联的广告位id */
    private final String posId;
    /** 上一次请求广告的时间 */
    private long lastRequestTime = 0;

    private final SecureRandom random = new SecureRandom();

    public AdRequestFilter(String posId, int displayRate, int maxRequestCount, long intervalMillis, double intervalSeconds) {
        this.posId = posId;
        this.displayRate = displayRate;
        this.maxRequestCount = maxRequestCount;
        this.intervalMillis = intervalMillis;
        this.intervalSeconds = intervalSeconds;
    }

    public String getPosId() {
        return this.posId;
    }

    /**
     * Fields change before saving so the stored state includes this request.
     */
    public void recordRequest() {
        requestCount++;
        lastRequestTime = CommonUtil.currentTimeMillis();
        CacheManager.getInstance().saveRequestFilter(this);
    }

    public boolean isIntervalFiltered() {
        if (isWithinInterval()) {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 " + "interval filter");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true while requestCount is at most maxRequestCount; with a maximum of 3, counts 0 to
     * 3 are filtered and 4 is not.
     */
    public boolean isCountFiltered() {
        if (requestCount <= maxRequestCount) {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 " + "request count filter " + requestCount);
            return true;
        } else {
            return false;
        }
    }

    public boolean isDisplayHit() {
        // The roll is uniform over 1 to 100, so a displayRate of 30 hits on rolls 1 to 30, about
        // 30% of calls; 0 never hits and 100 always does.
        int roll = random.nextInt(100) + 1;
        boolean hit = roll <= displayRate;
        if (hit) {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 " + "display hit");
        } else {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 " + "display not hit " + roll);
        }
        return hit;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    /**
     * Derived from intervalSeconds, not intervalMillis; 1.5 seconds gives 1500, and the cast drops
     * any fraction of a millisecond.
     */
    public long getFrequencyMillis() {
        return (long) (intervalSeconds * 1000);
    }

    /**
     * 是否处于intervalMillis时间内
     */
    private boolean isWithinInterval() {
        // Example: last request at 10000, now 12000, intervalMillis 3000 gives 2000 <= 3000, so
        // true. Before any recordRequest, lastRequestTime is 0 and the gap is the whole current
        // time.
        return CommonUtil.currentTimeMillis() - lastRequestTime <= intervalMillis;
    }

    public int getRequestCount() {
        return requestCount;
    }
}

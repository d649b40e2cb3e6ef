/*
 * Carries the settings of one ad placement: sixteen values set by the constructor, plus state
 * filled in later through setters, such as the platform and placement-id maps, request filters,
 * strategy groups, include and exclude lists, extras and load flags. Getters hand out the stored
 * objects themselves, so a caller that changes a returned list or map changes this config too. No
 * method checks the values it stores; each setter overwrites what was there.
 */
package cn.zalretro.adsuyi.filter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdPosConfig {

    private final int mode;
    private final int rank;
    private final String description;
    private final int retryCount;
    private final double weightRatio;
    private final String appKey;
    private final String title;
    private final int showLimit;
    private final int clickLimit;
    private final int layout;
    private final String extra;
    private final int sortType;
    /**
     * Read only by isEnabled, which treats 1 as on and any other value as off.
     */
    private final int switchFlag;
    private final long expireTime;

    /**
     * Null until setFilters is called; the maps, lists, extras and currentPosId below likewise
     * start null.
     */
    private List<AdRequestFilter> filters;

    private Map<String, ADSuyiPlatform> platformMap;
    private Map<String, ADSuyiPosId> posIdMap;
    private ADSuyiPosId currentPosId;

    private JSONArray configArray;
    private List<AdStrategyConfig> groups;
    private JSONArray sourcesJson;

    /**
     * The int, long and boolean fields from here down start at zero or false and change only
     * through their setters.
     */
    private int pageIndex;
    private int shownCount;
    private List<String> excludeList;
    private List<String> includeList;
    private List<String> ignoreList;
    private boolean paused;
    private Map<String, String> extras;
    private boolean ready;

    /**
     * loaded and loadTime are set separately; no method here keeps them in step.
     */
    private boolean loaded;
    private long loadTime;

    /**
     * Argument order differs from field order: retryCount comes before title and description, and
     * configArray before appKey, so positional calls must follow this list.
     */
    public AdPosConfig(int mode, int rank, int retryCount, String title, String description, double weightRatio, JSONArray configArray, String appKey, JSONArray sourcesJson, long expireTime, int showLimit, int clickLimit, int layout, String extra, int sortType, int switchFlag) {
        this.mode = mode;
        this.rank = rank;
        this.retryCount = retryCount;
        this.title = title;
        this.description = description;
        this.weightRatio = weightRatio;
        this.configArray = configArray;
        this.appKey = appKey;
        this.sourcesJson = sourcesJson;
        this.expireTime = expireTime;
        this.showLimit = showLimit;
        this.clickLimit = clickLimit;
        this.layout = layout;
        this.extra = extra;
        this.sortType = sortType;
        this.switchFlag = switchFlag;
    }

    public ADSuyiPosId getCurrentPosId() {
        return currentPosId;
    }

    public void setCurrentPosId(ADSuyiPosId currentPosId) {
        this.currentPosId = currentPosId;
    }

    public int getMode() {
        return mode;
    }

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, ADSuyiPlatform> getPlatformMap() {
        return platformMap;
    }

    public void setPlatformMap(Map<String, ADSuyiPlatform> platformMap) {
        this.platformMap = platformMap;
    }

    public Map<String, ADSuyiPosId> getPosIdMap() {
        return posIdMap;
    }

    public void setPosIdMap(Map<String, ADSuyiPosId> posIdMap) {
        this.posIdMap = posIdMap;
    }

    public JSONArray getSourcesJson() {
        return sourcesJson;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Example: switchFlag 1 gives true; 0, 2 or -1 give false.
     */
    public boolean isEnabled() {
        return switchFlag == 1;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getExcludeList() {
        return excludeList;
    }

    public void setExcludeList(List<String> excludeList) {
        this.excludeList = excludeList;
    }

    public List<String> getIncludeList() {
        return includeList;
    }

    public void setIncludeList(List<String> includeList) {
        this.includeList = includeList;
    }

    public void setIgnoreList(List<String> ignoreList) {
        this.ignoreList = ignoreList;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public List<AdRequestFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<AdRequestFilter> filters) {
        this.filters = filters;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Holds whatever count the caller last set; nothing in this class increments it.
     */
    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Strategy groups, each naming placement ids and the sources that serve them.
     */
    public List<AdStrategyConfig> getGroups() {
        return groups;
    }

    public void setGroups(List<AdStrategyConfig> groups) {
        this.groups = groups;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Stored as given; no method here reads the clock for it.
     */
    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }
}

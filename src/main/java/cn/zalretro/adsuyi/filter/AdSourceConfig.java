/*
 * Describes one ad source: its key, the platform names it covers, its type, and priority and
 * weight numbers, all set once by the constructor.
 */
package cn.zalretro.adsuyi.filter;

import java.util.List;

public class AdSourceConfig {

    /**
     * The list passed in is kept, not copied, so later changes by the caller show through
     * getPlatformList.
     */
    private final List<String> platformList;
    private final String sourceKey;
    private final String sourceType;
    private final int priority;
    private final int weight;

    public AdSourceConfig(String sourceKey, List<String> platformList, String sourceType, int priority, int weight) {
        this.sourceKey = sourceKey;
        this.platformList = platformList;
        this.sourceType = sourceType;
        this.priority = priority;
        this.weight = weight;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public List<String> getPlatformList() {
        return platformList;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }
}

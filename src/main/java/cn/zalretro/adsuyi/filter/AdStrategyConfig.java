/*
 * Names a group of placement ids together with the sources that serve them; AdPosConfig holds a
 * list of these, and all three fields are fixed at construction.
 */
package cn.zalretro.adsuyi.filter;

import java.util.List;

public class AdStrategyConfig {

    private final String groupName;
    private final List<String> posIds;
    private final List<AdSourceConfig> sources;

    public AdStrategyConfig(String groupName, List<String> posIds, List<AdSourceConfig> sources) {
        this.groupName = groupName;
        this.posIds = posIds;
        this.sources = sources;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getPosIds() {
        return posIds;
    }

    public List<AdSourceConfig> getSources() {
        return sources;
    }
}

/*
 * Collects what a reflective search of a GroMore ad object found. It holds the price, one
 * PricePath for each priced field found, and the slot id, class name, SDK version and time cost of
 * the search. PriceWalker records each price it finds through addPricePath, and raises the price
 * only when a higher value turns up.
 */
package cn.zalretro.adsuyi.adapter.gromore.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格提取结果: the price found in a GroMore ad object, where it was found (one path per priced
 * field) and what was searched.
 */
public class PriceResult {

    /**
     * Starts at 0; PriceWalker replaces it only with a higher positive price, so it ends as the
     * largest path price, or 0 if none was found.
     */
    public double priceValue;
    /**
     * Paths are kept in the order they were found, and the same price may appear more than once.
     */
    public final List<PricePath> pricePathList = new ArrayList<>();
    private String adSlotId;
    private String className;
    private String sdkVersion;
    private String pluginVersion;
    private long costTime;

    public double getPrice() {
        return priceValue;
    }

    public void setPrice(double price) {
        this.priceValue = price;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void addPricePath(List<PricePathNode> nodes, double price) {
        // The node list is copied, so the caller can keep changing its working path without
        // changing a stored one.
        pricePathList.add(new PricePath(new ArrayList<>(nodes), price));
    }

    @Override
    public String toString() {
        // The text includes the price, slot id, class name, SDK version, cost time and every path.
        return "PriceResult{price=" + priceValue + ", adSlotId=" + adSlotId + ", className=" + className
                + ", sdkVersion=" + sdkVersion + ", costTime=" + costTime + ", paths=" + pricePathList + "}";
    }

    /** One priced field and the chain of fields leading to it. */
    public static class PricePath {
        public final List<PricePathNode> nodes;
        public final double price;

        PricePath(List<PricePathNode> nodes, double price) {
            this.nodes = nodes;
            this.price = price;
        }

        @Override
        public String toString() {
            // For a price of 12.5 the text is "12.5 <- " followed by the list of nodes.
            return price + " <- " + nodes;
        }
    }

    /** One step: a field (with its declaring class and type), a list index if any, and a tag. */
    public static class PricePathNode {
        public final String declClass;
        public final String typeName;
        public final String fieldName;
        public final Integer index;
        public final String tag;
        /**
         * The nesting level of the field, counted from the search's starting depth; toString
         * leaves it out, and the type name too.
         */
        public final int depth;

        public PricePathNode(String declClass, String typeName, String fieldName, Integer index, String tag, int depth) {
            this.declClass = declClass;
            this.typeName = typeName;
            this.fieldName = fieldName;
            this.index = index;
            this.tag = tag;
            this.depth = depth;
        }

        @Override
        public String toString() {
            // For declaring class a.B, field items, index 2 and tag x the text is
            // "a.B.items[2](x)"; the brackets are left out when the index is null and the
            // parentheses when the tag is null.
            return declClass + "." + fieldName + (index != null ? "[" + index + "]" : "") + (tag != null ? "(" + tag + ")" : "");
        }
    }
}

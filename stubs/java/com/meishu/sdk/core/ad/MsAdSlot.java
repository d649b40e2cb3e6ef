// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad;

public class MsAdSlot {

    private String pid;
    private int fetchCount = 1;
    private int width;
    private int height;
    private boolean hideSkipBtn;
    private boolean autoRender = true;

    public String getPid() { return pid; }
    public int getFetchCount() { return fetchCount; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isHideSkipBtn() { return hideSkipBtn; }
    public boolean isAutoRender() { return autoRender; }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) { slot.pid = pid; return this; }
        public Builder setFetchCount(int fetchCount) { slot.fetchCount = fetchCount; return this; }
        public Builder setWidth(int width) { slot.width = width; return this; }
        public Builder setHeight(int height) { slot.height = height; return this; }
        public Builder setIsHideSkipBtn(boolean hide) { slot.hideSkipBtn = hide; return this; }
        public Builder setAutoRender(boolean autoRender) { slot.autoRender = autoRender; return this; }
        public Builder userPreRenderPaddings(int left, int top, int right, int bottom) { return this; }

        public MsAdSlot build() { return slot; }
    }
}

/*
 * Carries a search request's type, its keyword and the source label recorded when recipe details
 * are entered, plus three A/B-style flags. The source label is fixed at construction, while the
 * flags start false and change only through their setters after the event is created.
 */
package cn.ellarex.bean;

import androidx.annotation.NonNull;

/**
 * 搜索作品EVENT
 */
public class SearchRecipeEvent {
    /**
     * 搜索类型
     */
    private String searchType;
    /**
     * 关键词
     */
    private String keyword;
    /**
     * 是否只是显示搜索按钮
     */
    private boolean isOnlySearchBtn;
    /**
     * 是否是A/B测试新的搜索框
     */
    private boolean isABNew;
    /**
     * 视频AB实验
     */
    private boolean isVideoABNew;

    /**
     * 进入作品详情来源
     */
    @NonNull
    private String enterRecipeDetailsSourceType;

    public SearchRecipeEvent(String searchType, String keyword) {
        // The two-argument form delegates with the source label "recommend_search_results", so
        // callers that give no origin get that default.
        this(searchType, keyword, "recommend_search_results");
    }

    /**
     * There is no setter for the source label, so this constructor is the only place it is chosen.
     */
    public SearchRecipeEvent(String searchType, String keyword, @NonNull String enterRecipeDetailsSourceType) {
        this.searchType = searchType;
        this.keyword = keyword;
        this.enterRecipeDetailsSourceType = enterRecipeDetailsSourceType;
    }

    public boolean isOnlySearchBtn() {
        return isOnlySearchBtn;
    }

    public void setOnlySearchBtn(boolean onlySearchBtn) {
        isOnlySearchBtn = onlySearchBtn;
    }

    public boolean isABNew() {
        return isABNew;
    }

    public void setABNew(boolean ABNew) {
        isABNew = ABNew;
    }

    public boolean isVideoABNew() {
        return isVideoABNew;
    }

    public void setVideoABNew(boolean videoABNew) {
        isVideoABNew = videoABNew;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getEnterRecipeDetailsSourceType() {
        return enterRecipeDetailsSourceType;
    }

}

/*
 * Carries a new keyword to the search screen, with a flag telling whether it came from a keyword
 * list; both fields stay mutable after the event is created.
 */
package cn.belrivel.jiachangcai.support.event;

/**
 * Desc:更新搜索界面搜索词
 */
public class UpdateSearchViewKeywordEvent {

    private String keyword;
    private boolean isFromKeywordLists;

    /**
     * The one-argument form leaves isFromKeywordLists at its default of false.
     */
    public UpdateSearchViewKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public UpdateSearchViewKeywordEvent(String keyword, boolean isFromKeywordLists) {
        this.keyword = keyword;
        this.isFromKeywordLists = isFromKeywordLists;
    }

    public boolean isFromKeywordLists() {
        return isFromKeywordLists;
    }

    public void setFromKeywordLists(boolean fromKeywordLists) {
        isFromKeywordLists = fromKeywordLists;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

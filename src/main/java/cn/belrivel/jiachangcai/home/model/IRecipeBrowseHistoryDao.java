/*
 * Contract for saving browse-history entries, reading them page by page, counting them and
 * clearing them all.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.RecipeBrowserHistoryBean;

import java.util.List;

/**
 * Recipe browse history, read in pages.
 */
public interface IRecipeBrowseHistoryDao {

    void saveRecipeBrowseHistory(RecipeBrowserHistoryBean bean);

    List<RecipeBrowserHistoryBean> queryRecipeBrowseHistoryLists(int page);

    long getRecipeBrowserHistoryCount();

    void clearRecipeBrowseHistory();
}

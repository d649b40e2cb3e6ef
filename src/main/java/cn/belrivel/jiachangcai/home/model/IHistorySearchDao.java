/*
 * Contract for saving, listing and clearing search keywords as HistorySearchBean rows.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.HistorySearchBean;

import java.util.List;

/**
 * Search keyword history.
 */
public interface IHistorySearchDao {

    void saveKeyword(String keyword);

    List<HistorySearchBean> querySearchHistoryKeyword();

    void clearAllSearchHistory();
}

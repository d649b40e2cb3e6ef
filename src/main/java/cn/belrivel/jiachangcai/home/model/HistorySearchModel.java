/*
 * Stores and reads search keywords through the greenDAO HistorySearchBean table, using the shared
 * session from DataCacheManager. Each save stamps the current time, and reads return the ten most
 * recently updated rows, newest first.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.HistorySearchBean;
import com.welnotix.base.entity.HistorySearchBeanDao;
import com.welnotix.base.manager.DataCacheManager;

import java.util.List;

public class HistorySearchModel implements IHistorySearchDao {

    private HistorySearchBeanDao mDao = DataCacheManager.getInstance()
            .getDaoSession()
            .getHistorySearchBeanDao();

    @Override
    public void saveKeyword(String keyword) {
        HistorySearchBean bean = new HistorySearchBean();
        bean.setName(keyword);
        bean.setUpdateTime(System.currentTimeMillis());
        // Any failure of the write is printed and swallowed, so the caller gets no signal that the
        // keyword wasn't saved.
        try {
            mDao.insertOrReplace(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HistorySearchBean> querySearchHistoryKeyword() {
        return mDao.queryBuilder()
                .orderDesc(HistorySearchBeanDao.Properties.UpdateTime)
                .limit(10)
                .list();
    }

    @Override
    public void clearAllSearchHistory() {
        mDao.deleteAll();
    }
}

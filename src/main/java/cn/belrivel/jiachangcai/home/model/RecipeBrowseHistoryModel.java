/*
 * Pages through recipe browse history stored in greenDAO's RecipeBrowserHistoryBean table, newest
 * update time first, and can also save, count or delete all entries.
 */
package cn.belrivel.jiachangcai.home.model;

import android.database.sqlite.SQLiteFullException;

import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.welnotix.base.entity.RecipeBrowserHistoryBeanDao;
import com.welnotix.base.manager.DataCacheManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class RecipeBrowseHistoryModel implements IRecipeBrowseHistoryDao{

    private RecipeBrowserHistoryBeanDao mDao = DataCacheManager.getInstance()
            .getDaoSession()
            .getRecipeBrowserHistoryBeanDao();

    public static final int PAGE_SIZE = 6;

    @Override
    public void saveRecipeBrowseHistory(RecipeBrowserHistoryBean bean) {
        // Only a full disk (SQLiteFullException) is caught and printed; any other write error
        // reaches the caller.
        try {
            mDao.insertOrReplace(bean);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RecipeBrowserHistoryBean> queryRecipeBrowseHistoryLists(int page) {
        // Pages start at 0 with six rows each: page 2 gives offset 12, so rows 13 to 18; page 5
        // keeps offset 30 but gets limit 0, so an empty list.
        QueryBuilder<RecipeBrowserHistoryBean> builder =
        mDao.queryBuilder()
                .orderDesc(RecipeBrowserHistoryBeanDao.Properties.UpdateTime)
                .offset(page * PAGE_SIZE);

        // 最多展示5页（30条）浏览记录，之后的页返回空
        builder.limit(page <= 4 ? PAGE_SIZE : 0);
        return builder.list();
    }

    @Override
    public long getRecipeBrowserHistoryCount() {
        // Counts every stored row, so it can exceed the 30 rows the pages expose.
        return mDao.queryBuilder().count();
    }

    @Override
    public void clearRecipeBrowseHistory() {
        mDao.deleteAll();
    }
}

/*
 * Checks what the app keeps in its local database. The logged-in user is kept as a single row and
 * read back through UserManager. Recipe search history is ordered newest first, and keyword and
 * browsing rows are replaced by key and paged by update time.
 */
package com.welnotix.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnotix.base.entity.HistorySearchBean;
import com.welnotix.base.entity.HistorySearchBeanDao;
import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.welnotix.base.entity.RecipeBrowserHistoryBeanDao;
import com.welnotix.base.entity.RecipeSearch;
import com.welnotix.base.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void user_isStoredAsTheOneRow_readBack_andResetClearsIt() {
        UserManager manager = UserManager.getInstance();
        User first = new User();
        first.setSession("old");
        // Two users are stored in turn, and reading back must give the later one, since only one
        // user row is kept.
        first.insertOrReplace();
        User user = new User();
        user.setSession("abc");
        user.setUserId("42");
        user.setMobile("138****5678");
        user.insertOrReplace();

        // Dropping the cached user forces getUser to load it from the database.
        manager.setUser(null);
        User read = manager.getUser();
        assertEquals("abc", read.getSession());
        assertEquals("42", read.getUserId());
        assertEquals("138****5678", read.getMobile());
        assertTrue(manager.isLogin());
        // The same header the interceptor sends for session "abc".
        assertEquals("SESSION YWJj", manager.getAuth());

        manager.resetUser();
        assertFalse(manager.isLogin());
        // Clearing the cache again and reloading still finds no login, and the row count shows the
        // table itself was emptied.
        manager.setUser(null);
        assertFalse(manager.isLogin());
        assertEquals(0, DataCacheManager.getInstance().getDaoSession().getUserDao().count());
    }

    @Test
    public void recipeSearchHistory_newestFirst_deleteAndClear() {
        // Times 100, 300 and 200 are inserted out of order, so the newest-first order 300, 200,
        // 100 must come from sorting on the time.
        RecipeSearch.inserOrUpdate(new RecipeSearch("鱼香肉丝", 100L));
        RecipeSearch.inserOrUpdate(new RecipeSearch("红烧肉", 300L));
        RecipeSearch.inserOrUpdate(new RecipeSearch("番茄炒蛋", 200L));

        List<RecipeSearch> history = RecipeSearch.getRecipeSearchHistory();
        assertEquals(3, history.size());
        assertEquals("红烧肉", history.get(0).getKeyword());
        assertEquals("鱼香肉丝", history.get(2).getKeyword());

        // Deleting the 300 entry leaves the 200 entry first.
        history.get(0).delete();
        assertEquals("番茄炒蛋", RecipeSearch.getRecipeSearchHistory().get(0).getKeyword());
        RecipeSearch.clearHistory();
        assertTrue(RecipeSearch.getRecipeSearchHistory().isEmpty());
    }

    @Test
    public void keywordAndBrowseRows_replaceByKey_andPageByUpdateTime() {
        HistorySearchBeanDao searchDao = DataCacheManager.getInstance().getDaoSession().getHistorySearchBeanDao();
        searchDao.insertOrReplace(search("豆腐", 1L));
        // Inserting the same name again replaces the row, so only two rows remain and that keyword
        // carries time 5.
        searchDao.insertOrReplace(search("豆腐", 5L));
        searchDao.insertOrReplace(search("排骨", 3L));
        List<HistorySearchBean> keywords = searchDao.queryBuilder().orderDesc(HistorySearchBeanDao.Properties.UpdateTime).list();
        assertEquals(2, keywords.size());
        assertEquals("豆腐", keywords.get(0).getName());
        assertEquals(5L, keywords.get(0).getUpdateTime());

        RecipeBrowserHistoryBeanDao browseDao = DataCacheManager.getInstance().getDaoSession().getRecipeBrowserHistoryBeanDao();
        for (int i = 0; i < 8; i++) {
            RecipeBrowserHistoryBean bean = new RecipeBrowserHistoryBean();
            bean.setId("r" + i);
            bean.setName("菜" + i);
            bean.setUpdateTime(i);
            browseDao.insertOrReplace(bean);
        }
        // Update times 0 to 7 sort descending as r7 down to r0. Offset 6 skips r7 to r2, so only
        // r1 and r0 remain despite the limit of 6.
        List<RecipeBrowserHistoryBean> secondPage = browseDao.queryBuilder()
                .orderDesc(RecipeBrowserHistoryBeanDao.Properties.UpdateTime).offset(6).limit(6).list();
        assertEquals(2, secondPage.size());
        assertEquals("r1", secondPage.get(0).getId());
        assertEquals(8, browseDao.queryBuilder().count());
    }

    private static HistorySearchBean search(String name, long time) {
        HistorySearchBean bean = new HistorySearchBean();
        bean.setName(name);
        bean.setUpdateTime(time);
        return bean;
    }
}

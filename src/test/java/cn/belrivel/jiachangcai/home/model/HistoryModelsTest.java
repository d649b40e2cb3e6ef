/*
 * Checks the two local history models. Search keywords keep the ten newest, and saving a keyword
 * again moves it to the front instead of adding a second copy. Browse history is paged newest
 * first, six to a page, and stops returning entries after five pages. Each test clears its store
 * at the end and checks that it is empty.
 */
package cn.belrivel.jiachangcai.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnotix.base.entity.HistorySearchBean;
import com.welnotix.base.entity.RecipeBrowserHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryModelsTest {

    @Test
    public void keywordsAreTheTenNewestWithoutRepeats() throws Exception {
        HistorySearchModel model = new HistorySearchModel();
        for (int i = 0; i < 12; i++) {
            model.saveKeyword("k" + i);
            // Spaces the saves apart in time so that each keyword is strictly newer than the one
            // before.
            Thread.sleep(2);
        }
        // After this save the list is k0, then k11 down to k3: 1 + 9 = 10 entries, with the old k0
        // gone.
        model.saveKeyword("k0");
        List<HistorySearchBean> list = model.querySearchHistoryKeyword();
        assertEquals(10, list.size());
        assertEquals("k0", list.get(0).getName());
        assertEquals("k11", list.get(1).getName());
        model.clearAllSearchHistory();
        assertTrue(model.querySearchHistoryKeyword().isEmpty());
    }

    @Test
    public void browseHistoryPagesNewestFirstAndStopsAfterFivePages() {
        RecipeBrowseHistoryModel model = new RecipeBrowseHistoryModel();
        for (int i = 0; i < 40; i++) {
            RecipeBrowserHistoryBean bean = new RecipeBrowserHistoryBean();
            bean.setId("r" + i);
            // Update times run from 1000 for r0 to 1039 for r39, so r39 is the newest.
            bean.setUpdateTime(1000 + i);
            model.saveRecipeBrowseHistory(bean);
        }
        assertEquals(40, model.getRecipeBrowserHistoryCount());
        List<RecipeBrowserHistoryBean> page1 = model.queryRecipeBrowseHistoryLists(1);
        // Pages start at 0: page 0 is r39..r34, so page 1 begins at r33.
        assertEquals(6, page1.size());
        assertEquals("r33", page1.get(0).getId());
        assertEquals(6, model.queryRecipeBrowseHistoryLists(4).size());
        // Page 5 is empty even though r9..r0 remain; only five pages, 5 × 6 = 30 entries, are
        // served.
        assertTrue(model.queryRecipeBrowseHistoryLists(5).isEmpty());
        model.clearRecipeBrowseHistory();
        assertEquals(0, model.getRecipeBrowserHistoryCount());
    }
}

/*
 * Gives one set of DAOs bound to one database and identity-scope type. Each DAO config is cloned
 * from the master's map so each session keeps its own entity cache, then the DAOs are built on
 * those clones and registered by entity class for the base session's generic calls. clear empties
 * those caches without touching stored rows.
 */
package com.welnotix.base.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAOs, in greenDAO's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig historySearchBeanDaoConfig;
    private final DaoConfig recipeBrowserHistoryBeanDaoConfig;
    private final DaoConfig recipeSearchDaoConfig;

    private final UserDao userDao;
    private final HistorySearchBeanDao historySearchBeanDao;
    private final RecipeBrowserHistoryBeanDao recipeBrowserHistoryBeanDao;
    private final RecipeSearchDao recipeSearchDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold each of the four DAO classes, as DaoMaster registers them, or this
        // lookup fails; cloning keeps the identity scope from being shared with other sessions
        // made from the same master.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        historySearchBeanDaoConfig = daoConfigMap.get(HistorySearchBeanDao.class).clone();
        historySearchBeanDaoConfig.initIdentityScope(type);

        recipeBrowserHistoryBeanDaoConfig = daoConfigMap.get(RecipeBrowserHistoryBeanDao.class).clone();
        recipeBrowserHistoryBeanDaoConfig.initIdentityScope(type);

        recipeSearchDaoConfig = daoConfigMap.get(RecipeSearchDao.class).clone();
        recipeSearchDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        historySearchBeanDao = new HistorySearchBeanDao(historySearchBeanDaoConfig, this);
        recipeBrowserHistoryBeanDao = new RecipeBrowserHistoryBeanDao(recipeBrowserHistoryBeanDaoConfig, this);
        recipeSearchDao = new RecipeSearchDao(recipeSearchDaoConfig, this);

        // Registration lets generic session calls such as insert(entity) find the DAO from the
        // entity's class.
        registerDao(User.class, userDao);
        registerDao(HistorySearchBean.class, historySearchBeanDao);
        registerDao(RecipeBrowserHistoryBean.class, recipeBrowserHistoryBeanDao);
        registerDao(RecipeSearch.class, recipeSearchDao);
    }

    public void clear() {
        // Only in-memory caches are cleared; entities loaded afterwards are new objects read from
        // the database.
        userDaoConfig.clearIdentityScope();
        historySearchBeanDaoConfig.clearIdentityScope();
        recipeBrowserHistoryBeanDaoConfig.clearIdentityScope();
        recipeSearchDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public HistorySearchBeanDao getHistorySearchBeanDao() {
        return historySearchBeanDao;
    }

    public RecipeBrowserHistoryBeanDao getRecipeBrowserHistoryBeanDao() {
        return recipeBrowserHistoryBeanDao;
    }

    public RecipeSearchDao getRecipeSearchDao() {
        return recipeSearchDao;
    }
}

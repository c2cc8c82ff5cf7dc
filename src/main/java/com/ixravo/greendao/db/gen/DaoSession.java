/*
 * Builds one DAO per entity from a shared map of configurations and registers each under its
 * entity class, so the greenDAO session can find the right DAO for an object. The constructor
 * clones each configuration before giving it an identity scope of the requested type, so entities
 * cached by this session stay apart from those of other sessions built from the same map. clear()
 * empties those four identity scopes, and the getters return the DAOs created once in the
 * constructor.
 */
package com.ixravo.greendao.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ixravo.greendao.radio.CategoryBean;
import com.ixravo.greendao.radio.RadioEntity;
import com.ixravo.greendao.radio.SearchHistoryEntity;
import com.ixravo.greendao.radio.UserTokenEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations; each carries the identity scope that clear()
     * empties.
     */
    private final DaoConfig categoryBeanDaoConfig;
    private final DaoConfig radioEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig userTokenEntityDaoConfig;

    private final CategoryBeanDao categoryBeanDao;
    private final RadioEntityDao radioEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final UserTokenEntityDao userTokenEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the four DAO classes, since a missing entry
        // gives null and the clone call then throws. Cloning keeps initIdentityScope from changing
        // the entry in the shared map.
        categoryBeanDaoConfig = daoConfigMap.get(CategoryBeanDao.class).clone();
        categoryBeanDaoConfig.initIdentityScope(type);

        radioEntityDaoConfig = daoConfigMap.get(RadioEntityDao.class).clone();
        radioEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        userTokenEntityDaoConfig = daoConfigMap.get(UserTokenEntityDao.class).clone();
        userTokenEntityDaoConfig.initIdentityScope(type);

        // Each DAO takes its config's identity scope when it is constructed, so initIdentityScope
        // has to run on every config before this point.
        categoryBeanDao = new CategoryBeanDao(categoryBeanDaoConfig, this);
        radioEntityDao = new RadioEntityDao(radioEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        userTokenEntityDao = new UserTokenEntityDao(userTokenEntityDaoConfig, this);

        // registerDao maps each entity class to its DAO, which lets the session's generic insert,
        // load and delete calls pick the DAO from an object's class.
        registerDao(CategoryBean.class, categoryBeanDao);
        registerDao(RadioEntity.class, radioEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(UserTokenEntity.class, userTokenEntityDao);
    }
    
    /**
     * Empties the cached entities of all four DAOs, so later loads read from the database again;
     * rows in the database are not touched.
     */
    public void clear() {
        categoryBeanDaoConfig.clearIdentityScope();
        radioEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        userTokenEntityDaoConfig.clearIdentityScope();
    }

    public CategoryBeanDao getCategoryBeanDao() {
        return categoryBeanDao;
    }

    public RadioEntityDao getRadioEntityDao() {
        return radioEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public UserTokenEntityDao getUserTokenEntityDao() {
        return userTokenEntityDao;
    }

}

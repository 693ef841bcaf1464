/*
 * Gives one database a WordDao whose config is cloned from the master's map and set to this
 * session's identity scope, then registers it as the DAO for Word entities.
 */
package net.cymero.wordcow.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO 3.3 session: holds the WordDao of one opened database.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wordDaoConfig;

    private final WordDao wordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared config in daoConfigMap unchanged, so sessions opened with
        // different scope types do not affect each other.
        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        wordDao = new WordDao(wordDaoConfig, this);

        registerDao(Word.class, wordDao);
    }

    public WordDao getWordDao() {
        return wordDao;
    }

}

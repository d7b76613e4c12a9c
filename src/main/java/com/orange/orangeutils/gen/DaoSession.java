/*
 * Groups one DAO per entity over a single database, each with its own copy of the DaoConfig that
 * DaoMaster registered. The constructor clones every config, gives the clone an identity scope of
 * the requested type, builds the DAO with it and then maps the entity class to that DAO. That
 * mapping lets the session's generic insert, load and delete calls find the right DAO. Entities
 * cached by one session are therefore not seen by another.
 */
package com.orange.orangeutils.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.orange.orangeutils.bean.ChatHistory;
import com.orange.orangeutils.bean.MyUser;
import com.orange.orangeutils.bean.ReadingRecordsBean;
import com.orange.orangeutils.bean.UserRemarkName;
import com.orange.orangeutils.model.VideoIdBean;
import com.orange.orangeutils.model.VideoModel;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userRemarkNameDaoConfig;
    private final DaoConfig myUserDaoConfig;
    private final DaoConfig chatHistoryDaoConfig;
    private final DaoConfig videoIdBeanDaoConfig;
    private final DaoConfig videoModelDaoConfig;
    private final DaoConfig readingRecordsBeanDaoConfig;

    private final UserRemarkNameDao userRemarkNameDao;
    private final MyUserDao myUserDao;
    private final ChatHistoryDao chatHistoryDao;
    private final VideoIdBeanDao videoIdBeanDao;
    private final VideoModelDao videoModelDao;
    private final ReadingRecordsBeanDao readingRecordsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session; without it two
        // sessions would share one cache in the master's config.
        userRemarkNameDaoConfig = daoConfigMap.get(UserRemarkNameDao.class).clone();
        userRemarkNameDaoConfig.initIdentityScope(type);

        myUserDaoConfig = daoConfigMap.get(MyUserDao.class).clone();
        myUserDaoConfig.initIdentityScope(type);

        chatHistoryDaoConfig = daoConfigMap.get(ChatHistoryDao.class).clone();
        chatHistoryDaoConfig.initIdentityScope(type);

        videoIdBeanDaoConfig = daoConfigMap.get(VideoIdBeanDao.class).clone();
        videoIdBeanDaoConfig.initIdentityScope(type);

        videoModelDaoConfig = daoConfigMap.get(VideoModelDao.class).clone();
        videoModelDaoConfig.initIdentityScope(type);

        readingRecordsBeanDaoConfig = daoConfigMap.get(ReadingRecordsBeanDao.class).clone();
        readingRecordsBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives both its cloned config and this session, so it reads and writes
        // through the same database and cache set up above.
        userRemarkNameDao = new UserRemarkNameDao(userRemarkNameDaoConfig, this);
        myUserDao = new MyUserDao(myUserDaoConfig, this);
        chatHistoryDao = new ChatHistoryDao(chatHistoryDaoConfig, this);
        videoIdBeanDao = new VideoIdBeanDao(videoIdBeanDaoConfig, this);
        videoModelDao = new VideoModelDao(videoModelDaoConfig, this);
        readingRecordsBeanDao = new ReadingRecordsBeanDao(readingRecordsBeanDaoConfig, this);

        // registerDao lets the base session route an entity instance to its DAO by class; an
        // entity class not listed here cannot be handled through the session's generic methods.
        registerDao(UserRemarkName.class, userRemarkNameDao);
        registerDao(MyUser.class, myUserDao);
        registerDao(ChatHistory.class, chatHistoryDao);
        registerDao(VideoIdBean.class, videoIdBeanDao);
        registerDao(VideoModel.class, videoModelDao);
        registerDao(ReadingRecordsBean.class, readingRecordsBeanDao);
    }

    /**
     * Empties each entity cache, needed when rows were changed outside these DAOs, e.g. by raw
     * SQL, since otherwise a load would return the stale cached object.
     */
    public void clear() {
        userRemarkNameDaoConfig.clearIdentityScope();
        myUserDaoConfig.clearIdentityScope();
        chatHistoryDaoConfig.clearIdentityScope();
        videoIdBeanDaoConfig.clearIdentityScope();
        videoModelDaoConfig.clearIdentityScope();
        readingRecordsBeanDaoConfig.clearIdentityScope();
    }

    /**
     * All getters return the instances built in the constructor, so callers within one session
     * always share the same DAO and cache.
     */
    public UserRemarkNameDao getUserRemarkNameDao() {
        return userRemarkNameDao;
    }

    public MyUserDao getMyUserDao() {
        return myUserDao;
    }

    public ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }

    public VideoIdBeanDao getVideoIdBeanDao() {
        return videoIdBeanDao;
    }

    public VideoModelDao getVideoModelDao() {
        return videoModelDao;
    }

    public ReadingRecordsBeanDao getReadingRecordsBeanDao() {
        return readingRecordsBeanDao;
    }

}

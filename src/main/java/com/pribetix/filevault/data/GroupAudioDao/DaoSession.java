/*
 * Owns one GroupAudioDao per session, built on a cloned copy of the master's config so that each
 * session has its own identity cache. clear drops cached GroupAudio objects without changing
 * stored rows, so later loads read from the database.
 */
package com.pribetix.filevault.data.GroupAudioDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.GroupAudio;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig groupAudioDaoConfig;
   private final GroupAudioDao groupAudioDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Without the clone, every session from the same DaoMaster would share one identity scope
      // and its cached entities.
      this.groupAudioDaoConfig = daoConfigMap.get(GroupAudioDao.class).clone();
      this.groupAudioDaoConfig.initIdentityScope(type);
      this.groupAudioDao = new GroupAudioDao(this.groupAudioDaoConfig, this);
      this.registerDao(GroupAudio.class, this.groupAudioDao);
   }

   public void clear() {
      this.groupAudioDaoConfig.getIdentityScope().clear();
   }

   public GroupAudioDao getGroupAudioDao() {
      return this.groupAudioDao;
   }
}

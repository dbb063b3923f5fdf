/*
 * Gives one session its own HideVideoDao. The constructor clones the master's HideVideoDao config,
 * gives the clone an identity scope of the requested type, and builds the DAO on it.
 */
package com.pribetix.filevault.data.HideVideoDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.HideVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig hideVideoDaoConfig;
   private final HideVideoDao hideVideoDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // The clone keeps this session's identity scope apart from other sessions built from the
      // same master map.
      this.hideVideoDaoConfig = daoConfigMap.get(HideVideoDao.class).clone();
      this.hideVideoDaoConfig.initIdentityScope(type);
      this.hideVideoDao = new HideVideoDao(this.hideVideoDaoConfig, this);
      this.registerDao(HideVideo.class, this.hideVideoDao);
   }

   public void clear() {
      // Empties the cache, so later loads read rows from the database again.
      this.hideVideoDaoConfig.getIdentityScope().clear();
   }

   public HideVideoDao getHideVideoDao() {
      return this.hideVideoDao;
   }
}

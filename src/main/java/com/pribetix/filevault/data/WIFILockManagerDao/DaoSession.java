/*
 * Gives one unit of work access to the WIFILockManager DAO. The constructor copies the
 * configuration that DaoMaster registered, attaches an identity scope of the requested type, and
 * registers the DAO for the WIFILockManager entity.
 */
package com.pribetix.filevault.data.WIFILockManagerDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.WIFILockManager;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig wIFILockManagerDaoConfig;
   private final WIFILockManagerDao wIFILockManagerDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Cloning gives each session its own identity cache, separate from other sessions built from
      // the same master's map.
      this.wIFILockManagerDaoConfig = daoConfigMap.get(WIFILockManagerDao.class).clone();
      this.wIFILockManagerDaoConfig.initIdentityScope(type);
      this.wIFILockManagerDao = new WIFILockManagerDao(this.wIFILockManagerDaoConfig, this);
      this.registerDao(WIFILockManager.class, this.wIFILockManagerDao);
   }

   public void clear() {
      // Empties only the cached entities; rows in the database are not touched.
      this.wIFILockManagerDaoConfig.getIdentityScope().clear();
   }

   public WIFILockManagerDao getWIFILockManagerDao() {
      return this.wIFILockManagerDao;
   }
}

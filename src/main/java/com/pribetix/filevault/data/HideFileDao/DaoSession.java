/*
 * Gives one session its own HideFileDao and identity scope. The constructor clones the config
 * DaoMaster registered before setting its scope, so each session keeps a separate cache. clear()
 * empties only that cache and changes no rows in the database.
 */
package com.pribetix.filevault.data.HideFileDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.HideFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig hideFileDaoConfig;
   private final HideFileDao hideFileDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      this.hideFileDaoConfig = daoConfigMap.get(HideFileDao.class).clone();
      this.hideFileDaoConfig.initIdentityScope(type);
      this.hideFileDao = new HideFileDao(this.hideFileDaoConfig, this);
      // Maps HideFile to this DAO, so the session's generic insert, load and delete calls find it
      // from the entity's class.
      this.registerDao(HideFile.class, this.hideFileDao);
   }

   public void clear() {
      this.hideFileDaoConfig.getIdentityScope().clear();
   }

   public HideFileDao getHideFileDao() {
      return this.hideFileDao;
   }
}

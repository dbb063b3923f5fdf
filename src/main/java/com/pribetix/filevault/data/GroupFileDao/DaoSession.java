/*
 * Opens one unit of work over the database. It clones the GroupFileDao config from the DaoMaster's
 * map, gives the clone its own identity scope, and builds the single GroupFileDao bound to that
 * scope.
 */
package com.pribetix.filevault.data.GroupFileDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.GroupFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig groupFileDaoConfig;
   private final GroupFileDao groupFileDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Cloning keeps this session's entity cache apart from other sessions made from the same
      // map.
      this.groupFileDaoConfig = daoConfigMap.get(GroupFileDao.class).clone();
      this.groupFileDaoConfig.initIdentityScope(type);
      this.groupFileDao = new GroupFileDao(this.groupFileDaoConfig, this);
      this.registerDao(GroupFile.class, this.groupFileDao);
   }

   public void clear() {
      // Empties the entity cache, so later loads read rows from the database again.
      this.groupFileDaoConfig.getIdentityScope().clear();
   }

   public GroupFileDao getGroupFileDao() {
      return this.groupFileDao;
   }
}

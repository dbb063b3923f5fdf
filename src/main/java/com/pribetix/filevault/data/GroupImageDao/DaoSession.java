/*
 * Opens one unit of work over the database. It clones the GroupImageDao config from the
 * DaoMaster's map, gives the clone its own identity scope, and builds the single GroupImageDao
 * tied to that scope.
 */
package com.pribetix.filevault.data.GroupImageDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.GroupImage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig groupImageDaoConfig;
   private final GroupImageDao groupImageDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Cloning keeps this session's entity cache separate from other sessions made from the same
      // map.
      this.groupImageDaoConfig = daoConfigMap.get(GroupImageDao.class).clone();
      this.groupImageDaoConfig.initIdentityScope(type);
      this.groupImageDao = new GroupImageDao(this.groupImageDaoConfig, this);
      this.registerDao(GroupImage.class, this.groupImageDao);
   }

   public void clear() {
      // Empties the entity cache, so later loads read rows from the database again.
      this.groupImageDaoConfig.getIdentityScope().clear();
   }

   public GroupImageDao getGroupImageDao() {
      return this.groupImageDao;
   }
}

/*
 * Opens one unit of work over the database. It clones the GroupVideoDao config from the
 * DaoMaster's map, gives the clone its own identity scope, and builds the single GroupVideoDao
 * bound to that scope.
 */
package com.pribetix.filevault.data.GroupVideoDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.GroupVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig groupVideoDaoConfig;
   private final GroupVideoDao groupVideoDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Cloning keeps this session's entity cache apart from other sessions created from the same
      // map.
      this.groupVideoDaoConfig = daoConfigMap.get(GroupVideoDao.class).clone();
      this.groupVideoDaoConfig.initIdentityScope(type);
      this.groupVideoDao = new GroupVideoDao(this.groupVideoDaoConfig, this);
      this.registerDao(GroupVideo.class, this.groupVideoDao);
   }

   public void clear() {
      // Empties the entity cache, so later loads go back to the database for rows.
      this.groupVideoDaoConfig.getIdentityScope().clear();
   }

   public GroupVideoDao getGroupVideoDao() {
      return this.groupVideoDao;
   }
}

/*
 * Gives one session its own HideImageDao with an identity scope of the requested type. The
 * registered config is cloned before its scope is set, so sessions do not share cached objects.
 * clear() drops only this session's cached objects and leaves the stored rows as they are.
 */
package com.pribetix.filevault.data.HideImageDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.HideImage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig hideImageDaoConfig;
   private final HideImageDao hideImageDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      this.hideImageDaoConfig = daoConfigMap.get(HideImageDao.class).clone();
      this.hideImageDaoConfig.initIdentityScope(type);
      this.hideImageDao = new HideImageDao(this.hideImageDaoConfig, this);
      // Maps HideImage to this DAO, so the session's generic calls find it from an entity's class.
      this.registerDao(HideImage.class, this.hideImageDao);
   }

   public void clear() {
      this.hideImageDaoConfig.getIdentityScope().clear();
   }

   public HideImageDao getHideImageDao() {
      return this.hideImageDao;
   }
}

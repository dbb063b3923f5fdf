/*
 * Holds one FaviterAppsDao per session. It is built from a copy of the master's config, so each
 * session keeps its own identity cache. clear empties that cache without touching the database, so
 * later loads read rows again.
 */
package com.pribetix.filevault.data.FaviterAppsDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.FaviterApps;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig faviterAppsDaoConfig;
   private final FaviterAppsDao faviterAppsDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Cloning gives this session its own identity scope; without it, sessions from one DaoMaster
      // would share cached entities.
      this.faviterAppsDaoConfig = daoConfigMap.get(FaviterAppsDao.class).clone();
      this.faviterAppsDaoConfig.initIdentityScope(type);
      this.faviterAppsDao = new FaviterAppsDao(this.faviterAppsDaoConfig, this);
      this.registerDao(FaviterApps.class, this.faviterAppsDao);
   }

   public void clear() {
      this.faviterAppsDaoConfig.getIdentityScope().clear();
   }

   public FaviterAppsDao getFaviterAppsDao() {
      return this.faviterAppsDao;
   }
}

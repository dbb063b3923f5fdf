/*
 * Opens one unit of work over the database. It clones the HideAudioDao config from the DaoMaster's
 * map, gives the clone its own identity scope, and builds the single HideAudioDao bound to that
 * scope.
 */
package com.pribetix.filevault.data.HideAudioDao;

import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.HideAudio;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
   private final DaoConfig hideAudioDaoConfig;
   private final HideAudioDao hideAudioDao;

   public DaoSession(SQLiteDatabase database, IdentityScopeType type,
         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
      super(database);
      // Cloning keeps this session's entity cache apart from other sessions made from the same
      // map.
      this.hideAudioDaoConfig = daoConfigMap.get(HideAudioDao.class).clone();
      this.hideAudioDaoConfig.initIdentityScope(type);
      this.hideAudioDao = new HideAudioDao(this.hideAudioDaoConfig, this);
      this.registerDao(HideAudio.class, this.hideAudioDao);
   }

   public void clear() {
      // Empties the entity cache, so later loads read rows from the database again.
      this.hideAudioDaoConfig.getIdentityScope().clear();
   }

   public HideAudioDao getHideAudioDao() {
      return this.hideAudioDao;
   }
}

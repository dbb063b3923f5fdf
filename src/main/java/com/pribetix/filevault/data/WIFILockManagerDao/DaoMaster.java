/*
 * Sets up the greenDAO schema, whose only table is the WIFILockManagerDao one, at schema version
 * 1. The nested open helpers create that table the first time a database is opened, and the dev
 * helper drops it and builds it again when the version rises. The constructor registers the DAO
 * class. Each session made by newSession then builds its own DAO from that registered
 * configuration.
 */
package com.pribetix.filevault.data.WIFILockManagerDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribetix.filevault.utils.LogUtil;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
   /**
    * This value goes both to SQLiteOpenHelper and to AbstractDaoMaster, so raising it makes
    * existing databases run onUpgrade.
    */
   public static final int SCHEMA_VERSION = 1;

   public static void createAllTables(SQLiteDatabase database, boolean ifNotExists) {
      WIFILockManagerDao.createTable(database, ifNotExists);
   }

   public static void dropAllTables(SQLiteDatabase database, boolean ifExists) {
      WIFILockManagerDao.dropTable(database, ifExists);
   }

   public DaoMaster(SQLiteDatabase database) {
      super(database, SCHEMA_VERSION);
      // DaoSession looks up and clones this registered entry, so a session could not be built
      // without it.
      this.registerDaoClass(WIFILockManagerDao.class);
   }

   @Override
   public DaoSession newSession() {
      // The default is a session-scoped identity cache: loading the same key twice in one session
      // returns the same cached object.
      return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
   }

   @Override
   public DaoSession newSession(IdentityScopeType type) {
      return new DaoSession(this.db, type, this.daoConfigMap);
   }

   public static class DevOpenHelper extends DaoMaster.OpenHelper {
      public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
         super(context, name, factory);
      }

      @Override
      public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
         // Every upgrade discards all stored rows. Tables are dropped with ifExists true, then
         // recreated through onCreate.
         LogUtil.log("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
         DaoMaster.dropAllTables(database, true);
         this.onCreate(database);
      }
   }

   public abstract static class OpenHelper extends SQLiteOpenHelper {
      public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
         super(context, name, factory, SCHEMA_VERSION);
      }

      @Override
      public void onCreate(SQLiteDatabase database) {
         LogUtil.log("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
         // ifNotExists is false because onCreate only runs on a database that has no schema yet.
         DaoMaster.createAllTables(database, false);
      }
   }
}

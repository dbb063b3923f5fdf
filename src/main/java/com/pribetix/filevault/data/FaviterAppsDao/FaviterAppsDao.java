/*
 * Maps FaviterApps objects to and from rows of the two-column FAVITER_APPS table for greenDAO.
 * bindValues fills insert and update statements by column index, and the readEntity methods
 * rebuild objects from cursor rows. updateKeyAfterInsert writes the row id that SQLite assigns
 * back into the entity. Column positions are shared by Properties, the CREATE statement and these
 * methods, so all of them must change together.
 */
package com.pribetix.filevault.data.FaviterAppsDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pribetix.filevault.data.FaviterApps;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes FaviterApps rows in the table FAVITER_APPS; the key is the autoincrement
 * "_id" column.
 */
public class FaviterAppsDao extends AbstractDao<FaviterApps, Long> {
   public static final String TABLENAME = "FAVITER_APPS";

   /**
    * Columns of FaviterApps, in table order; usable in QueryBuilder conditions.
    */
   public static class Properties {
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
   }

   public FaviterAppsDao(DaoConfig config) {
      super(config);
   }

   public FaviterAppsDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
   }

   public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
      // With ifNotExists true, creating an existing table is skipped instead of failing.
      String constraint = ifNotExists ? "IF NOT EXISTS " : "";
      database.execSQL("CREATE TABLE " + constraint + "'FAVITER_APPS' (" +
            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "'PACKAGE_NAME' TEXT);"); // 1: packageName
   }

   public static void dropTable(SQLiteDatabase database, boolean ifExists) {
      String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVITER_APPS'";
      database.execSQL(sql);
   }

   @Override
   protected void bindValues(SQLiteStatement stmt, FaviterApps entity) {
      // Clearing first means a null field leaves its parameter NULL; e.g. inserting an entity with
      // a null packageName after one with "x" stores NULL, not "x".
      stmt.clearBindings();

      Long id = entity.getId();
      // With id left unbound, _id receives NULL, and SQLite's autoincrement replaces it with a new
      // row id.
      if (id != null) {
         stmt.bindLong(1, id);
      }

      String packageName = entity.getPackageName();
      if (packageName != null) {
         stmt.bindString(2, packageName);
      }
   }

   @Override
   protected Long readKey(Cursor cursor, int offset) {
      // offset is where this entity's columns start in the cursor, so column 0 of the entity sits
      // at offset + 0.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }

   @Override
   protected FaviterApps readEntity(Cursor cursor, int offset) {
      return new FaviterApps(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // packageName
   }

   @Override
   protected void readEntity(Cursor cursor, FaviterApps entity, int offset) {
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
   }

   @Override
   protected Long updateKeyAfterInsert(FaviterApps entity, long rowId) {
      // Copying the row id into the entity lets later updates and deletes find the row by key.
      entity.setId(rowId);
      return rowId;
   }

   @Override
   protected Long getKey(FaviterApps entity) {
      // A null entity gives a null key instead of throwing.
      return entity != null ? entity.getId() : null;
   }

   @Override
   protected boolean isEntityUpdateable() {
      return true;
   }
}

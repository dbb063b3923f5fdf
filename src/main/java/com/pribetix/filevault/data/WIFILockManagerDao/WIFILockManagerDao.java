/*
 * Maps WIFILockManager entities to rows of WIFILOCK_MANAGER for greenDAO, with four columns: id,
 * SSID name, lock name and an on flag. The statement binding and both cursor readers use the
 * column order of Properties. The Boolean flag is stored as INTEGER 1 or 0 and read back as true
 * for any nonzero value, and null stays NULL both ways.
 */
package com.pribetix.filevault.data.WIFILockManagerDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pribetix.filevault.data.WIFILockManager;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes WIFILockManager rows in the table WIFILOCK_MANAGER; the key is the autoincrement
 * "_id" column.
 */
public class WIFILockManagerDao extends AbstractDao<WIFILockManager, Long> {
   public static final String TABLENAME = "WIFILOCK_MANAGER";

   /**
    * Columns of WIFILockManager, in table order; usable in QueryBuilder conditions.
    */
   public static class Properties {
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property SsidName = new Property(1, String.class, "ssidName", false, "SSID_NAME");
      public static final Property LockName = new Property(2, String.class, "lockName", false, "LOCK_NAME");
      /**
       * Declared Boolean although the column is INTEGER; bindValues and readEntity do the
       * conversion.
       */
      public static final Property IsOn = new Property(3, Boolean.class, "isOn", false, "IS_ON");
   }

   public WIFILockManagerDao(DaoConfig config) {
      super(config);
   }

   public WIFILockManagerDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
   }

   public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
      String constraint = ifNotExists ? "IF NOT EXISTS " : "";
      // The column order here must match the Property ordinals, because binding and reading go by
      // position, not by name.
      database.execSQL("CREATE TABLE " + constraint + "'WIFILOCK_MANAGER' (" +
            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "'SSID_NAME' TEXT ," + // 1: ssidName
            "'LOCK_NAME' TEXT ," + // 2: lockName
            "'IS_ON' INTEGER);"); // 3: isOn
   }

   public static void dropTable(SQLiteDatabase database, boolean ifExists) {
      String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WIFILOCK_MANAGER'";
      database.execSQL(sql);
   }

   @Override
   protected void bindValues(SQLiteStatement stmt, WIFILockManager entity) {
      // Removes the values left from the previous entity bound to this reused statement, so null
      // fields are written as NULL.
      stmt.clearBindings();

      Long id = entity.getId();
      if (id != null) {
         // A null id leaves _id unbound, so SQLite picks the next autoincrement value.
         stmt.bindLong(1, id);
      }

      String ssidName = entity.getSsidName();
      if (ssidName != null) {
         stmt.bindString(2, ssidName);
      }

      String lockName = entity.getLockName();
      if (lockName != null) {
         stmt.bindString(3, lockName);
      }

      Boolean isOn = entity.getIsOn();
      if (isOn != null) {
         // Stores true as 1 and false as 0.
         stmt.bindLong(4, isOn ? 1L : 0L);
      }
   }

   @Override
   protected Long readKey(Cursor cursor, int offset) {
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }

   @Override
   protected WIFILockManager readEntity(Cursor cursor, int offset) {
      return new WIFILockManager(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssidName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lockName
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0); // isOn
   }

   @Override
   protected void readEntity(Cursor cursor, WIFILockManager entity, int offset) {
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setSsidName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
      entity.setLockName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
      // Uses the same conversions as the constructor form, but overwrites each field of the given
      // entity, nulls included.
      entity.setIsOn(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
   }

   @Override
   protected Long updateKeyAfterInsert(WIFILockManager entity, long rowId) {
      // Keeps the key SQLite assigned on insert, so later updates and deletes find the row.
      entity.setId(rowId);
      return rowId;
   }

   @Override
   protected Long getKey(WIFILockManager entity) {
      return entity != null ? entity.getId() : null;
   }

   @Override
   protected boolean isEntityUpdateable() {
      return true;
   }
}

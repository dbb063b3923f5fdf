/*
 * Maps HideFile objects to six-column rows of an SQLite table through greenDAO, keyed by the Long
 * _id. bindValues copies the getters into a statement by 1-based index. The two readEntity methods
 * copy a Cursor row, starting at an offset, into a new or existing HideFile, and
 * updateKeyAfterInsert stores the row id SQLite assigned. The Properties ordinals, the DDL column
 * order, the bind indexes minus one and the cursor offsets share one order and must change
 * together.
 */
package com.pribetix.filevault.data.HideFileDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pribetix.filevault.data.HideFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes HideFile rows in the table HIDE_FILE; the key is the autoincrement
 * "_id" column.
 */
public class HideFileDao extends AbstractDao<HideFile, Long> {
   public static final String TABLENAME = "HIDE_FILE";

   /**
    * Columns of HideFile, in table order; usable in QueryBuilder conditions.
    */
   public static class Properties {
      /**
       * The true flag marks _id as the key property; it is ordinal 0, the column readKey reads.
       */
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property BeyondGroupId = new Property(1, Integer.class, "beyondGroupId", false, "BEYOND_GROUP_ID");
      public static final Property Name = new Property(2, String.class, "name", false, "NAME");
      public static final Property OldPathUrl = new Property(3, String.class, "oldPathUrl", false, "OLD_PATH_URL");
      public static final Property NewPathUrl = new Property(4, String.class, "newPathUrl", false, "NEW_PATH_URL");
      public static final Property MoveDate = new Property(5, Long.class, "moveDate", false, "MOVE_DATE");
   }

   public HideFileDao(DaoConfig config) {
      super(config);
   }

   public HideFileDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
   }

   public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
      String constraint = ifNotExists ? "IF NOT EXISTS " : "";
      // With ifNotExists false, this throws if HIDE_FILE already exists. DaoMaster.OpenHelper
      // passes false only for a new database.
      database.execSQL("CREATE TABLE " + constraint + "'HIDE_FILE' (" +
            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "'BEYOND_GROUP_ID' INTEGER ," + // 1: beyondGroupId
            "'NAME' TEXT ," + // 2: name
            "'OLD_PATH_URL' TEXT ," + // 3: oldPathUrl
            "'NEW_PATH_URL' TEXT ," + // 4: newPathUrl
            "'MOVE_DATE' INTEGER);"); // 5: moveDate
   }

   public static void dropTable(SQLiteDatabase database, boolean ifExists) {
      // Every stored row is lost. DevOpenHelper calls this just before recreating the table.
      String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HIDE_FILE'";
      database.execSQL(sql);
   }

   @Override
   protected void bindValues(SQLiteStatement stmt, HideFile entity) {
      // Clears values left from the statement's previous use, so each null field below ends up as
      // SQL NULL.
      stmt.clearBindings();

      Long id = entity.getId();
      // Leaving a null id unbound lets SQLite assign the key. For example, if ids 1 to 3 have been
      // used, the new row gets 4.
      if (id != null) {
         stmt.bindLong(1, id);
      }

      Integer beyondGroupId = entity.getBeyondGroupId();
      // The Integer widens to long for binding, and readEntity narrows it back with getInt.
      if (beyondGroupId != null) {
         stmt.bindLong(2, beyondGroupId);
      }

      String name = entity.getName();
      if (name != null) {
         stmt.bindString(3, name);
      }

      String oldPathUrl = entity.getOldPathUrl();
      if (oldPathUrl != null) {
         stmt.bindString(4, oldPathUrl);
      }

      String newPathUrl = entity.getNewPathUrl();
      if (newPathUrl != null) {
         stmt.bindString(5, newPathUrl);
      }

      Long moveDate = entity.getMoveDate();
      if (moveDate != null) {
         stmt.bindLong(6, moveDate);
      }
   }

   @Override
   protected Long readKey(Cursor cursor, int offset) {
      // offset is where this entity's columns start in the cursor row, 0 for a plain query on this
      // table.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }

   @Override
   protected HideFile readEntity(Cursor cursor, int offset) {
      // Each column is tested with isNull first because getLong, getInt and getString cannot
      // report NULL through a primitive. A NULL MOVE_DATE therefore becomes a null moveDate, not
      // 0.
      return new HideFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beyondGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // oldPathUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newPathUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5)); // moveDate
   }

   /**
    * Refreshes an existing object field by field in the same order as the constructor path above,
    * so an instance already held in a session cache is updated rather than replaced.
    */
   @Override
   protected void readEntity(Cursor cursor, HideFile entity, int offset) {
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setBeyondGroupId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
      entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
      entity.setOldPathUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
      entity.setNewPathUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
      entity.setMoveDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
   }

   @Override
   protected Long updateKeyAfterInsert(HideFile entity, long rowId) {
      // Copies the new row id onto the object so later update, delete or load-by-key calls address
      // the inserted row.
      entity.setId(rowId);
      return rowId;
   }

   @Override
   protected Long getKey(HideFile entity) {
      // Gives null for a null entity and for one whose id was never set.
      return entity != null ? entity.getId() : null;
   }

   @Override
   protected boolean isEntityUpdateable() {
      // true lets greenDAO refresh and update HideFile objects through their setters.
      return true;
   }
}

/*
 * Maps HideImage objects to nine-column rows of an SQLite table through greenDAO, keyed by the
 * Long _id. The static methods create and drop the table. bindValues fills a statement from the
 * getters, and the two readEntity methods fill a new or existing HideImage from a Cursor row
 * starting at an offset. updateKeyAfterInsert stores the assigned row id on the object. The
 * Properties ordinals, the DDL column order, the bind indexes minus one and the cursor offsets all
 * agree and must change together.
 */
package com.pribetix.filevault.data.HideImageDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pribetix.filevault.data.HideImage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes HideImage rows in the table HIDE_IMAGE; the key is the autoincrement
 * "_id" column.
 */
public class HideImageDao extends AbstractDao<HideImage, Long> {
   /**
    * Must match the quoted name inside createTable and dropTable, which spell it out again.
    */
   public static final String TABLENAME = "HIDE_IMAGE";

   /**
    * Columns of HideImage, in table order; usable in QueryBuilder conditions.
    */
   public static class Properties {
      /**
       * Ordinal 0 with the true flag makes _id the key property.
       */
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property BeyondGroupId = new Property(1, Integer.class, "beyondGroupId", false, "BEYOND_GROUP_ID");
      public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
      public static final Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
      /**
       * MimeType is ordinal 4, so it binds at index 5 and reads from offset+4.
       */
      public static final Property MimeType = new Property(4, String.class, "mimeType", false, "MIME_TYPE");
      public static final Property OldPathUrl = new Property(5, String.class, "oldPathUrl", false, "OLD_PATH_URL");
      public static final Property NewPathUrl = new Property(6, String.class, "newPathUrl", false, "NEW_PATH_URL");
      public static final Property Size = new Property(7, Long.class, "size", false, "SIZE");
      public static final Property MoveDate = new Property(8, Long.class, "moveDate", false, "MOVE_DATE");
   }

   public HideImageDao(DaoConfig config) {
      super(config);
   }

   public HideImageDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
   }

   public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
      String constraint = ifNotExists ? "IF NOT EXISTS " : "";
      // With ifNotExists false, execSQL throws if HIDE_IMAGE already exists.
      database.execSQL("CREATE TABLE " + constraint + "'HIDE_IMAGE' (" +
            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "'BEYOND_GROUP_ID' INTEGER ," + // 1: beyondGroupId
            "'TITLE' TEXT ," + // 2: title
            "'DISPLAY_NAME' TEXT ," + // 3: displayName
            "'MIME_TYPE' TEXT ," + // 4: mimeType
            "'OLD_PATH_URL' TEXT ," + // 5: oldPathUrl
            "'NEW_PATH_URL' TEXT ," + // 6: newPathUrl
            "'SIZE' INTEGER ," + // 7: size
            "'MOVE_DATE' INTEGER);"); // 8: moveDate
   }

   public static void dropTable(SQLiteDatabase database, boolean ifExists) {
      // Drops every stored row with the table. With ifExists false, a missing table makes execSQL
      // throw.
      String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HIDE_IMAGE'";
      database.execSQL(sql);
   }

   @Override
   protected void bindValues(SQLiteStatement stmt, HideImage entity) {
      // Prepared statements are reused, so clearing first keeps the previous entity's values from
      // leaking into fields skipped below as null.
      stmt.clearBindings();

      Long id = entity.getId();
      // An unbound id stays NULL, and SQLite then assigns the AUTOINCREMENT key. For example, if
      // ids up to 9 have been used, the insert gets 10.
      if (id != null) {
         stmt.bindLong(1, id);
      }

      Integer beyondGroupId = entity.getBeyondGroupId();
      if (beyondGroupId != null) {
         // The Integer is unboxed and widened to long; readEntity narrows it back with getInt.
         stmt.bindLong(2, beyondGroupId);
      }

      String title = entity.getTitle();
      if (title != null) {
         stmt.bindString(3, title);
      }

      String displayName = entity.getDisplayName();
      if (displayName != null) {
         stmt.bindString(4, displayName);
      }

      String mimeType = entity.getMimeType();
      if (mimeType != null) {
         stmt.bindString(5, mimeType);
      }

      String oldPathUrl = entity.getOldPathUrl();
      if (oldPathUrl != null) {
         stmt.bindString(6, oldPathUrl);
      }

      String newPathUrl = entity.getNewPathUrl();
      if (newPathUrl != null) {
         stmt.bindString(7, newPathUrl);
      }

      Long size = entity.getSize();
      if (size != null) {
         // Size and moveDate bind as longs, and a null leaves the INTEGER column NULL.
         stmt.bindLong(8, size);
      }

      Long moveDate = entity.getMoveDate();
      if (moveDate != null) {
         stmt.bindLong(9, moveDate);
      }
   }

   @Override
   protected Long readKey(Cursor cursor, int offset) {
      // offset is the position of this entity's first column in the cursor row, 0 for a plain
      // query.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }

   @Override
   protected HideImage readEntity(Cursor cursor, int offset) {
      // Each column is tested with isNull first because the typed getters cannot show NULL. For a
      // row (5, NULL, 'a', ...) read at offset 0, id is 5 and beyondGroupId is null, not 0.
      return new HideImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beyondGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mimeType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oldPathUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // newPathUrl
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8)); // moveDate
   }

   /**
    * Overwrites an existing object in place, using the same column order as the constructor path,
    * so greenDAO can refresh an instance it already holds.
    */
   @Override
   protected void readEntity(Cursor cursor, HideImage entity, int offset) {
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setBeyondGroupId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
      entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
      entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
      entity.setMimeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
      entity.setOldPathUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
      entity.setNewPathUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
      entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
      entity.setMoveDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
   }

   @Override
   protected Long updateKeyAfterInsert(HideImage entity, long rowId) {
      // Copies the row id SQLite returned onto the object, so later update, delete or refresh
      // calls target that row.
      entity.setId(rowId);
      return rowId;
   }

   @Override
   protected Long getKey(HideImage entity) {
      // Gives null for a null entity and for an object that has not been inserted with a key.
      return entity != null ? entity.getId() : null;
   }

   @Override
   protected boolean isEntityUpdateable() {
      // true lets greenDAO update and refresh HideImage objects through their setters.
      return true;
   }
}

/*
 * Maps GroupFile objects to and from rows of a four-column SQLite table for greenDAO. The static
 * methods create or drop the table, bindValues copies an entity into an insert or update
 * statement, and readKey and the readEntity methods copy a cursor row back. Column order is shared
 * by createTable, Properties, bindValues and the read methods, so all four must change together.
 */
package com.pribetix.filevault.data.GroupFileDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pribetix.filevault.data.GroupFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes GroupFile rows in the table GROUP_FILE; the key is the autoincrement
 * "_id" column.
 */
public class GroupFileDao extends AbstractDao<GroupFile, Long> {
   public static final String TABLENAME = "GROUP_FILE";

   /**
    * Columns of GroupFile, in table order; usable in QueryBuilder conditions.
    */
   public static class Properties {
      /**
       * The first number is the column position, matching the cursor offsets in readEntity; true
       * marks the primary key.
       */
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property ParentId = new Property(1, Integer.class, "parentId", false, "PARENT_ID");
      public static final Property Name = new Property(2, String.class, "name", false, "NAME");
      public static final Property CreateDate = new Property(3, Long.class, "createDate", false, "CREATE_DATE");
   }

   public GroupFileDao(DaoConfig config) {
      super(config);
   }

   public GroupFileDao(DaoConfig config, DaoSession daoSession) {
      super(config, daoSession);
   }

   public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
      String constraint = ifNotExists ? "IF NOT EXISTS " : "";
      database.execSQL("CREATE TABLE " + constraint + "'GROUP_FILE' (" +
            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "'PARENT_ID' INTEGER ," + // 1: parentId
            "'NAME' TEXT ," + // 2: name
            "'CREATE_DATE' INTEGER);"); // 3: createDate
   }

   public static void dropTable(SQLiteDatabase database, boolean ifExists) {
      String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_FILE'";
      database.execSQL(sql);
   }

   @Override
   protected void bindValues(SQLiteStatement stmt, GroupFile entity) {
      // A statement can still hold values from a previous entity, so bindings are cleared first; a
      // null field is then skipped and stays NULL. Example: id null, parentId -1, name "Docs",
      // createDate 1000 binds NULL, -1, "Docs", 1000 at positions 1 to 4, and the NULL id lets
      // SQLite pick the next row id.
      stmt.clearBindings();

      Long id = entity.getId();
      if (id != null) {
         stmt.bindLong(1, id);
      }

      Integer parentId = entity.getParentId();
      if (parentId != null) {
         stmt.bindLong(2, parentId);
      }

      String name = entity.getName();
      if (name != null) {
         stmt.bindString(3, name);
      }

      Long createDate = entity.getCreateDate();
      if (createDate != null) {
         stmt.bindLong(4, createDate);
      }
   }

   @Override
   protected Long readKey(Cursor cursor, int offset) {
      // offset is where this entity's columns start in the cursor row, so column k is read at
      // offset + k.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }

   @Override
   protected GroupFile readEntity(Cursor cursor, int offset) {
      // isNull is checked first so an SQL NULL comes back as Java null rather than a numeric
      // default.
      return new GroupFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3)); // createDate
   }

   @Override
   protected void readEntity(Cursor cursor, GroupFile entity, int offset) {
      // Overwrites every field of the given object in place, null included.
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
      entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
      entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
   }

   @Override
   protected Long updateKeyAfterInsert(GroupFile entity, long rowId) {
      // Writes the SQLite row id into the entity so it carries its key after insert; a rowId of 7
      // sets id to 7.
      entity.setId(rowId);
      return rowId;
   }

   @Override
   protected Long getKey(GroupFile entity) {
      return entity != null ? entity.getId() : null;
   }

   @Override
   protected boolean isEntityUpdateable() {
      return true;
   }
}

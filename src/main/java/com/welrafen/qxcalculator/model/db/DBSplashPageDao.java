/*
 * Maps DBSplashPage objects to and from the four-column DBSPLASH_PAGE table for greenDAO's
 * AbstractDao. Properties, createTable, bindValues and both readEntity methods use one column
 * order, 0 to 3, and each bind position is that index plus one, so changing a column means editing
 * all of them together. The entity has no relations, so the session is passed only to the base
 * class.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBSPLASH_PAGE".
 */
public class DBSplashPageDao extends AbstractDao<DBSplashPage, Long> {

    public static final String TABLENAME = "DBSPLASH_PAGE";

    /**
     * Properties of entity DBSplashPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
    }

    public DBSplashPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when asked for; otherwise creating the table a second time
        // is an SQL error.
        db.execSQL("CREATE TABLE " + constraint + "'DBSPLASH_PAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'IDENTIFIER' TEXT ," + // 1: identifier
                "'IMAGE_URL' TEXT ," + // 2: imageUrl
                "'IMAGE_PATH' TEXT);"); // 3: imagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSPLASH_PAGE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBSplashPage entity) {
        // The statement is reused across rows, so clearing it stops a null field from inheriting
        // the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, and SQLite assigns an AUTOINCREMENT key that is not reused after a
        // delete.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so that a NULL key column comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBSplashPage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+3; each NULL column becomes null.
        return new DBSplashPage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) //
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBSplashPage entity, int offset) {
        // Overwrites the fields of an existing object from the same columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DBSplashPage entity, long rowId) {
        // Stores the new row id in the entity so that it can later be updated.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBSplashPage entity) {
        // Gives null both for a null entity and for one that was never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows as well as inserting new ones.
        return true;
    }
}

/*
 * Maps DBFeaturedContentAd objects to and from the four-column DBFEATURED_CONTENT_AD table for
 * greenDAO's AbstractDao. The column order 0 to 3 is shared by Properties, createTable, bindValues
 * and the readers, and bind positions are that index plus one. The entity has no relations, so the
 * DAO hands it no session.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBFEATURED_CONTENT_AD".
 */
public class DBFeaturedContentAdDao extends AbstractDao<DBFeaturedContentAd, Long> {

    public static final String TABLENAME = "DBFEATURED_CONTENT_AD";

    /**
     * Properties of entity DBFeaturedContentAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property ContentItemIdentifier = new Property(2, String.class, "contentItemIdentifier", false, "CONTENT_ITEM_IDENTIFIER");
        public final static Property ListType = new Property(3, String.class, "listType", false, "LIST_TYPE");
    }

    /**
     * Only this constructor exists here; it passes the session to the base class without keeping
     * it, since no attachEntity override needs it.
     */
    public DBFeaturedContentAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists set, creating an existing table is a no-op; without it, the statement
        // fails.
        db.execSQL("CREATE TABLE " + constraint + "'DBFEATURED_CONTENT_AD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'IDENTIFIER' TEXT ," + // 1: identifier
                "'CONTENT_ITEM_IDENTIFIER' TEXT ," + // 2: contentItemIdentifier
                "'LIST_TYPE' TEXT);"); // 3: listType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBFEATURED_CONTENT_AD'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBFeaturedContentAd entity) {
        // Clearing the reused statement makes each null field below go in as NULL rather than a
        // value left from the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL so that SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }

        String contentItemIdentifier = entity.getContentItemIdentifier();
        if (contentItemIdentifier != null) {
            stmt.bindString(3, contentItemIdentifier);
        }

        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(4, listType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBFeaturedContentAd readEntity(Cursor cursor, int offset) {
        // Columns offset through offset+3 fill the constructor in order, and each NULL becomes a
        // null field.
        return new DBFeaturedContentAd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) //
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBFeaturedContentAd entity, int offset) {
        // Refills an existing object in place from the same four columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentItemIdentifier(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setListType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DBFeaturedContentAd entity, long rowId) {
        // Copies the row id from the insert into the entity, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBFeaturedContentAd entity) {
        // Null for a null entity or one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

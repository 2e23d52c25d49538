/*
 * Maps DBCategory entities to the DBCATEGORY table through greenDAO's AbstractDao. Properties,
 * createTable, bindValues and both readEntity methods use the same column order: id, identifier,
 * name, parent identifier, position. Unlike the other DAOs it keeps the DaoSession and hands it to
 * each entity it attaches. That session lets DBCategory.getSubCategories query the categories
 * whose parent identifier equals its own identifier, ordered by position. overrideName is not a
 * column, so it is never stored or read here.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCATEGORY".
 */
public class DBCategoryDao extends AbstractDao<DBCategory, Long> {

    public static final String TABLENAME = "DBCATEGORY";

    /**
     * Properties of entity DBCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Queried by getSubCategories: a sub-category links to its parent by the parent's
         * identifier string, not by _id.
         */
        public final static Property ParentIdentifier = new Property(3, String.class, "parentIdentifier", false, "PARENT_IDENTIFIER");
        /**
         * Nullable Integer; getSubCategories sorts on it in ascending order.
         */
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
    }

    /**
     * Stays null when the DAO is built with the config-only constructor; entities attached then
     * get no session, and getSubCategories throws DaoException.
     */
    private DaoSession daoSession;

    public DBCategoryDao(DaoConfig config) {
        super(config);
    }

    public DBCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The schema has no index or foreign key tying PARENT_IDENTIFIER to IDENTIFIER; the link
        // exists only in the query getSubCategories builds.
        db.execSQL("CREATE TABLE " + constraint + "'DBCATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'IDENTIFIER' TEXT ," + // 1: identifier
                "'NAME' TEXT ," + // 2: name
                "'PARENT_IDENTIFIER' TEXT ," + // 3: parentIdentifier
                "'POSITION' INTEGER);"); // 4: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCATEGORY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBCategory entity) {
        // Clearing first means a null field binds as NULL instead of keeping the previous
        // category's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String parentIdentifier = entity.getParentIdentifier();
        if (parentIdentifier != null) {
            stmt.bindString(4, parentIdentifier);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            // The Integer position is widened to long, the type SQLite binds integers with.
            stmt.bindLong(5, position);
        }
    }

    @Override
    protected void attachEntity(DBCategory entity) {
        // The super call registers the entity with the DAO, then the session is set. From then on
        // the entity can load its sub-categories on first request and keep them cached.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCategory readEntity(Cursor cursor, int offset) {
        DBCategory entity = new DBCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentIdentifier(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL position stays null instead of becoming 0, because isNull is checked before
        // getInt.
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DBCategory entity, long rowId) {
        // Stores the SQLite row id in the entity so it serves as the entity's key from now on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCategory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

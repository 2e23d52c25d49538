/*
 * Maps DBCalculator entities to the DBCALCULATOR table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into an insert or update statement,
 * and readKey and the readEntity methods rebuild entities from cursor rows. The Properties
 * ordinals, the column order in createTable, the bind indexes and the cursor offsets all follow
 * the order id, content item identifier, definition, so changing one means changing all four.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCALCULATOR".
 */
public class DBCalculatorDao extends AbstractDao<DBCalculator, Long> {

    public static final String TABLENAME = "DBCALCULATOR";

    /**
     * Properties of entity DBCalculator.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in a column named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentItemIdentifier = new Property(1, String.class, "contentItemIdentifier", false, "CONTENT_ITEM_IDENTIFIER");
        public final static Property Definition = new Property(2, String.class, "definition", false, "DEFINITION");
    }

    public DBCalculatorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table and its rows untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBCALCULATOR' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CONTENT_ITEM_IDENTIFIER' TEXT ," + // 1: contentItemIdentifier
                "'DEFINITION' TEXT);"); // 2: definition
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCALCULATOR'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBCalculator entity) {
        // Bindings are cleared first because the statement is reused. A null field is then left
        // unbound, which SQLite stores as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so ordinal 0 binds at index 1. With a null id the row
            // gets the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String contentItemIdentifier = entity.getContentItemIdentifier();
        if (contentItemIdentifier != null) {
            stmt.bindString(2, contentItemIdentifier);
        }

        String definition = entity.getDefinition();
        if (definition != null) {
            stmt.bindString(3, definition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same reader works when
        // its columns follow others in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCalculator readEntity(Cursor cursor, int offset) {
        return new DBCalculator( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) //
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBCalculator entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentItemIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefinition(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DBCalculator entity, long rowId) {
        // After an insert the new row id becomes the entity's id, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCalculator entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

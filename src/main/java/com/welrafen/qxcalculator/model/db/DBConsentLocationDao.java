/*
 * Maps DBConsentLocation entities to the DBCONSENT_LOCATION table through greenDAO's AbstractDao.
 * The static methods create and drop the table, bindValues fills an insert or update statement,
 * and the readers rebuild entities from cursor rows. Properties ordinals, createTable columns,
 * bind indexes and cursor offsets follow the same order: id, location identifier, consents.
 * Changing any one of them means changing the others to match.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCONSENT_LOCATION".
 */
public class DBConsentLocationDao extends AbstractDao<DBConsentLocation, Long> {

    public static final String TABLENAME = "DBCONSENT_LOCATION";

    /**
     * Properties of entity DBConsentLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nothing in the schema makes this column unique, so several rows may share a location
         * identifier.
         */
        public final static Property LocationIdentifier = new Property(1, String.class, "locationIdentifier", false, "LOCATION_IDENTIFIER");
        public final static Property Consents = new Property(2, String.class, "consents", false, "CONSENTS");
    }

    public DBConsentLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, a second call keeps the existing table and its rows.
        db.execSQL("CREATE TABLE " + constraint + "'DBCONSENT_LOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LOCATION_IDENTIFIER' TEXT ," + // 1: locationIdentifier
                "'CONSENTS' TEXT);"); // 2: consents
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising a SQLite
        // error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCONSENT_LOCATION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBConsentLocation entity) {
        // The statement is reused, so clearing first makes a null field bind as NULL rather than
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so an insert takes the next AUTOINCREMENT key, which
            // updateKeyAfterInsert then copies back into the entity.
            stmt.bindLong(1, id);
        }

        String locationIdentifier = entity.getLocationIdentifier();
        if (locationIdentifier != null) {
            stmt.bindString(2, locationIdentifier);
        }

        String consents = entity.getConsents();
        if (consents != null) {
            // The consents JSON is bound as one string without any check of its content.
            stmt.bindString(3, consents);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBConsentLocation readEntity(Cursor cursor, int offset) {
        return new DBConsentLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) //
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBConsentLocation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Fills an existing entity in place from the same three columns the constructor form above
        // reads.
        entity.setConsents(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DBConsentLocation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBConsentLocation entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

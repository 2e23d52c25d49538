/*
 * Maps DBContentItem objects to and from the DBCONTENT_ITEM table for greenDAO's AbstractDao.
 * Properties, createTable, bindValues and both readEntity methods share one column order, 0 for
 * the key through 12, and each bind position is that index plus one. Adding or moving a column
 * therefore means changing all of them together. Dates are stored as epoch milliseconds, Booleans
 * as 1 or 0, and null fields as SQL NULL. When the DAO is built with a session, attachEntity hands
 * that session to each entity so its category lookup can work.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCONTENT_ITEM".
 */
public class DBContentItemDao extends AbstractDao<DBContentItem, Long> {

    public static final String TABLENAME = "DBCONTENT_ITEM";

    /**
     * Properties of entity DBContentItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, its fourth argument marks the
         * primary key, and its last argument is the column name used in SQL; these must match
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * Declared as Date, but the column is INTEGER holding getTime() milliseconds, so queries
         * on it compare numbers.
         */
        public final static Property DateAdded = new Property(5, java.util.Date.class, "dateAdded", false, "DATE_ADDED");
        public final static Property LastUsedDate = new Property(6, Long.class, "lastUsedDate", false, "LAST_USED_DATE");
        public final static Property IsRecent = new Property(7, Boolean.class, "isRecent", false, "IS_RECENT");
        public final static Property IsFavorite = new Property(8, Boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsNew = new Property(9, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property CategoryIdentifiers = new Property(10, String.class, "categoryIdentifiers", false, "CATEGORY_IDENTIFIERS");
        public final static Property QuestionHeader = new Property(11, String.class, "questionHeader", false, "QUESTION_HEADER");
        public final static Property ForceEnterQuestions = new Property(12, Boolean.class, "forceEnterQuestions", false, "FORCE_ENTER_QUESTIONS");
    }

    private DaoSession daoSession;

    /**
     * With this constructor the daoSession field stays null, so attached entities get a null
     * session and getCategories throws on them.
     */
    public DBContentItemDao(DaoConfig config) {
        super(config);
    }

    public DBContentItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement reads CREATE TABLE IF NOT EXISTS and calling it on
        // an existing schema does no harm; without it, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBCONTENT_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'IDENTIFIER' TEXT ," + // 1: identifier
                "'NAME' TEXT ," + // 2: name
                "'DESCRIPTION' TEXT ," + // 3: description
                "'TYPE' TEXT ," + // 4: type
                "'DATE_ADDED' INTEGER ," + // 5: dateAdded
                "'LAST_USED_DATE' INTEGER ," + // 6: lastUsedDate
                "'IS_RECENT' INTEGER ," + // 7: isRecent
                "'IS_FAVORITE' INTEGER ," + // 8: isFavorite
                "'IS_NEW' INTEGER ," + // 9: isNew
                "'CATEGORY_IDENTIFIERS' TEXT ," + // 10: categoryIdentifiers
                "'QUESTION_HEADER' TEXT ," + // 11: questionHeader
                "'FORCE_ENTER_QUESTIONS' INTEGER);"); // 12: forceEnterQuestions
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCONTENT_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBContentItem entity) {
        // Clearing first matters because the statement is reused; a null field below is then left
        // unbound and is written as NULL instead of a value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns a new key to the INTEGER PRIMARY
        // KEY on insert.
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

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        java.util.Date dateAdded = entity.getDateAdded();
        if (dateAdded != null) {
            // For example, a Date at one second after the epoch is stored as 1000.
            stmt.bindLong(6, dateAdded.getTime());
        }

        Long lastUsedDate = entity.getLastUsedDate();
        if (lastUsedDate != null) {
            stmt.bindLong(7, lastUsedDate);
        }

        Boolean isRecent = entity.getIsRecent();
        if (isRecent != null) {
            // Booleans go in as 1 or 0, which lets queries such as IsRecent.eq(true) match them.
            stmt.bindLong(8, isRecent ? 1L : 0L);
        }

        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(9, isFavorite ? 1L : 0L);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(10, isNew ? 1L : 0L);
        }

        String categoryIdentifiers = entity.getCategoryIdentifiers();
        if (categoryIdentifiers != null) {
            stmt.bindString(11, categoryIdentifiers);
        }

        String questionHeader = entity.getQuestionHeader();
        if (questionHeader != null) {
            stmt.bindString(12, questionHeader);
        }

        Boolean forceEnterQuestions = entity.getForceEnterQuestions();
        if (forceEnterQuestions != null) {
            stmt.bindLong(13, forceEnterQuestions ? 1L : 0L);
        }
    }

    @Override
    protected void attachEntity(DBContentItem entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, so an entity loaded by this DAO can
        // resolve its categories straight away.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key column gives null rather than a number; the
        // offset lets the key be read from a cursor where this table's columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBContentItem readEntity(Cursor cursor, int offset) {
        // Builds a new object from columns offset through offset+12, in the order used by
        // createTable and Properties; each NULL column becomes a null field.
        DBContentItem entity = new DBContentItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, //
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, //
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), //
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 //
        );
        // The returned object has no session yet; attachEntity gives it one.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBContentItem entity, int offset) {
        // Overwrites an existing object's column fields in place, leaving its session and any
        // cached categories as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The stored milliseconds become a Date again, and NULL stays null.
        entity.setDateAdded(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setLastUsedDate(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // Any non-zero value reads as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setIsRecent(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsFavorite(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsNew(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCategoryIdentifiers(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQuestionHeader(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setForceEnterQuestions(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DBContentItem entity, long rowId) {
        // The row id assigned on insert is written back into the entity, so a later update of the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBContentItem entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows that already exist instead of only inserting
        // them.
        return true;
    }
}

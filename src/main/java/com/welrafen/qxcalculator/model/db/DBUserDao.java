/*
 * Maps DBUser objects to rows of one SQLite table through the greenDAO AbstractDao base class,
 * which calls the methods here when it inserts, loads, refreshes and updates rows. The table has
 * 36 columns in a fixed order. The Properties ordinals, the CREATE TABLE column list, the 1-based
 * bind indexes in bindValues and the cursor offsets in both readEntity methods all follow that
 * order, so adding or moving a column means changing all four places together. Nulls travel both
 * ways as SQL NULL, Boolean values are stored as INTEGER 1 or 0, and the one Date is stored as its
 * millisecond time. The _id column is the key; an insert with a null id lets SQLite pick one,
 * which is then written back onto the entity.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBUSER".
 */
public class DBUserDao extends AbstractDao<DBUser, Long> {

    /**
     * createTable and dropTable spell this table name out in their own SQL strings instead of
     * using this constant, so a rename has to change those strings as well.
     */
    public static final String TABLENAME = "DBUSER";

    /**
     * Properties of entity DBUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: readEntity reads column offset plus ordinal, and
         * bindValues binds at ordinal plus one. Only Id passes true as the primary-key flag, and
         * its column name _id breaks the upper-case naming used by every other column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property NameFirst = new Property(3, String.class, "nameFirst", false, "NAME_FIRST");
        public final static Property NameLast = new Property(4, String.class, "nameLast", false, "NAME_LAST");
        public final static Property UserDescription = new Property(5, String.class, "userDescription", false, "USER_DESCRIPTION");
        public final static Property Zip = new Property(6, String.class, "zip", false, "ZIP");
        public final static Property Npi = new Property(7, String.class, "npi", false, "NPI");
        public final static Property Password = new Property(8, String.class, "password", false, "PASSWORD");
        public final static Property SessionId = new Property(9, String.class, "sessionId", false, "SESSION_ID");
        public final static Property AuthToken = new Property(10, String.class, "authToken", false, "AUTH_TOKEN");
        public final static Property FacebookId = new Property(11, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property FacebookAccessToken = new Property(12, String.class, "facebookAccessToken", false, "FACEBOOK_ACCESS_TOKEN");
        public final static Property AppleRefreshToken = new Property(13, String.class, "appleRefreshToken", false, "APPLE_REFRESH_TOKEN");
        /**
         * Fields typed Long map to INTEGER columns and are bound with bindLong; each matching name
         * field is a separate TEXT column, and nothing in this class keeps an id and its name in
         * step.
         */
        public final static Property ProfessionId = new Property(14, Long.class, "professionId", false, "PROFESSION_ID");
        public final static Property ProfessionName = new Property(15, String.class, "professionName", false, "PROFESSION_NAME");
        public final static Property SpecialtyId = new Property(16, Long.class, "specialtyId", false, "SPECIALTY_ID");
        public final static Property SpecialtyName = new Property(17, String.class, "specialtyName", false, "SPECIALTY_NAME");
        public final static Property LocationId = new Property(18, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property LocationName = new Property(19, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property DefaultUnits = new Property(20, String.class, "defaultUnits", false, "DEFAULT_UNITS");
        /**
         * Each Boolean property maps to an INTEGER column holding 1 for true, 0 for false, or NULL
         * when the entity field is null.
         */
        public final static Property ShowItemDescription = new Property(21, Boolean.class, "showItemDescription", false, "SHOW_ITEM_DESCRIPTION");
        public final static Property AutoEnterFirstQuestion = new Property(22, Boolean.class, "autoEnterFirstQuestion", false, "AUTO_ENTER_FIRST_QUESTION");
        public final static Property PnEnabled = new Property(23, Boolean.class, "pnEnabled", false, "PN_ENABLED");
        public final static Property PnTokenSentToListServer = new Property(24, Boolean.class, "pnTokenSentToListServer", false, "PN_TOKEN_SENT_TO_LIST_SERVER");
        public final static Property PnTokenSentToCalculateServer = new Property(25, Boolean.class, "pnTokenSentToCalculateServer", false, "PN_TOKEN_SENT_TO_CALCULATE_SERVER");
        public final static Property DebugGroups = new Property(26, String.class, "debugGroups", false, "DEBUG_GROUPS");
        public final static Property ProfileAdSegvars = new Property(27, String.class, "profileAdSegvars", false, "PROFILE_AD_SEGVARS");
        public final static Property TidMap = new Property(28, String.class, "tidMap", false, "TID_MAP");
        public final static Property IdentifierForLegacyUser = new Property(29, Long.class, "identifierForLegacyUser", false, "IDENTIFIER_FOR_LEGACY_USER");
        /**
         * The only Date property: bindValues stores it as INTEGER milliseconds from getTime, and
         * readEntity rebuilds it with new Date(long).
         */
        public final static Property UpdateProfilePromptTime = new Property(30, java.util.Date.class, "updateProfilePromptTime", false, "UPDATE_PROFILE_PROMPT_TIME");
        public final static Property NeedsToSyncWithCalculateServer = new Property(31, Boolean.class, "needsToSyncWithCalculateServer", false, "NEEDS_TO_SYNC_WITH_CALCULATE_SERVER");
        public final static Property ForceSyncWithCalcApi = new Property(32, Boolean.class, "forceSyncWithCalcApi", false, "FORCE_SYNC_WITH_CALC_API");
        public final static Property MedscapeAccntOptIn = new Property(33, Boolean.class, "medscapeAccntOptIn", false, "MEDSCAPE_ACCNT_OPT_IN");
        public final static Property ConsentsToRequest = new Property(34, String.class, "consentsToRequest", false, "CONSENTS_TO_REQUEST");
        public final static Property Consents = new Property(35, String.class, "consents", false, "CONSENTS");
    }

    /**
     * Handed to every entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    /**
     * Without a session, attachEntity passes a null session to each entity it attaches.
     */
    public DBUserDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the base class and is also kept in this field, because attachEntity
     * reads the field.
     */
    public DBUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'DBUSER' (...), so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals given in the trailing comments.
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign a new id, never reused, when a row
        // is inserted with NULL in _id. No column has NOT NULL or a default, so any field may be
        // left empty.
        db.execSQL("CREATE TABLE " + constraint + "'DBUSER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'IDENTIFIER' TEXT ," + // 1: identifier
                "'EMAIL' TEXT ," + // 2: email
                "'NAME_FIRST' TEXT ," + // 3: nameFirst
                "'NAME_LAST' TEXT ," + // 4: nameLast
                "'USER_DESCRIPTION' TEXT ," + // 5: userDescription
                "'ZIP' TEXT ," + // 6: zip
                "'NPI' TEXT ," + // 7: npi
                "'PASSWORD' TEXT ," + // 8: password
                "'SESSION_ID' TEXT ," + // 9: sessionId
                "'AUTH_TOKEN' TEXT ," + // 10: authToken
                "'FACEBOOK_ID' TEXT ," + // 11: facebookId
                "'FACEBOOK_ACCESS_TOKEN' TEXT ," + // 12: facebookAccessToken
                "'APPLE_REFRESH_TOKEN' TEXT ," + // 13: appleRefreshToken
                "'PROFESSION_ID' INTEGER ," + // 14: professionId
                "'PROFESSION_NAME' TEXT ," + // 15: professionName
                "'SPECIALTY_ID' INTEGER ," + // 16: specialtyId
                "'SPECIALTY_NAME' TEXT ," + // 17: specialtyName
                "'LOCATION_ID' INTEGER ," + // 18: locationId
                "'LOCATION_NAME' TEXT ," + // 19: locationName
                "'DEFAULT_UNITS' TEXT ," + // 20: defaultUnits
                "'SHOW_ITEM_DESCRIPTION' INTEGER ," + // 21: showItemDescription
                "'AUTO_ENTER_FIRST_QUESTION' INTEGER ," + // 22: autoEnterFirstQuestion
                "'PN_ENABLED' INTEGER ," + // 23: pnEnabled
                "'PN_TOKEN_SENT_TO_LIST_SERVER' INTEGER ," + // 24: pnTokenSentToListServer
                "'PN_TOKEN_SENT_TO_CALCULATE_SERVER' INTEGER ," + // 25: pnTokenSentToCalculateServer
                "'DEBUG_GROUPS' TEXT ," + // 26: debugGroups
                "'PROFILE_AD_SEGVARS' TEXT ," + // 27: profileAdSegvars
                "'TID_MAP' TEXT ," + // 28: tidMap
                "'IDENTIFIER_FOR_LEGACY_USER' INTEGER ," + // 29: identifierForLegacyUser
                "'UPDATE_PROFILE_PROMPT_TIME' INTEGER ," + // 30: updateProfilePromptTime
                "'NEEDS_TO_SYNC_WITH_CALCULATE_SERVER' INTEGER ," + // 31: needsToSyncWithCalculateServer
                "'FORCE_SYNC_WITH_CALC_API' INTEGER ," + // 32: forceSyncWithCalcApi
                "'MEDSCAPE_ACCNT_OPT_IN' INTEGER ," + // 33: medscapeAccntOptIn
                "'CONSENTS_TO_REQUEST' TEXT ," + // 34: consentsToRequest
                "'CONSENTS' TEXT);"); // 35: consents
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException; with true the statement is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBUSER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBUser entity) {
        // The statement object is reused for every row. A null field skips its bind call below, so
        // without this reset its slot would keep the previous entity's value instead of being
        // NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based, one above the property ordinal. A null id leaves slot 1 NULL,
        // so the AUTOINCREMENT column chooses the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each String field is bound as text only when it is non-null; an empty string is stored
        // as an empty string, not as NULL.
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String nameFirst = entity.getNameFirst();
        if (nameFirst != null) {
            stmt.bindString(4, nameFirst);
        }

        String nameLast = entity.getNameLast();
        if (nameLast != null) {
            stmt.bindString(5, nameLast);
        }

        String userDescription = entity.getUserDescription();
        if (userDescription != null) {
            stmt.bindString(6, userDescription);
        }

        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(7, zip);
        }

        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(8, npi);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(9, password);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(10, sessionId);
        }

        String authToken = entity.getAuthToken();
        if (authToken != null) {
            stmt.bindString(11, authToken);
        }

        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(12, facebookId);
        }

        String facebookAccessToken = entity.getFacebookAccessToken();
        if (facebookAccessToken != null) {
            stmt.bindString(13, facebookAccessToken);
        }

        String appleRefreshToken = entity.getAppleRefreshToken();
        if (appleRefreshToken != null) {
            stmt.bindString(14, appleRefreshToken);
        }

        // Long ids are bound as integers. For example, a professionId of 42 is bound to slot 15,
        // which is the PROFESSION_ID column at ordinal 14.
        Long professionId = entity.getProfessionId();
        if (professionId != null) {
            stmt.bindLong(15, professionId);
        }

        String professionName = entity.getProfessionName();
        if (professionName != null) {
            stmt.bindString(16, professionName);
        }

        Long specialtyId = entity.getSpecialtyId();
        if (specialtyId != null) {
            stmt.bindLong(17, specialtyId);
        }

        String specialtyName = entity.getSpecialtyName();
        if (specialtyName != null) {
            stmt.bindString(18, specialtyName);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(19, locationId);
        }

        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(20, locationName);
        }

        String defaultUnits = entity.getDefaultUnits();
        if (defaultUnits != null) {
            stmt.bindString(21, defaultUnits);
        }

        // Booleans become 1L or 0L. Boolean.TRUE for showItemDescription writes 1 into slot 22,
        // while null leaves the slot NULL, so all three states survive a write and read back.
        Boolean showItemDescription = entity.getShowItemDescription();
        if (showItemDescription != null) {
            stmt.bindLong(22, showItemDescription ? 1L : 0L);
        }

        Boolean autoEnterFirstQuestion = entity.getAutoEnterFirstQuestion();
        if (autoEnterFirstQuestion != null) {
            stmt.bindLong(23, autoEnterFirstQuestion ? 1L : 0L);
        }

        Boolean pnEnabled = entity.getPnEnabled();
        if (pnEnabled != null) {
            stmt.bindLong(24, pnEnabled ? 1L : 0L);
        }

        Boolean pnTokenSentToListServer = entity.getPnTokenSentToListServer();
        if (pnTokenSentToListServer != null) {
            stmt.bindLong(25, pnTokenSentToListServer ? 1L : 0L);
        }

        Boolean pnTokenSentToCalculateServer = entity.getPnTokenSentToCalculateServer();
        if (pnTokenSentToCalculateServer != null) {
            stmt.bindLong(26, pnTokenSentToCalculateServer ? 1L : 0L);
        }

        String debugGroups = entity.getDebugGroups();
        if (debugGroups != null) {
            stmt.bindString(27, debugGroups);
        }

        String profileAdSegvars = entity.getProfileAdSegvars();
        if (profileAdSegvars != null) {
            stmt.bindString(28, profileAdSegvars);
        }

        String tidMap = entity.getTidMap();
        if (tidMap != null) {
            stmt.bindString(29, tidMap);
        }

        Long identifierForLegacyUser = entity.getIdentifierForLegacyUser();
        if (identifierForLegacyUser != null) {
            stmt.bindLong(30, identifierForLegacyUser);
        }

        // Stored as milliseconds since the epoch. A Date of 1500 ms binds 1500 to slot 31, and
        // readEntity turns that back into an equal Date.
        java.util.Date updateProfilePromptTime = entity.getUpdateProfilePromptTime();
        if (updateProfilePromptTime != null) {
            stmt.bindLong(31, updateProfilePromptTime.getTime());
        }

        Boolean needsToSyncWithCalculateServer = entity.getNeedsToSyncWithCalculateServer();
        if (needsToSyncWithCalculateServer != null) {
            stmt.bindLong(32, needsToSyncWithCalculateServer ? 1L : 0L);
        }

        Boolean forceSyncWithCalcApi = entity.getForceSyncWithCalcApi();
        if (forceSyncWithCalcApi != null) {
            stmt.bindLong(33, forceSyncWithCalcApi ? 1L : 0L);
        }

        Boolean medscapeAccntOptIn = entity.getMedscapeAccntOptIn();
        if (medscapeAccntOptIn != null) {
            stmt.bindLong(34, medscapeAccntOptIn ? 1L : 0L);
        }

        String consentsToRequest = entity.getConsentsToRequest();
        if (consentsToRequest != null) {
            stmt.bindString(35, consentsToRequest);
        }

        // The last field: slot 36 is ordinal 35, the final column of the table, which keeps the
        // bind count equal to the column count.
        String consents = entity.getConsents();
        if (consents != null) {
            stmt.bindString(36, consents);
        }
    }

    @Override
    protected void attachEntity(DBUser entity) {
        // Runs the base class step first, then hands the entity the session held by this DAO,
        // which is null if none was given.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset. Checking isNull first keeps a NULL
        // column as a null key, since getLong cannot return null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBUser readEntity(Cursor cursor, int offset) {
        // Reads the columns in property order starting at offset, so a cursor whose entity columns
        // begin later still works as long as offset points at _id. Each column is checked with
        // isNull because the typed getters cannot return null. Booleans are read with getShort,
        // and any non-zero value counts as true, so a stored 2 also reads as true. Column 30
        // becomes a Date built from its milliseconds.
        DBUser entity = new DBUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), //
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), //
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), //
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), //
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), //
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), //
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), //
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), //
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), //
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), //
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, //
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, //
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, //
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, //
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, //
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), //
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), //
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), //
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), //
            cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)), //
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, //
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, //
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, //
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), //
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUser entity, int offset) {
        // Uses the same mapping as the other readEntity but fills an existing object instead of
        // building a new one. Every field is overwritten, including with null wherever the column
        // is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameFirst(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameLast(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZip(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNpi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPassword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSessionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFacebookId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFacebookAccessToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppleRefreshToken(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProfessionId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setProfessionName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSpecialtyId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setSpecialtyName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocationId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setLocationName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDefaultUnits(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Any non-zero value counts as true here as well, so both read paths agree with the 1 or 0
        // that bindValues writes.
        entity.setShowItemDescription(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setAutoEnterFirstQuestion(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setPnEnabled(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setPnTokenSentToListServer(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setPnTokenSentToCalculateServer(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setDebugGroups(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setProfileAdSegvars(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTidMap(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIdentifierForLegacyUser(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        // Column 30 holds milliseconds; a NULL column gives a null Date rather than a Date at the
        // epoch.
        entity.setUpdateProfilePromptTime(cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)));
        entity.setNeedsToSyncWithCalculateServer(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setForceSyncWithCalcApi(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setMedscapeAccntOptIn(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setConsentsToRequest(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setConsents(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    }

    @Override
    protected Long updateKeyAfterInsert(DBUser entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so the entity carries its key
        // after the insert. If SQLite assigns rowId 7, getId returns 7 from then on, and the same
        // value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUser entity) {
        // A null entity gives a null key instead of throwing. Otherwise the result is the entity's
        // id, which can still be null for an entity that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity type, using
        // bindValues to fill them.
        return true;
    }
}

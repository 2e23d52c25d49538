/*
 * Moves the schema from version 11 to 12 by creating the DBRECOMMENDED_CALCULATOR table, which
 * holds an identifier and a recommended calculator list stored as text.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV11ToV12 extends MigrationImpl {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // prepareMigration is given the caller's old version and runs before the table is created.
        prepareMigration(db, oldVersion);

        //DBRECOMMENDED_CALCULATOR
        db.execSQL("CREATE TABLE 'DBRECOMMENDED_CALCULATOR' ("
                + "'_id' INTEGER PRIMARY KEY ,"
                + "'IDENTIFIER' TEXT,"
                + "'RECOMMENDED_CALCULATOR_LIST' TEXT);");  // String

        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Returns a new instance of the step that produces version 11, linking this step to the
        // one below it.
        return new MigrateV10ToV11();
    }

    @Override
    public int getMigratedVersion() {
        return 12;
    }

    @Override
    public int getTargetVersion() {
        // This is the starting version, one below the 12 that getMigratedVersion returns.
        return 11;
    }

}

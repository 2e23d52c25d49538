/*
 * Moves the schema from version 12 to 13 by adding an integer opt-in flag column to DBUSER, after
 * prepareMigration has run.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV12ToV13 extends MigrationImpl {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // Because of DEFAULT 0, rows already in DBUSER read 0 in the new column instead of NULL.
        db.execSQL("ALTER TABLE DBUSER ADD COLUMN MEDSCAPE_ACCNT_OPT_IN INTEGER DEFAULT 0");
        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Links back to the 11-to-12 step.
        return new MigrateV11ToV12();
    }

    @Override
    public int getMigratedVersion() {
        return 13;
    }

    @Override
    public int getTargetVersion() {
        return 12;
    }
}

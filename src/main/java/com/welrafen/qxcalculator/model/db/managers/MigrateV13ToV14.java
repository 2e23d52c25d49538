/*
 * Moves the schema from version 13 to 14 by adding the FORCE_SYNC_WITH_CALC_API integer column to
 * DBUSER.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV13ToV14 extends MigrationImpl {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // With DEFAULT 0, existing users read 0 in this column until something sets it.
        db.execSQL("ALTER TABLE DBUSER ADD COLUMN FORCE_SYNC_WITH_CALC_API INTEGER DEFAULT 0");
        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Links back to the 12-to-13 step, which starts at 12.
        return new MigrateV12ToV13();
    }

    @Override
    public int getMigratedVersion() {
        return 14;
    }

    @Override
    public int getTargetVersion() {
        return 13;
    }
}

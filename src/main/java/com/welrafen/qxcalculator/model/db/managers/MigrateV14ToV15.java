/*
 * Moves the schema from version 14 to 15 by adding a PROFILE_AD_SEGVARS text column to DBUSER. The
 * class is package-private, so only code in this package can use it.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

class MigrateV14ToV15 extends MigrationImpl {

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);

        // No default is given, so rows already in DBUSER hold NULL in the new column.
        db.execSQL("ALTER TABLE DBUSER ADD COLUMN PROFILE_AD_SEGVARS TEXT");

        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Links back to the 13-to-14 step.
        return new MigrateV13ToV14();
    }

    @Override
    public int getMigratedVersion() {
        return 15;
    }

    @Override
    public int getTargetVersion() {
        return 14;
    }
}

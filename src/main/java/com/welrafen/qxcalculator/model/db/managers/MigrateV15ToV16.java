/*
 * Moves the schema from version 15 to 16 by adding a TID_MAP text column to DBUSER. Like the step
 * before it, the class is package-private.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

class MigrateV15ToV16 extends MigrationImpl {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);

        // The column has no default, so existing rows get NULL here.
        db.execSQL("ALTER TABLE DBUSER ADD COLUMN TID_MAP TEXT");

        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Links back to the 14-to-15 step.
        return new MigrateV14ToV15();
    }

    @Override
    public int getMigratedVersion() {
        return 16;
    }

    @Override
    public int getTargetVersion() {
        return 15;
    }
}

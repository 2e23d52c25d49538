/*
 * Moves the schema from version 17 to 18, the last case in DaoUpgradeHelper's switch, by adding a
 * FORCE_ENTER_QUESTIONS integer column to DBCONTENT_ITEM.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV17ToV18 extends MigrationImpl {

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // Unlike the DBUSER flag columns, this integer column has no default, so existing rows
        // hold NULL rather than 0.
        db.execSQL("ALTER TABLE DBCONTENT_ITEM ADD COLUMN FORCE_ENTER_QUESTIONS INTEGER");

        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Links back to the 16-to-17 step.
        return new MigrateV16ToV17();
    }

    @Override
    public int getMigratedVersion() {
        return 18;
    }

    @Override
    public int getTargetVersion() {
        return 17;
    }
}

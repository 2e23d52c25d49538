/*
 * Moves the schema from version 16 to 17 by adding a QUESTION_HEADER text column to
 * DBCONTENT_ITEM.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV16ToV17 extends MigrationImpl {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);

        // No default is set, so content items already stored read NULL for this column.
        db.execSQL("ALTER TABLE DBCONTENT_ITEM ADD COLUMN QUESTION_HEADER TEXT");

        return getMigratedVersion();
    }

    @Override
    public Migration getPreviousMigration() {
        // Links back to the 15-to-16 step.
        return new MigrateV15ToV16();
    }

    @Override
    public int getMigratedVersion() {
        return 17;
    }

    @Override
    public int getTargetVersion() {
        return 16;
    }

}

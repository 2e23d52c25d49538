package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

/** One step of the schema: from its target version to its migrated version. */
public interface Migration {
    /** Brings the database from oldVersion up to getMigratedVersion and returns that version. */
    int applyMigration(SQLiteDatabase db, int oldVersion);

    /** The step before this one, or null for the first known step. */
    Migration getPreviousMigration();

    int getTargetVersion();

    int getMigratedVersion();
}

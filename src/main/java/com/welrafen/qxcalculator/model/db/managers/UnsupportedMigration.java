package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

/**
 * A schema step older than version 11. Its statements predate this app's schema history, so a
 * database this old cannot be migrated in place: DatabaseManager rebuilds it.
 */
abstract class UnsupportedMigration extends MigrationImpl {
    private final int targetVersion;

    UnsupportedMigration(int targetVersion) {
        this.targetVersion = targetVersion;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        throw new UnsupportedSchemaException(oldVersion);
    }

    @Override
    public Migration getPreviousMigration() {
        return null;
    }

    @Override
    public int getMigratedVersion() {
        return targetVersion + 1;
    }

    @Override
    public int getTargetVersion() {
        return targetVersion;
    }
}

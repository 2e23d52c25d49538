package com.welrafen.qxcalculator.model.db.managers;

import android.database.sqlite.SQLiteDatabase;

/** A step that first runs the steps before it when the database is older than its target version. */
public abstract class MigrationImpl implements Migration {

    /** Runs the previous steps down to oldVersion; a database older than every known step cannot be migrated. */
    protected void prepareMigration(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < getTargetVersion()) {
            Migration previous = getPreviousMigration();
            if (previous == null) {
                throw new UnsupportedSchemaException(oldVersion);
            }
            previous.applyMigration(db, oldVersion);
        }
    }

    /** Thrown for a schema older than the first step that this app knows. */
    public static class UnsupportedSchemaException extends IllegalStateException {
        public UnsupportedSchemaException(int version) {
            super("No migration path from schema version " + version);
        }
    }
}

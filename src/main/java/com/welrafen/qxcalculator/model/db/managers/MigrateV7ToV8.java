package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 7 to 8: see UnsupportedMigration. */
public class MigrateV7ToV8 extends UnsupportedMigration {
    public MigrateV7ToV8() {
        super(7);
    }
}

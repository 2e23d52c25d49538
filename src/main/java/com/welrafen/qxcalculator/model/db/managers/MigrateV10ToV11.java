package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 10 to 11: see UnsupportedMigration. */
public class MigrateV10ToV11 extends UnsupportedMigration {
    public MigrateV10ToV11() {
        super(10);
    }
}

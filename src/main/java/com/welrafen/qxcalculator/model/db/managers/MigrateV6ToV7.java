package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 6 to 7: see UnsupportedMigration. */
public class MigrateV6ToV7 extends UnsupportedMigration {
    public MigrateV6ToV7() {
        super(6);
    }
}

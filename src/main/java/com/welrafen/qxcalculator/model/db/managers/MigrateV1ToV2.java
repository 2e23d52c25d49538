package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 1 to 2: see UnsupportedMigration. */
public class MigrateV1ToV2 extends UnsupportedMigration {
    public MigrateV1ToV2() {
        super(1);
    }
}

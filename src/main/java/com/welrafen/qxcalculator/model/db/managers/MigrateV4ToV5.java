package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 4 to 5: see UnsupportedMigration. */
public class MigrateV4ToV5 extends UnsupportedMigration {
    public MigrateV4ToV5() {
        super(4);
    }
}

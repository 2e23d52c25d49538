package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 3 to 4: see UnsupportedMigration. */
public class MigrateV3ToV4 extends UnsupportedMigration {
    public MigrateV3ToV4() {
        super(3);
    }
}

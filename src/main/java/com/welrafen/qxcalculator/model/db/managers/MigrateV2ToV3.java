package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 2 to 3: see UnsupportedMigration. */
public class MigrateV2ToV3 extends UnsupportedMigration {
    public MigrateV2ToV3() {
        super(2);
    }
}

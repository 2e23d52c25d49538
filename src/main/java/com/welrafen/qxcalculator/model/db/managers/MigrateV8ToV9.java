package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 8 to 9: see UnsupportedMigration. */
public class MigrateV8ToV9 extends UnsupportedMigration {
    public MigrateV8ToV9() {
        super(8);
    }
}

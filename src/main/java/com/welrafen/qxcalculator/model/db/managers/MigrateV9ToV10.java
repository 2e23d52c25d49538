package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 9 to 10: see UnsupportedMigration. */
public class MigrateV9ToV10 extends UnsupportedMigration {
    public MigrateV9ToV10() {
        super(9);
    }
}

package com.welrafen.qxcalculator.model.db.managers;

/** Schema step 5 to 6: see UnsupportedMigration. */
public class MigrateV5ToV6 extends UnsupportedMigration {
    public MigrateV5ToV6() {
        super(5);
    }
}

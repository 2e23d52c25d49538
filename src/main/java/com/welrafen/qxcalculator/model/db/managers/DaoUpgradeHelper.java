/*
 * Upgrades the app's SQLite schema when the DaoMaster open helper is asked to move from an older
 * version to a newer one. onUpgrade logs the version pair and then picks a starting migration step
 * from the switch. Each step is created fresh and handed the database and the original old
 * version. The step classes also expose the version they start from, the version they produce and
 * the step before them, so they form a backward chain.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welrafen.qxcalculator.model.db.DaoMaster;

public class DaoUpgradeHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "DaoUpgradeHelper";

    public DaoUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Migrating database from version " + oldVersion + " to version " + newVersion);

        // Note the "fall throughs" in this switch are intentional, allowing migration to "drop through" from version to version as necessary
        switch (newVersion){
            // The switch is on newVersion, so execution begins at the step that produces that
            // version and then runs every case below it. For example, newVersion 16 runs V15ToV16,
            // V16ToV17 and V17ToV18. A newVersion outside 2 to 18 matches no case, and the method
            // returns without changing anything.
            case 2:
                // Each step receives the same oldVersion rather than the version reached by the
                // step before it, and the version it returns is not used here.
                new MigrateV1ToV2().applyMigration(db, oldVersion);
            case 3:
                new MigrateV2ToV3().applyMigration(db, oldVersion);
            case 4:
                new MigrateV3ToV4().applyMigration(db, oldVersion);
            case 5:
                new MigrateV4ToV5().applyMigration(db, oldVersion);
            case 6:
                new MigrateV5ToV6().applyMigration(db, oldVersion);
            case 7:
                new MigrateV6ToV7().applyMigration(db, oldVersion);
            case 8:
                new MigrateV7ToV8().applyMigration(db, oldVersion);
            case 9:
                new MigrateV8ToV9().applyMigration(db, oldVersion);
            case 10:
                new MigrateV9ToV10().applyMigration(db, oldVersion);
            case 11:
                new MigrateV10ToV11().applyMigration(db, oldVersion);
            case 12:
                new MigrateV11ToV12().applyMigration(db, oldVersion);
            case 13:
                new MigrateV12ToV13().applyMigration(db, oldVersion);
            case 14:
                new MigrateV13ToV14().applyMigration(db, oldVersion);
            case 15:
                new MigrateV14ToV15().applyMigration(db, oldVersion);
            case 16:
                new MigrateV15ToV16().applyMigration(db, oldVersion);
            case 17:
                new MigrateV16ToV17().applyMigration(db, oldVersion);
            case 18:
                new MigrateV17ToV18().applyMigration(db, oldVersion);
        }
    }
}

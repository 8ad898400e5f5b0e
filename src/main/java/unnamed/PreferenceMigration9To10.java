/*
 * Room migration from schema 9 to 10. It makes sure the Preference table exists, then uses
 * WorkManager's utilities and the given context to move legacy preference values and legacy id
 * generator state into the database.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.work.impl.utils.IdGeneratorKt;
import androidx.work.impl.utils.PreferenceUtils;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates from version 9 to 10.
 */
public final class PreferenceMigration9To10 extends Migration {
    public final Context context;

    public PreferenceMigration9To10(Context context) {
        super(9, 10);
        this.context = context;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Because of IF NOT EXISTS, an existing table is left as it is.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))"); // need preference table
        PreferenceUtils.migrateLegacyPreferences(context, database);
        IdGeneratorKt.migrateLegacyIdGenerator(context, database);
    }
}

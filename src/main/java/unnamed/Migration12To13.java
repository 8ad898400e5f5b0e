/*
 * A Room migration from schema version 12 to 13 that rewrites NULL values in two workspec columns.
 * Rows already holding a value are left untouched by both statements, and both run inside migrate
 * while Room upgrades the database.
 */
package unnamed;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration12To13 extends Migration {
   public static final Migration12To13 INSTANCE = new Migration12To13();

   public Migration12To13() {
      super(12, 13);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ");
      db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL");
   }
}

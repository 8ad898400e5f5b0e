/*
 * Base for SQLCipher-backed tables: subclasses supply the CREATE statement, and this class drops
 * and recreates the table on create or upgrade. The table name is either given or derived from the
 * subclass name, and toString returns it so a table can be concatenated straight into SQL text.
 * The static resetSequence zeroes the AUTOINCREMENT counters in sqlite_sequence for tables that
 * are empty, and the join helpers render values as a comma-separated list of SQL literals.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.zetetic.database.DatabaseUtils;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public abstract class BaseTable {
   public static final String NULL_NAME = null;
   /**
    * May be null, in which case getTableName derives the name from the runtime class.
    */
   public final String tableName;

   public BaseTable(String tableName) {
      this.tableName = tableName;
   }

   /**
    * Any existing table is dropped first, so all its rows are lost. Exceptions from either
    * statement are printed and not rethrown, so the caller gets no signal if the drop or the
    * create fails.
    */
   public void createTable(SQLiteDatabase db) {
      try {
         db.execSQL("DROP TABLE IF EXISTS " + this.getTableName());
         AppLog.log("Executing create statement... (dropping before, if exists)\n" + this.getCreateSql());
         db.execSQL(this.getCreateSql());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public abstract String getCreateSql();

   /**
    * For example, a subclass named OrdersTable built with a null name gets tbl_OrdersTable.
    */
   public final String getTableName() {
      if (this.tableName == null) {
         Class<?> cls = this.getClass();
         return "tbl_" + cls.getSimpleName();
      } else {
         return this.tableName;
      }
   }

   /**
    * The version numbers are only logged; every upgrade recreates the table from scratch through
    * createTable.
    */
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      String upgradeString = String.format("Executing upgrade %d => %d...", oldVersion, newVersion);
      Log.d(this.getTableName(), upgradeString);
      this.createTable(db);
   }

   public static void resetSequence() {
      try {
         // The single-element array is reused as the bind argument and overwritten with each table
         // name in turn.
         String[] args = new String[] { NULL_NAME };
         ContentValues cv = new ContentValues();
         cv.put("SEQ", 0);
         // Each caller has just emptied its table: the sequence of every empty table is reset.
         SQLiteDatabase db = BaseApplication.getWritableDatabase2();
         Cursor names = db.query("sqlite_sequence", new String[] { "name" }, null, null, null, null, null);
         while (names.moveToNext()) {
            args[0] = names.getString(0);
            // Only tables with zero rows are reset, so a table that still holds rows keeps its
            // counter and new ids cannot collide with existing ones.
            if (DatabaseUtils.queryNumEntries(db, args[0]) == 0) {
               db.update("sqlite_sequence", cv, "name = ?", args);
            }
         }
         names.close();
      } catch (SQLiteException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final String toString() {
      return this.getTableName();
   }

   /**
    * An empty list gives an empty string. Strings are quoted and other values use toString, so a
    * list of O'Neil and 3 gives 'O''Neil',3.
    */
   public static String joinValues(List objArray) {
      StringBuilder sb = new StringBuilder();
      String div = "";
      Iterator iterator = objArray.iterator();

      while (iterator.hasNext()) {
         Object a = iterator.next();
         if (a instanceof String) {
            sb.append(div);
            sb.append("'");
            // quotes inside the value are doubled so it stays one SQL literal
            String text = ((String) a).replace("'", "''");
            sb.append(text);
            sb.append("'");
         } else {
            sb.append(div);
            sb.append(a.toString());
         }

         div = ",";
      }

      return sb.toString();
   }

   /**
    * Renders values exactly as joinValues does, but accepts any Collection and follows its
    * iteration order.
    */
   public String joinCollection(Collection objArray) {
      StringBuilder sb = new StringBuilder();
      String div = "";
      Iterator iterator = objArray.iterator();

      while (iterator.hasNext()) {
         Object a = iterator.next();
         if (a instanceof String) {
            sb.append(div);
            sb.append("'");
            // quotes inside the value are doubled so it stays one SQL literal
            String text = ((String) a).replace("'", "''");
            sb.append(text);
            sb.append("'");
         } else {
            sb.append(div);
            sb.append(a.toString());
         }

         div = ",";
      }

      return sb.toString();
   }
}

/*
 * Keeps a local SQLCipher cache of cloud files in one table: it supplies the table's schema,
 * builds the SQL text that lists, searches and fetches files, and writes or removes rows based on
 * server JSON and local changes. saveFiles inserts or updates each file by its cloud id, then
 * passes attribute, share and status data to helper caches. The delete methods remove rows and can
 * also delete the downloaded copy, whose path comes from localCopy. The static builders only
 * return SQL strings with placeholders, so the caller binds the values in order and runs the
 * query. The nested class C holds the table and column names these statements share.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttachmentStore;
import unnamed.BaseApplication;
import unnamed.BaseTable;
import unnamed.DateUtils;
import unnamed.ContentTypeResolver;
import unnamed.PreferenceType;
import unnamed.StatusSync;

public class CloudFileTable extends BaseTable {

    public CloudFileTable()
    {
        // This literal must stay equal to C.TABLE_NAME, because every statement in this class
        // reaches the table through C rather than through BaseTable.
        super("tbl_cloud_file");
    }

    @Override
    public String getCreateSql() {

        StringBuilder sqlCreate = new StringBuilder();

        sqlCreate.append("CREATE TABLE ").append(C.TABLE_NAME).append(" (");
        // database table id (auto-incremented primary key)
        sqlCreate.append(C._ID + " INTEGER NOT NULL,");
        // The server's id for the file. saveFiles, the update methods and the deletes find rows by
        // this value, not by _id.
        sqlCreate.append(C.CLOUD_ID + " TEXT NOT NULL,");
        sqlCreate.append(C.FOLDER_FK + " TEXT,");
        sqlCreate.append(C.CONTENT_TYPE_FK + " INTEGER,");
        sqlCreate.append(C.CONTENT_SUBTYPE_FK + " INTEGER,");
        sqlCreate.append(C.SIZE + " INTEGER,");
        sqlCreate.append(C.VERSION + " INTEGER,");
        sqlCreate.append(C.TYPE_ID + " INTEGER,");
        sqlCreate.append(C.NAME + " TEXT,");
        sqlCreate.append(C.DATE_CREATED + " INTEGER,");
        sqlCreate.append(C.DATE_MODIFIED + " INTEGER,");
        sqlCreate.append(C.ARCHIVE_DATE_EXPIRES + " INTEGER,");
        sqlCreate.append(C.CONTENTS + " TEXT,");
        // Flag columns default to 0, so a file whose JSON leaves out isFavorite, isShared or
        // isOffline reads as false after its first insert.
        sqlCreate.append(C.FAVORITE + " INTEGER DEFAULT 0,");
        sqlCreate.append(C.SHARED + " INTEGER DEFAULT 0,");
        sqlCreate.append(C.OFFLINE + " INTEGER DEFAULT 0,");
        sqlCreate.append(C.VR_MODE + " INTEGER DEFAULT 0,");

        // Filled from the JSON "status" value. saveFiles also records that value through
        // StatusSync, keyed by this row's _id.
        sqlCreate.append(C.STATUS + " INTEGER,");
        sqlCreate.append(C.CHECKSUM + " TEXT,");
        sqlCreate.append(C.FOLDER_REF_CLOUD + " TEXT,");

        // A single-column table PRIMARY KEY on a column declared INTEGER makes _id the SQLite
        // rowid alias, so db.insert returns it directly.
        sqlCreate.append("PRIMARY KEY(" + C._ID + "),");
        sqlCreate.append("FOREIGN KEY(" + C.FOLDER_FK + ") REFERENCES tbl_cloud_folder(_id) ON DELETE CASCADE,");
        sqlCreate.append("FOREIGN KEY(" + C.CONTENT_TYPE_FK + ") REFERENCES tbl_content_type(_id) ON DELETE CASCADE,");
        sqlCreate.append("FOREIGN KEY(" + C.CONTENT_SUBTYPE_FK + ") REFERENCES tbl_content_type(_id) ON DELETE CASCADE,");
        // A second insert with an existing cloud_id is silently skipped instead of failing. This
        // is why saveFiles checks whether the row exists first and updates it.
        sqlCreate.append("UNIQUE(" + C.CLOUD_ID + ") ON CONFLICT IGNORE");
        sqlCreate.append(");");

        return sqlCreate.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Returns the listing query for one folder of one user. Bind two values in order: the user id
     * (tbl_cloud_folder.user_fk), then the folder's cloud id. The 25 result columns follow the
     * same order that findFilesByIds reads with readFromCursor.
     */
    public static String buildFileSortQuery(XwUserPreferenceSet sort)
    {
        StringBuilder sqlSelect = new StringBuilder();
        sqlSelect.append("SELECT ");
        sqlSelect.append(C.TABLE_NAME + "." + C._ID + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.CLOUD_ID + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_FK + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.SIZE + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.VERSION + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.TYPE_ID + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.NAME + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.DATE_CREATED + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.DATE_MODIFIED + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.FAVORITE + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.SHARED + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.OFFLINE + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.VR_MODE + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.STATUS + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.CHECKSUM + ", ");
        sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", ");

        // Each subselect turns a type key into its name, but only when the content-type row has
        // the matching subtype flag: 0 for the main type, 1 for the subtype. Otherwise the column
        // is NULL and no row is lost.
        sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, ");
        sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, ");

        // Because of the LEFT JOIN below, downloaded is NULL for files that have no offline-file
        // row.
        sqlSelect.append("tbl_cloud_offline_file.downloaded, ");
        sqlSelect.append("tbl_cloud_folder.type, ");
        sqlSelect.append("tbl_cloud_folder.archive_business_month, ");
        sqlSelect.append("tbl_cloud_folder.archive_retention_period, ");
        sqlSelect.append(C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + " ");

        sqlSelect.append("FROM " + C.TABLE_NAME + " ");
        // This is an inner join, so a file whose folder_fk matches no cached folder cloud_id does
        // not appear in the result.
        sqlSelect.append("JOIN tbl_cloud_folder ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " ");
        sqlSelect.append("LEFT JOIN tbl_cloud_offline_file ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " ");

        sqlSelect.append("WHERE tbl_cloud_folder.user_fk = ? ");
        sqlSelect.append(" AND tbl_cloud_folder.cloud_id = ? ");
        // Files inside read-only folders are left out of this listing. The search queries below
        // apply no such filter.
        sqlSelect.append(" AND tbl_cloud_folder.readonly = 0 ");

        sqlSelect.append(" ORDER BY " + C.TABLE_NAME + ".");

        // preference 515 selects the sort column, 514 the sort direction
        sqlSelect.append((((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 1) ? C.DATE_MODIFIED : (((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 2) ? C.NAME : C.DATE_CREATED);
        sqlSelect.append((((Integer) sort.getValue(514, 0, PreferenceType.NUMERIC)) > 0) ? " ASC" : " DESC");

        return sqlSelect.toString();
    }

    /**
     * Returns the subfolder listing for one parent folder. Bind the user id first, then the
     * parent's cloud id (matched against cloud_parent). Protected folders are left out. The same
     * two sort preferences are mapped onto the folder table's own column names.
     */
    public static String buildFolderSortQuery(XwUserPreferenceSet sort)
    {
        StringBuilder sqlSelect = new StringBuilder();
        sqlSelect.append("SELECT tbl_cloud_folder._id, tbl_cloud_folder.parent_fk, tbl_cloud_folder.cloud_id, tbl_cloud_folder.cloud_parent, tbl_cloud_folder.user_fk, tbl_cloud_folder.content_type_fk, tbl_cloud_folder.content_subtype_fk, tbl_cloud_folder.module_fk, tbl_cloud_folder.type, tbl_cloud_folder.name, tbl_cloud_folder.protected, tbl_cloud_folder.level, tbl_cloud_folder.sort_index, tbl_cloud_folder.date_created, tbl_cloud_folder.date_modified, tbl_cloud_folder.category, tbl_cloud_folder.favorite, tbl_cloud_folder.shared, tbl_cloud_folder.offline, tbl_cloud_folder.readonly, tbl_cloud_folder.status, tbl_cloud_folder.file_count, tbl_cloud_folder.size, tbl_cloud_folder.timestamp, tbl_cloud_folder.display_type, tbl_cloud_folder.archive_business_month, tbl_cloud_folder.archive_retention_period ");

        sqlSelect.append("FROM tbl_cloud_folder ");

        sqlSelect.append("WHERE tbl_cloud_folder.user_fk = ? ");
        sqlSelect.append(" AND tbl_cloud_folder.protected = 0 ");
        sqlSelect.append(" AND tbl_cloud_folder.cloud_parent = ? ");

        sqlSelect.append(" ORDER BY tbl_cloud_folder.");

        // Uses the same mapping as the file queries: 1 gives date_modified, 2 gives name, anything
        // else gives date_created. The names are literals because they are tbl_cloud_folder
        // columns, not C constants.
        sqlSelect.append((((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 1) ? "date_modified" : (((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 2) ? "name" : "date_created");
        sqlSelect.append((((Integer) sort.getValue(514, 0, PreferenceType.NUMERIC)) > 0) ? " ASC" : " DESC");
        // This is the only builder here that ends its SQL with a semicolon.
        sqlSelect.append(";");

        return sqlSelect.toString();
    }

    /**
     * Returns a search query. Each of numTerms terms must match the file's name or its contents.
     * Bind values in this order: the user id, then the folder cloud id when searchAll is false,
     * then two values per term (name pattern, contents pattern), and last the LIMIT.
     */
    public static String buildSearchQuery(XwUserPreferenceSet sort, int numTerms, boolean searchAll)
    {
        StringBuilder queryText = new StringBuilder();

        // Builds one group per term and joins the groups with AND. Example for numTerms=2: "( name
        // LIKE (?) OR contents LIKE (?)) AND ( name LIKE (?) OR contents LIKE (?))", which needs
        // four bound values. With searchAll=false the whole query then has 1+1+4+1 = 7
        // placeholders.
        for (int i = 0; i < numTerms; i++) {
            if (i > 0) {
                queryText.append(" AND ");
            }

            queryText.append("( ");
            queryText.append(C.TABLE_NAME + "." + C.NAME);
            // LIKE gets the bound value unchanged, so any % or _ wildcard has to be part of the
            // value the caller binds.
            queryText.append(" LIKE (?)");

            queryText.append(" OR ");

            queryText.append(C.TABLE_NAME + "." + C.CONTENTS);
            queryText.append(" LIKE (?)");
            queryText.append(")");
        }

        StringBuilder sqlSelect = new StringBuilder();

        // The two branches build the same select list and joins. They differ only in whether the
        // search is limited to one folder through an extra placeholder.
        if (!searchAll)
        {
            sqlSelect.append("SELECT ");
            sqlSelect.append(C.TABLE_NAME + "." + C._ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CLOUD_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SIZE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VERSION + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.TYPE_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.NAME + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_CREATED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_MODIFIED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FAVORITE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SHARED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.OFFLINE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VR_MODE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.STATUS + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CHECKSUM + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", ");

            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, ");
            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, ");

            sqlSelect.append("tbl_cloud_offline_file.downloaded, ");
            sqlSelect.append("tbl_cloud_folder.type, ");
            sqlSelect.append("tbl_cloud_folder.archive_business_month, ");
            sqlSelect.append("tbl_cloud_folder.archive_retention_period, ");
            sqlSelect.append(C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + ", ");

            // A 26th column, the folder's name, comes after archive_date_expires. Columns 0 to 24
            // keep the order used by the listing query.
            sqlSelect.append("tbl_cloud_folder.name ");

            sqlSelect.append("FROM " + C.TABLE_NAME + " ");
            sqlSelect.append("JOIN tbl_cloud_folder ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " ");
            sqlSelect.append("LEFT JOIN tbl_cloud_offline_file ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " ");

            sqlSelect.append("WHERE tbl_cloud_folder.user_fk = ? ");
            sqlSelect.append(" AND tbl_cloud_folder.cloud_id = ? ");
        }
        else
        {
            sqlSelect.append("SELECT ");
            sqlSelect.append(C.TABLE_NAME + "." + C._ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CLOUD_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SIZE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VERSION + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.TYPE_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.NAME + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_CREATED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_MODIFIED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FAVORITE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SHARED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.OFFLINE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VR_MODE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.STATUS + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CHECKSUM + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", ");

            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, ");
            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, ");

            sqlSelect.append("tbl_cloud_offline_file.downloaded, ");
            sqlSelect.append("tbl_cloud_folder.type, ");
            sqlSelect.append("tbl_cloud_folder.archive_business_month, ");
            sqlSelect.append("tbl_cloud_folder.archive_retention_period, ");
            sqlSelect.append(C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + ", ");

            sqlSelect.append("tbl_cloud_folder.name ");

            sqlSelect.append("FROM " + C.TABLE_NAME + " ");
            sqlSelect.append("JOIN tbl_cloud_folder ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " ");
            sqlSelect.append("LEFT JOIN tbl_cloud_offline_file ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " ");

            // In the searchAll case only the user filter comes before the term groups, so the
            // folder placeholder is not bound.
            sqlSelect.append("WHERE tbl_cloud_folder.user_fk = ? ");
        }

        // When numTerms is 0 or below, no term filter is added and every file in scope matches, up
        // to the limit.
        if (queryText.length() > 0) {
            sqlSelect.append(" AND ");
            sqlSelect.append("(" + queryText + ")");
        }

        sqlSelect.append(" ORDER BY " + C.TABLE_NAME + ".");

        sqlSelect.append((((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 1) ? C.DATE_MODIFIED : (((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 2) ? C.NAME : C.DATE_CREATED);

        // LIMIT is always the last placeholder, bound after all the term patterns.
        sqlSelect.append((((Integer) sort.getValue(514, 0, PreferenceType.NUMERIC)) > 0) ? " ASC LIMIT ?" : " DESC LIMIT ?");

        return sqlSelect.toString();
    }

    /**
     * Returns a query for the given cloud ids, with the same columns and scope as
     * buildSearchQuery. Bind the user id, then the folder cloud id when searchAll is false, then
     * the LIMIT. The ids themselves are not bound values.
     */
    public static String buildFilesByIdsQuery(XwUserPreferenceSet sort, List<String> cloudIds, boolean searchAll)
    {
        StringBuilder sqlSelect = new StringBuilder();
        if (!searchAll)
        {
            sqlSelect.append("SELECT ");
            sqlSelect.append(C.TABLE_NAME + "." + C._ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CLOUD_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SIZE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VERSION + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.TYPE_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.NAME + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_CREATED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_MODIFIED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FAVORITE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SHARED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.OFFLINE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VR_MODE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.STATUS + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CHECKSUM + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", ");

            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, ");
            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, ");

            sqlSelect.append("tbl_cloud_offline_file.downloaded, ");
            sqlSelect.append("tbl_cloud_folder.type, ");
            sqlSelect.append("tbl_cloud_folder.archive_business_month, ");
            sqlSelect.append("tbl_cloud_folder.archive_retention_period, ");
            sqlSelect.append(C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + ", ");

            sqlSelect.append("tbl_cloud_folder.name ");

            sqlSelect.append("FROM " + C.TABLE_NAME + " ");
            sqlSelect.append("JOIN tbl_cloud_folder ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " ");
            sqlSelect.append("LEFT JOIN tbl_cloud_offline_file ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " ");

            sqlSelect.append("WHERE tbl_cloud_folder.user_fk = ? ");
            // This line starts with "AND" and no leading space. That works only because the line
            // before it ends with a space.
            sqlSelect.append("AND tbl_cloud_folder.cloud_id = ? ");
        }
        else
        {
            sqlSelect.append("SELECT ");
            sqlSelect.append(C.TABLE_NAME + "." + C._ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CLOUD_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SIZE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VERSION + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.TYPE_ID + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.NAME + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_CREATED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.DATE_MODIFIED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FAVORITE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.SHARED + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.OFFLINE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.VR_MODE + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.STATUS + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.CHECKSUM + ", ");
            sqlSelect.append(C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", ");

            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, ");
            sqlSelect.append("(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, ");

            sqlSelect.append("tbl_cloud_offline_file.downloaded, ");
            sqlSelect.append("tbl_cloud_folder.type, ");
            sqlSelect.append("tbl_cloud_folder.archive_business_month, ");
            sqlSelect.append("tbl_cloud_folder.archive_retention_period, ");
            sqlSelect.append(C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + ", ");

            sqlSelect.append("tbl_cloud_folder.name ");

            sqlSelect.append("FROM " + C.TABLE_NAME + " ");
            sqlSelect.append("JOIN tbl_cloud_folder ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " ");
            sqlSelect.append("LEFT JOIN tbl_cloud_offline_file ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " ");

            sqlSelect.append("WHERE tbl_cloud_folder.user_fk = ? ");
        }

        // joinValues writes the ids directly into the SQL text. They add no placeholders, so the
        // bind count stays at two or three.
        sqlSelect.append("AND " + C.TABLE_NAME + "." + C.CLOUD_ID + " IN (" + BaseTable.joinValues(cloudIds) + ") ");

        sqlSelect.append(" ORDER BY " + C.TABLE_NAME + ".");

        sqlSelect.append((((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 1) ? C.DATE_MODIFIED : (((Integer) sort.getValue(515, 1, PreferenceType.NUMERIC)) == 2) ? C.NAME : C.DATE_CREATED);

        // As in buildSearchQuery, the LIMIT placeholder comes last.
        sqlSelect.append((((Integer) sort.getValue(514, 0, PreferenceType.NUMERIC)) > 0) ? " ASC LIMIT ?" : " DESC LIMIT ?");

        return sqlSelect.toString();
    }

    /**
     * Static synchronized, so it cannot run at the same time as findFileByCloudId, the other
     * static synchronized method. It removes the rows of every user, not only those of userId.
     */
    public static synchronized void deleteAll(long userId) {
        // Uses the app-wide writable database rather than a connection passed in, unlike the
        // instance methods.
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();

        // delete all rows of the table
        db.delete(C.TABLE_NAME, null, null);

        // reset _ID auto-increment column
        resetSequence();
    }

    /**
     * files holds plain cloud-id strings. Each id is looked up first, then its row is deleted,
     * then its local copy is deleted when deleteLocal is set. A JSONException stops the loop, so
     * ids after the failing entry keep their rows.
     */
    public final void deleteFilesByIds (Context context, SQLiteDatabase db, JSONArray files, boolean deleteLocal)
    {
        if (files != null)
        {
            try {
                for (int i = 0; i < files.length(); i++) {
                    String cloudId = files.getString(i);
                    if (cloudId != null)
                    {
                        // The folder and name locate the cached copy, so they are read before the
                        // row goes.
                        XwCloudFile stored = findFileWithContents(db, cloudId);

                        db.delete(C.TABLE_NAME, C.CLOUD_ID + " = ? ", new String[]{cloudId});

                        // delete file from cache
                        if (deleteLocal && stored != null)
                        {
                            // Here the user id comes from the current user with no null check.
                            // deleteFiles falls back to 0 when there is no current user.
                            long userId = BaseApplication.getCurrentUser().getId();

                            localCopy(context, userId, stored).delete();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Where the file's downloaded copy is kept: its folder's store, under "<id>-<name>". */
    public static java.io.File localCopy(Context context, long userId, XwCloudFile file)
    {
        // new File(name).getName() keeps only the last path segment, so a name "x/report.pdf" with
        // cloud id "42" becomes "42-report.pdf". Names saved by saveFiles already have "/"
        // replaced with "_".
        return new AttachmentStore(context, userId).forFolder(file.getFolderId()).withName(file.getCloudId() + "-" + new java.io.File(file.getName()).getName()).resolve();
    }

    /**
     * Deletes rows by the cloud ids of the given objects without reading them again, so each
     * object must have a folder id and name set for localCopy to find its file. Null list entries
     * are skipped.
     */
    public final void deleteFiles (Context context, SQLiteDatabase db, List<XwCloudFile> files, boolean deleteLocal)
    {
        if (files != null)
        {
            for (int i = 0; i < files.size(); i++) {
                XwCloudFile file = files.get(i);
                if (file != null)
                {
                    db.delete(C.TABLE_NAME, C.CLOUD_ID + " = ? ", new String[]{file.getCloudId()});

                    // delete file from cache
                    if (deleteLocal)
                    {
                        // When no user is logged in, user id 0 is used to find the attachment
                        // store.
                        long userId = 0;
                        if (BaseApplication.getCurrentUser() != null)
                        {
                            userId = BaseApplication.getCurrentUser().getId();
                        }

                        // Each file's cleanup is wrapped on its own, so an error on one file is
                        // logged and the loop goes on with the next.
                        try {
                            localCopy(context, userId, file).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @SneakyThrows
    public final void saveFiles (Context context, SQLiteDatabase db, JSONArray files, long userId, long timestamp)
    {
        if (files != null)
        {
            ContentTypeResolver resolver = new ContentTypeResolver();

            // The helper caches are created lazily, at most once per call, and only when some
            // entry carries the matching list or status.
            CloudAttributeCache attributeCache = null;
            CloudSharedCache sharedCache = null;
            StatusSync statusSync = null;

            // Declared outside the loop and set again for each entry, either from the existing
            // row's _id or from the insert result. StatusSync below uses it.
            long fileId = 0;

            for (int i = 0; i < files.length(); i++) {

                JSONObject jsonObject = files.getJSONObject(i);

                String cloudId = jsonObject.optString("id", "");

                ContentValues initialValues = new ContentValues();

                // Entries with no "id", or an empty one, are skipped entirely, including their
                // attribute, share and status data.
                if (!cloudId.isEmpty())
                {
                    // Only keys that are present and not JSON null are put into the values. An
                    // update therefore keeps the stored value of every absent field.
                    if (!jsonObject.isNull("folderId")) {
                        // get folder_fk
                        initialValues.put(C.FOLDER_FK, jsonObject.getString("folderId"));
                    }

                    if (!jsonObject.isNull("contentType")) {
                        // get content_type_fk
                        long csId = resolver.resolveId(BaseApplication.getReadableDatabase2(), db, jsonObject.getString("contentType"), false);
                        initialValues.put(C.CONTENT_TYPE_FK, csId);
                    }

                    if (!jsonObject.isNull("contentSubtype")) {
                        // get content_subtype_fk
                        long csId = resolver.resolveId(BaseApplication.getReadableDatabase2(), db, jsonObject.getString("contentSubtype"), true);
                        initialValues.put(C.CONTENT_SUBTYPE_FK, csId);
                    }

                    if (!jsonObject.isNull("size")) {
                        // get size
                        initialValues.put(C.SIZE, jsonObject.getLong("size"));
                    }
                    if (!jsonObject.isNull("version")) {
                        // get version
                        initialValues.put(C.VERSION, jsonObject.getInt("version"));
                    }
                    if (!jsonObject.isNull("typeId")) {
                        // get type_id
                        initialValues.put(C.TYPE_ID, jsonObject.getInt("typeId"));
                    }
                    if (!jsonObject.isNull("name")) {
                        // get name
                        initialValues.put(C.NAME, jsonObject.getString("name").replaceAll("/", "_"));
                    }
                    if (!jsonObject.isNull("created")) {
                        // get created
                        long dtCreated = DateUtils.parseDate(jsonObject.getString("created"));
                        initialValues.put(C.DATE_CREATED, dtCreated);
                    }

                    if (!jsonObject.isNull("modified")) {
                        // get modified
                        long dtModified = DateUtils.parseDate(jsonObject.getString("modified"));
                        initialValues.put(C.DATE_MODIFIED, dtModified);
                    }
                    if (!jsonObject.isNull("expiryDate")) {
                        // get expiry date
                        long dtExpires = DateUtils.parseDate(jsonObject.getString("expiryDate"));
                        initialValues.put(C.ARCHIVE_DATE_EXPIRES, dtExpires);
                    }
                    if (!jsonObject.isNull("isFavorite")) {
                        // get isFavorite
                        int isFavorite = jsonObject.getBoolean("isFavorite") ? 1 : 0;
                        initialValues.put(C.FAVORITE, isFavorite);
                    }
                    if (!jsonObject.isNull("isShared")) {
                        // get isShared
                        int isShared = jsonObject.getBoolean("isShared") ? 1 : 0;
                        initialValues.put(C.SHARED, isShared);
                    }
                    if (!jsonObject.isNull("isOffline")) {
                        // get isOffline
                        int isOffline = jsonObject.getBoolean("isOffline") ? 1 : 0;
                        initialValues.put(C.OFFLINE, isOffline);
                    }
                    if (!jsonObject.isNull("status")) {
                        initialValues.put(C.STATUS, jsonObject.getInt("status"));
                    }
                    if (!jsonObject.isNull("checksum")) {
                        initialValues.put(C.CHECKSUM, jsonObject.getString("checksum"));
                    }
                    if (!jsonObject.isNull("folderRefId")) {
                        initialValues.put(C.FOLDER_REF_CLOUD, jsonObject.getString("folderRefId"));
                    }

                    // Checks for an existing row by cloud id to choose between update and insert.
                    // A plain insert of a known id would be silently ignored because of the UNIQUE
                    // ... ON CONFLICT IGNORE constraint.
                    Cursor cursor = BaseApplication.getReadableDatabase2().query(C.TABLE_NAME, new String[]{C._ID, C.CLOUD_ID}, C.CLOUD_ID + " = ?", new String[]{cloudId}, null, null, null);

                    boolean exist = false;

                    if (cursor != null)
                    {
                        if (cursor.moveToFirst()) {
                            fileId =  cursor.getLong(0);
                            exist = true;
                        }
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    if (!exist) {
                        // cloud_id is added only on insert. The update matches on it and does not
                        // rewrite it.
                        initialValues.put(C.CLOUD_ID, cloudId);
                        // SQLiteDatabase.insert returns the new rowid, which is _id, or -1 on
                        // error.
                        fileId = db.insert(C.TABLE_NAME, null, initialValues);
                    } else {
                        db.update(C.TABLE_NAME, initialValues, C.CLOUD_ID + " = ? ", new String[]{cloudId});
                    }
                    // Attribute and share lists are linked to the file by its cloud id, not by its
                    // local _id.
                    if (!jsonObject.isNull("attributeList")) {

                        if (attributeCache == null)
                            attributeCache = new CloudAttributeCache();

                        // get attribute list of file
                        attributeCache.saveAttributes(context, db, jsonObject.getJSONArray("attributeList"), cloudId, XwCloudAttribute.ItemType.FILE);
                    }
                    if (!jsonObject.isNull("shareList")) {

                        if (sharedCache == null)
                            sharedCache = new CloudSharedCache();

                        // get share list of file
                        sharedCache.saveShares(context, db, jsonObject.getJSONArray("shareList"), cloudId, XwCloudShare.ShareType.FILE);
                    }

                    // Runs after the insert or update so that fileId holds this file's _id. The
                    // status is saved first, and then deletePreviousStatus is called with the same
                    // user, file and timestamp.
                    if (!jsonObject.isNull("status")) {

                        if (statusSync == null)
                            statusSync = new StatusSync();

                        statusSync.saveStatus(db, XwCloudFile.statusOf(jsonObject.getInt("status")), userId, fileId, timestamp);

                        statusSync.deletePreviousStatus(db, userId, fileId, timestamp);
                    }
                }
            }
        }
    }

    /**
     * Static lookup on the app-wide readable database that returns only id, cloud id, name, size
     * and content-type data. The inner join on content_type_fk gives null for a file with no
     * matching content-type row. If several rows come back, the last one wins.
     */
    public static synchronized XwCloudFile findFileByCloudId (String fileId)
    {
        XwCloudFile fileObject = null;
        String queryString = "SELECT " + C.TABLE_NAME + "." + C._ID + "," +
                C.TABLE_NAME + "." + C.CLOUD_ID + "," +
                C.TABLE_NAME + "." + C.NAME + "," +
                C.TABLE_NAME + "." + C.SIZE + "," +
                "tbl_content_type.name," +
                "tbl_content_type.subtype " +
                "FROM " + C.TABLE_NAME + " " +
                "JOIN tbl_content_type " +
                    "ON tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " " +
                "WHERE " + C.TABLE_NAME + "." + C.CLOUD_ID + " = ? ";

        Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(queryString, new String[]{fileId});

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do {
                    fileObject = new XwCloudFile();
                    fileObject.setId(cursor.getLong(0));
                    fileObject.setCloudId(cursor.getString(1));
                    fileObject.setName(cursor.getString(2));
                    fileObject.setSize(cursor.getLong(3));
                    fileObject.setType(cursor.getString(4));
                    // Column 5 is the joined content-type row's subtype column, not the name of a
                    // subtype.
                    fileObject.setSubtype(cursor.getString(5));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return fileObject;
    }

    /**
     * Returns the full listing row plus contents, or null when the id is unknown or the file's
     * folder is not cached (inner join).
     */
    public final XwCloudFile findFileWithContents (SQLiteDatabase db, String fileId)
    {
        XwCloudFile fileObject = null;

        String queryString = "SELECT " + C.TABLE_NAME + "." + C._ID + ", " +
                C.TABLE_NAME + "." + C.CLOUD_ID + ", " +
                C.TABLE_NAME + "." + C.FOLDER_FK + ", " +
                C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", " +
                C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", " +
                C.TABLE_NAME + "." + C.SIZE + ", " +
                C.TABLE_NAME + "." + C.VERSION + ", " +
                C.TABLE_NAME + "." + C.TYPE_ID + ", " +
                C.TABLE_NAME + "." + C.NAME + ", " +
                C.TABLE_NAME + "." + C.DATE_CREATED + ", " +
                C.TABLE_NAME + "." + C.DATE_MODIFIED + ", " +
                C.TABLE_NAME + "." + C.FAVORITE + ", " +
                C.TABLE_NAME + "." + C.SHARED + ", " +
                C.TABLE_NAME + "." + C.OFFLINE + ", " +
                C.TABLE_NAME + "." + C.VR_MODE + ", " +
                C.TABLE_NAME + "." + C.STATUS + ", " +
                C.TABLE_NAME + "." + C.CHECKSUM + ", " +
                C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", " +

                "(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, " +
                "(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, " +

                "tbl_cloud_offline_file.downloaded, " +
                "tbl_cloud_folder.type, " +
                "tbl_cloud_folder.archive_business_month, " +
                "tbl_cloud_folder.archive_retention_period, " +
                C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + ", " +
                C.TABLE_NAME + "." + C.CONTENTS + " " +

                "FROM " + C.TABLE_NAME + " " +
                "JOIN tbl_cloud_folder " +
                "ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " " +
                "LEFT JOIN tbl_cloud_offline_file " +
                "ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " " +

                "WHERE " + C.TABLE_NAME + "." + C.CLOUD_ID + " = ? " +

                " ORDER BY " + C.TABLE_NAME + "." + C.NAME + " ASC LIMIT 1";

        // Columns 0 to 24 follow the order readFromCursor expects. contents is added as column 25
        // and read separately below.
        Cursor cursor = db.rawQuery(queryString, new String[]{fileId});

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do {
                    fileObject = new XwCloudFile();
                    fileObject.readFromCursor(cursor, 0);
                    fileObject.setContents(cursor.getString(25));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return fileObject;
    }

    /**
     * Returns the files for the given cloud ids, newest date_modified first. The result is an
     * empty list, never null, when nothing matches.
     */
    public final List<XwCloudFile> findFilesByIds(SQLiteDatabase db, String[] fileIds)
    {
        List<XwCloudFile> files = new ArrayList<>();
        String queryString = "SELECT " + C.TABLE_NAME + "." + C._ID + ", " +
                C.TABLE_NAME + "." + C.CLOUD_ID + ", " +
                C.TABLE_NAME + "." + C.FOLDER_FK + ", " +
                C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + ", " +
                C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + ", " +
                C.TABLE_NAME + "." + C.SIZE + ", " +
                C.TABLE_NAME + "." + C.VERSION + ", " +
                C.TABLE_NAME + "." + C.TYPE_ID + ", " +
                C.TABLE_NAME + "." + C.NAME + ", " +
                C.TABLE_NAME + "." + C.DATE_CREATED + ", " +
                C.TABLE_NAME + "." + C.DATE_MODIFIED + ", " +
                C.TABLE_NAME + "." + C.FAVORITE + ", " +
                C.TABLE_NAME + "." + C.SHARED + ", " +
                C.TABLE_NAME + "." + C.OFFLINE + ", " +
                C.TABLE_NAME + "." + C.VR_MODE + ", " +
                C.TABLE_NAME + "." + C.STATUS + ", " +
                C.TABLE_NAME + "." + C.CHECKSUM + ", " +
                C.TABLE_NAME + "." + C.FOLDER_REF_CLOUD + ", " +

                "(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_TYPE_FK + " AND tbl_content_type.subtype = 0 LIMIT 1) as contentType, " +
                "(SELECT tbl_content_type.name FROM tbl_content_type WHERE tbl_content_type._id = " + C.TABLE_NAME + "." + C.CONTENT_SUBTYPE_FK + " AND tbl_content_type.subtype = 1 LIMIT 1) as contentSubtype, " +

                "tbl_cloud_offline_file.downloaded, " +
                "tbl_cloud_folder.type, " +
                "tbl_cloud_folder.archive_business_month, " +
                "tbl_cloud_folder.archive_retention_period, " +
                C.TABLE_NAME + "." + C.ARCHIVE_DATE_EXPIRES + " " +

                "FROM " + C.TABLE_NAME + " " +
                "JOIN tbl_cloud_folder " +
                "ON tbl_cloud_folder.cloud_id = " + C.TABLE_NAME + "." + C.FOLDER_FK + " " +
                "LEFT JOIN tbl_cloud_offline_file " +
                "ON tbl_cloud_offline_file.cloud_id = " + C.TABLE_NAME + "." + C.CLOUD_ID + " " +

                "WHERE " +
                C.TABLE_NAME + "." + C.CLOUD_ID + " IN ( " + joinCollection(Arrays.asList(fileIds)) + ")";

        queryString += " ORDER BY " + C.TABLE_NAME + "." + C.DATE_MODIFIED + " DESC";

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do {
                    XwCloudFile fileObject = new XwCloudFile();
                    fileObject.readFromCursor(cursor, 0);
                    files.add(fileObject);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return files;
    }

    /**
     * Counts the files in one folder, but only if that folder belongs to userId. Bind order is
     * folder cloud id, then user id. COUNT always yields one row, so the result is 0 when nothing
     * matches.
     */
    public final int countFilesInFolder(SQLiteDatabase db, String folderId, long userId)
    {
        int count = 0;
        String queryString = "SELECT COUNT(" + C.TABLE_NAME + "." + C._ID + ") as count " +
                "FROM " + C.TABLE_NAME + " " +
                "JOIN tbl_cloud_folder ON " + C.TABLE_NAME + "." + C.FOLDER_FK + " = tbl_cloud_folder.cloud_id " +
                "WHERE " +
                C.TABLE_NAME + "." + C.FOLDER_FK + " = ? AND " +
                "tbl_cloud_folder.user_fk = ?";

        Cursor cursor = db.rawQuery(queryString, new String[]{folderId, Long.toString(userId)});

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                count = cursor.getInt(0);
            }
            cursor.close();
        }

        return count;
    }

    /**
     * Writes the locally changeable fields of one file, matched by cloud id. A null file is
     * ignored, and an unknown cloud id updates nothing.
     */
    public final void updateFileState(SQLiteDatabase db, XwCloudFile file)
    {
        if (file == null)
            return;

        ContentValues values = new ContentValues();

        values.put(C.OFFLINE, file.isOffline() ? 1 : 0);
        values.put(C.SHARED, file.isShared() ? 1 : 0);
        // The checksum is set to the current time in milliseconds as text, so each local update
        // leaves a value that differs from the one stored before.
        values.put(C.CHECKSUM, String.valueOf(System.currentTimeMillis()));
        values.put(C.CONTENTS, file.getContents());
        values.put(C.FAVORITE, file.isFavorite() ? 1 : 0);

        db.update(C.TABLE_NAME, values, C.CLOUD_ID + " = ?", new String[]{file.getCloudId()});
    }

    /**
     * Returns the cloud id and checksum of up to `limit` files in the folder, most recently
     * modified first. Bind order is folder id, then limit. The comma join works as an inner join
     * with the folder table. The returned objects have only these two fields set.
     */
    public final List<XwCloudFile> getRecentChecksums(SQLiteDatabase db, String folderId, long limit) {
        List<XwCloudFile> checksums = new ArrayList<>();
        String queryString = "SELECT " + C.TABLE_NAME + "." + C.CLOUD_ID + ", " + C.TABLE_NAME + "." + C.CHECKSUM + " FROM " + C.TABLE_NAME + ", tbl_cloud_folder " +
                "WHERE " + C.TABLE_NAME + "." + C.FOLDER_FK + " = tbl_cloud_folder.cloud_id " +
                "AND tbl_cloud_folder.cloud_id = ? " +
                " ORDER BY " + C.TABLE_NAME + "." + C.DATE_MODIFIED + " DESC " +
                " LIMIT ? ";

        Cursor cursor = db.rawQuery(queryString, new String[]{folderId, Long.toString(limit)});

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do {
                    XwCloudFile item = new XwCloudFile();
                    item.setCloudId(cursor.getString(0));
                    item.setChecksum(cursor.getString(1));

                    checksums.add(item);
                } while (cursor.moveToNext());
            }

        }

        if (cursor != null) {
            cursor.close();
        }

        return checksums;
    }

    /**
     * Sets the shared flag of one file and replaces its checksum with the current time, like
     * updateFileState.
     */
    public final void updateShared (SQLiteDatabase db, String fileId, boolean isShared)
    {
        ContentValues values = new ContentValues();

        values.put(C.SHARED, isShared ? 1 : 0);
        values.put(C.CHECKSUM, String.valueOf(System.currentTimeMillis()));

        db.update(C.TABLE_NAME, values, C.CLOUD_ID + " = ?", new String[]{fileId});
    }

    /**
     * Sets the shared flag of every file whose folder_fk equals folderId, and gives each of them
     * the same new checksum.
     */
    public final void updateSharedByFolder (SQLiteDatabase db, String folderId, boolean isShared)
    {
        ContentValues values = new ContentValues();

        values.put(C.SHARED, isShared ? 1 : 0);
        values.put(C.CHECKSUM, String.valueOf(System.currentTimeMillis()));

        db.update(C.TABLE_NAME, values, C.FOLDER_FK + " = ?", new String[]{folderId});
    }

    /**
     * Moves the files by pointing their folder_fk at the target folder, all in one transaction on
     * the app-wide writable database. A null or empty list does nothing.
     */
    public final void moveFilesToFolder (Context context, List<XwCloudFile> files, String targetFolderId)
    {
        if (files != null && !files.isEmpty())
        {
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();

            try {
                db.beginTransaction();

                ContentValues values = new ContentValues();
                // One ContentValues object is built once and reused for every row, since only
                // folder_fk changes.
                values.put(C.FOLDER_FK, targetFolderId);

                for (int i = 0; i < files.size(); i++) {

                    XwCloudFile fileItem = files.get(i);
                    // If any element is null or an update throws, setTransactionSuccessful is
                    // skipped. endTransaction then rolls back all the moves of this call, not only
                    // the failing one.
                    db.update(C.TABLE_NAME, values, C.CLOUD_ID + " = ? ", new String[]{fileItem.getCloudId()});
                }

                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // Ignore error
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Holds the table and column names used to build the SQL in this class. It has a private
     * constructor, so it cannot be instantiated.
     */
    public static final class C {

        private C() {}

        public static final String TABLE_NAME = "tbl_cloud_file";

        public static final String _ID = "_id";

        public static final String CLOUD_ID = "cloud_id";

        public static final String FOLDER_FK = "folder_fk";

        public static final String CONTENT_TYPE_FK = "content_type_fk";

        public static final String CONTENT_SUBTYPE_FK = "content_subtype_fk";

        public static final String SIZE = "size";

        public static final String VERSION = "version";

        /**
         * The SQL column name is camelCase and equals the JSON key read in saveFiles, unlike the
         * snake_case names of the other columns.
         */
        public static final String TYPE_ID = "typeId";

        public static final String NAME = "name";

        public static final String DATE_CREATED = "date_created";

        public static final String DATE_MODIFIED = "date_modified";

        public static final String ARCHIVE_DATE_EXPIRES = "archive_date_expires";

        public static final String CONTENTS = "contents";

        public static final String FAVORITE = "favorite";

        public static final String SHARED = "shared";

        public static final String OFFLINE = "offline";

        public static final String VR_MODE = "vr_mode";

        public static final String CHECKSUM = "checksum";

        public static final String STATUS = "status";

        /**
         * Filled from the JSON "folderRefId" value and stored as text with no foreign key.
         */
        public static final String FOLDER_REF_CLOUD = "folder_ref_cloud";
    }
}

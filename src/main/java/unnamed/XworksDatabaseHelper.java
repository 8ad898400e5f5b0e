/*
 * Owns the app's SQLCipher-encrypted database and a single shared helper instance for it.
 * DatabaseProvider builds the helper on first use, with a password from secure settings, generated
 * and stored there when missing, and a schema version from an integer resource. It also closes and
 * forgets the helper on request. Schema work is delegated to a fixed list of table objects:
 * onCreate asks each to create its table, and onUpgrade and onDowngrade hand each the old and new
 * versions. An optional listener hears of version changes and opens, and the provider can wipe one
 * user's cached data on a background thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudAttributeCache;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.CloudSharedCache;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.news.cache.NewsTable;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.rest.XwCookieStore;
import de.almelor.project.android.xworks.view.web.XwWebView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XworksDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Backs the static convenience methods at the end of the class.
     */
    public static final DatabaseProvider provider = new DatabaseProvider(null);
    public static final int cacheVersion = 8;
    /**
     * 1024 * 1024 * 8 = 8,388,608, held as a double.
     */
    public static double cacheSize = 1024 * 1024 * 8;
    /**
     * Volatile, so a helper stored under lock is visible to threads that read it without the lock.
     */
    public static volatile XworksDatabaseHelper instance;
    public static final Object lock = new Object();
    /**
     * Passed both to the open helper and to the direct open in the constructor, so every
     * connection opened with it runs postKey after the key is applied.
     */
    public static final SQLiteDatabaseHook cipherHook = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteConnection connection) {
        }
        @Override
        public void postKey(SQLiteConnection connection) {
            if (connection != null) {
                // Asks SQLCipher to upgrade a file written in an older format to the current one;
                // this needs the key to be set already, which is why it runs in postKey.
                connection.executeRaw("PRAGMA cipher_migrate", null, null);
            }
            if (connection != null) {
                // sqlcipher's open sets foreign_keys back to its configuration (off) after this
                // hook, so foreign keys stay unenforced.
                connection.executeRaw("PRAGMA foreign_keys=ON", null, null);
            }
        }
    };

    /**
     * The application context is stored, not the context that was passed in.
     */
    public final Context appContext;
    public final String password;
    /**
     * Optional; when null, no callbacks are made. It must be set before the first open to receive
     * onCreate's notification.
     */
    public XworksDatabaseHelper.VersionListener listener;

    /**
     * onVersionChanged follows creation or a version change, and onOpened follows every open.
     */
    public interface VersionListener {
        void onVersionChanged(int newVersion);
        void onOpened(int version);
    }

    public XworksDatabaseHelper(Context context, String password, int version) {
        // The helper gets the file name, the password, no cursor factory, the requested version
        // and the cipher hook.
        super(context, "xworks.db", password, null, version, 0, null, cipherHook, false);
        this.appContext = context.getApplicationContext();
        this.password = password;

        // The parent directory is created first so that the open below can create the database
        // file inside it.
        File databasePath = provider.getDatabaseFile(context);
        File parentDir = databasePath.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }

        try {
            // Opening and closing once here creates the file and runs the hook early. Errors are
            // only printed, so the constructor still completes.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), this.password, null, SQLiteDatabase.CREATE_IF_NECESSARY, cipherHook);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the provider, which passes null for the marker; it only delegates.
     */
    public XworksDatabaseHelper(Context context, String password, int version, DefaultConstructorMarker marker) {
        this(context, password, version);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * A fresh array on each call. Its order is the order in which tables are created and upgraded,
     * and a new table takes part only if it is listed here.
     */
    public final BaseTable[] getMigrations() {
        return new BaseTable[] {
            new CustomerDao(),
            new UserPreferenceTable(),
            new ModuleTable(),
            new AliasDao(),
            new UserDataTable(),
            new FolderLookup(),
            new ContactTable(),
            new ContactPropertyTable(),
            new NoteErrorHandler(),
            new AttachmentStore(),
            new FolderLoader(),
            new MessageTable(),
            new MessageRecipientTable(),
            new MessageAttachmentTable(),
            new AliasRepository(),
            new ContentTypeResolver(),
            new CloudFolderTable(),
            new CloudFileTable(),
            new FileSyncer(),
            new CloudSharedCache(),
            new CloudAttributeCache(),
            new CloudEventTable(),
            new UserCacheTable(),
            new UserEntryTable(),
            new UserRecordTable(),
            new NewsTable(),
            new CacheMappingTable(),
            new PreferenceDao(),
            new CalendarRepository(),
            new CalendarEventTable(),
            new TaskTable()
        };
    }

    public final void setListener(XworksDatabaseHelper.VersionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BaseTable[] migrations = this.getMigrations();
        int i = 0;
        int length = migrations.length;

        while (i < length) {
            BaseTable migration = migrations[i];
            try {
                // A failure is printed and skipped, so the remaining tables are still created and
                // the failing one may simply be absent.
                migration.createTable(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }

        if (this.listener != null) {
            this.listener.onVersionChanged(db.getVersion());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BaseTable[] migrations = this.getMigrations();
        int i = 0;
        int length = migrations.length;

        while (i < length) {
            BaseTable migration = migrations[i];
            try {
                // Each table decides on its own what to change for the given version pair; one
                // failing table does not stop the rest.
                migration.onUpgrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }

        if (this.listener != null) {
            this.listener.onVersionChanged(newVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the upgrade path, so tables receive an oldVersion above newVersion, for
        // example 9 to 8, and must handle that direction themselves.
        this.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs after every successful open, not only the first one.
        if (this.listener != null) {
            this.listener.onOpened(db.getVersion());
        }
    }

    public static final XworksDatabaseHelper getInstance() { return instance; }
    public static final Object getLock() { return lock; }
    public static final void setInstance(XworksDatabaseHelper obj) { instance = obj; }
    public static final void clearCachesAsync(Context ctx, long uid, boolean b, android.os.Handler h, Runnable r) {
        provider.clearAllCachesAsync(ctx, uid, b, h, r);
    }
    public static final File getDatabaseFile(Context ctx) { return provider.getDatabaseFile(ctx); }
    public static final XworksDatabaseHelper obtainInstance(Context ctx) throws IllegalAccessException, NoSuchFieldException { return provider.getOrCreate(ctx); }
    public static final void closeInstance() { provider.closeDatabase(); }

    public static final class DatabaseProvider {

        public DatabaseProvider() {
        }

        public DatabaseProvider(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the cached helper when there is one. Otherwise it builds one under the lock,
         * which reads the password, opens the file once, and stores the helper for later calls.
         */
        public final XworksDatabaseHelper getOrCreate(Context context) throws IllegalAccessException, NoSuchFieldException {
            XworksDatabaseHelper result = XworksDatabaseHelper.getInstance();
            if (result == null) {
                synchronized (XworksDatabaseHelper.getLock()) {
                    // The schema version comes from an integer resource, so raising it there
                    // triggers onUpgrade on the next open.
                    XworksDatabaseHelper dbHelper = new XworksDatabaseHelper(context, XworksDatabaseHelper.provider.getDatabasePassword(context), context.getResources().getInteger(R.integer.appDatabaseVersion), null);
                    XworksDatabaseHelper.setInstance(dbHelper);
                    result = dbHelper;
                }
            }
            return result;
        }

        public final File getDatabaseFile(Context context) {
            Context appContext = context.getApplicationContext();
            // Resolved through the application context's databases directory; the getClass call
            // throws if no path is returned.
            File databaseFile = appContext.getDatabasePath("xworks.db");
            databaseFile.getClass();
            return databaseFile;
        }

        /**
         * After this, the next getOrCreate builds a new helper with a freshly read password.
         */
        public final void closeDatabase() {
            XworksDatabaseHelper dbHelper = XworksDatabaseHelper.getInstance();
            if (dbHelper != null) {
                dbHelper.close();
            }
            XworksDatabaseHelper.setInstance(null);
        }

        public final void clearAllCachesAsync(Context context, long uid, boolean clearEmails, Handler handler, Runnable callback) {
            // Throws on the caller's thread for a null context, before any thread is started.
            context.getClass();
            Runnable runnable = () -> clearAllCaches(context, uid, clearEmails, handler, callback);

            // Returns immediately; all clearing runs on a new plain thread.
            new Thread(runnable).start();
        }

        public static void clearAllCaches(Context context, long uid, boolean clearEmails, Handler handler, Runnable callback) {
            try {
                // The user's cache is cleared first; a failure is printed and clearing continues.
                new UserStorage(context, uid).getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // All of these deletions share one try block, so the first exception skips every
                // later deletion in the block.
                AliasDao.deleteForUser(uid);
                FolderLookup.deleteForUser(uid);
                ContactTable.deleteForUser(uid);
                NoteErrorHandler.deleteForUser(uid);
                CloudFileTable.deleteAll(uid);
                CloudFolderTable.deleteForUser(uid);
                CloudSharedCache.clearShares(uid);
                CloudAttributeCache.clearAll(uid);
                CloudEventTable.clearAll(uid);
                UserRecordTable.deleteForUser(uid);
                UserEntryTable.deleteForUser(uid);
                UserCacheTable.deleteForUser(uid);
                FolderLoader.deleteForUser(uid);
                MessageTable.clearMessages(uid);
                MessageRecipientTable.deleteByUser(uid);
                MessageAttachmentTable.deleteForUser(uid);
                AliasRepository.Companion.deleteForUser(uid);
                CalendarRepository.deleteForUser(uid);
                CalendarEventTable.deleteByUser(uid);
                TaskTable.deleteForUser(uid);
                TaskTable.deleteForUser(uid);
                UserDataTable.deleteForUser(uid);
                ContactPropertyTable.deleteAll();
                ContactTable.deleteForUser(uid);
                CacheMappingTable.clear();
                AttachmentStore.Companion.clearAll();
                ContentTypeResolver.clearAll();
                NewsTable.clearAll();
                // Module rows for the user are removed only when the flag is set.
                if (clearEmails) {
                    ModuleTable.deleteByUser(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These three calls are outside any try block; an exception here ends the thread
            // before the storage delete and the callback.
            XwWebView.clearWebData(context, null);
            XwCookieStore.Companion.shared(context).removeAll();
            CookieHelper.clearAllCookies();

            try {
                // Removes the user's storage after its rows are gone.
                new UserStorage(context, uid).delete(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The callback is posted 1000 ms later on the handler's thread, and only when both are
            // given.
            if (handler != null && callback != null) {
                handler.postDelayed(callback, 1000L);
            }
        }

        /**
         * Builds a fallback key from the app's key prefix and a device identifier, encoded as
         * Base64.
         */
        public final String getDeviceSeed(Context context) throws IllegalAccessException, NoSuchFieldException {
            // Read by reflection; get(null) works because SERIAL is a static field.
            Object serialField = Build.class.getField("SERIAL").get(null);
            String deviceInfo = (String) serialField;
            // An empty or null serial falls back to the secure settings device id.
            if (TextUtils.isEmpty(deviceInfo)) {
                deviceInfo = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }

            String prefix = AppIdentity.getKeyPrefix();
            Charset charset = StandardCharsets.UTF_8;
            byte[] prefixBytes = prefix.getBytes(charset);
            byte[] deviceBytes = deviceInfo.getBytes(charset);

            // prefix bytes followed by the device identifier bytes
            byte[] combined = Arrays.copyOf(prefixBytes, prefixBytes.length + deviceBytes.length);
            // For example, a 4-byte prefix and an 8-byte identifier give 12 bytes in total.
            System.arraycopy(deviceBytes, 0, combined, prefixBytes.length, deviceBytes.length);

            // NO_WRAP keeps the result on one line; the 12 bytes above encode to 16 characters.
            return Base64.encodeToString(combined, Base64.NO_WRAP);
        }

        /**
         * Reuses the stored key, creates and stores one when none is saved, and falls back to the
         * device seed only when the key is still empty.
         */
        public final String getDatabasePassword(Context context) throws IllegalAccessException, NoSuchFieldException {
            SecureSettings.Companion settings = SecureSettings.Companion;
            String storedPassword = settings.getInstance(context).getDatabaseKey();

            // An empty stored key means none has been saved; the new key is stored so later opens
            // reuse the same password.
            if (storedPassword.length() == 0) {
                // generates a new key with the default arguments
                storedPassword = settings.generateKey();
                settings.getInstance(context).setDatabaseKey(storedPassword);
            }

            // The device seed is used only if the key is empty even after generation.
            if (!(storedPassword.length() == 0)) {
                return storedPassword;
            } else {
                storedPassword = XworksDatabaseHelper.provider.getDeviceSeed(context);
                return storedPassword;
            }
        }
    }
}

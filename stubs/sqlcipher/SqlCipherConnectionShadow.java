/*
 * Each native is answered by finding the platform's SQLiteConnection native of the given name and
 * parameter types on every call and invoking it statically. Runtime exceptions it throws reach the
 * caller unchanged, while any other failure, including a method that cannot be found, becomes an
 * IllegalStateException. Where the forwarded call differs, nativeOpen passes two further int
 * arguments of -1 that the platform method takes, and nativeExecute and nativeExecuteRaw both go
 * to the platform's nativeExecute with false and true as its boolean argument.
 */
package sqlcipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library of sqlcipher's SQLiteConnection (libsqlcipher.so, built for Android's bionic, cannot load on
 * this JVM): its natives are handed on to the same-named natives of android.database.sqlite.SQLiteConnection, which Robolectric runs on
 * its own SQLite. The key natives do nothing, so the database is not encrypted here.
 */
@Implements(className = "net.zetetic.database.sqlcipher.SQLiteConnection", isInAndroidSdk = false)
public class SqlCipherConnectionShadow {

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName("android.database.sqlite.SQLiteConnection").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static int nativeKey(long a0, byte[] a1) {
        return 0;
    }
    @Implementation
    protected static int nativeReKey(long a0, byte[] a1) {
        return 0;
    }
    @Implementation
    protected static long nativeOpen(String a0, int a1, String a2, boolean a3, boolean a4) {
        return (Long) call("nativeOpen", new Class<?>[] {String.class, int.class, String.class, boolean.class, boolean.class, int.class, int.class}, a0, a1, a2, a3, a4, -1, -1);
    }
    @Implementation
    protected static void nativeClose(long a0) {
        call("nativeClose", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static void nativeRegisterCustomFunction(long a0, net.zetetic.database.sqlcipher.SQLiteCustomFunction a1) {
        // sqlcipher's custom functions are not offered by the platform's SQLite; none is registered here
    }
    @Implementation
    protected static void nativeRegisterLocalizedCollators(long a0, String a1) {
        call("nativeRegisterLocalizedCollators", new Class<?>[] {long.class, String.class}, a0, a1);
    }
    @Implementation
    protected static long nativePrepareStatement(long a0, String a1) {
        return (Long) call("nativePrepareStatement", new Class<?>[] {long.class, String.class}, a0, a1);
    }
    @Implementation
    protected static void nativeFinalizeStatement(long a0, long a1) {
        call("nativeFinalizeStatement", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static int nativeGetParameterCount(long a0, long a1) {
        return (Integer) call("nativeGetParameterCount", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static boolean nativeIsReadOnly(long a0, long a1) {
        return (Boolean) call("nativeIsReadOnly", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static int nativeGetColumnCount(long a0, long a1) {
        return (Integer) call("nativeGetColumnCount", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static String nativeGetColumnName(long a0, long a1, int a2) {
        return (String) call("nativeGetColumnName", new Class<?>[] {long.class, long.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static void nativeBindNull(long a0, long a1, int a2) {
        call("nativeBindNull", new Class<?>[] {long.class, long.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static void nativeBindLong(long a0, long a1, int a2, long a3) {
        call("nativeBindLong", new Class<?>[] {long.class, long.class, int.class, long.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static void nativeBindDouble(long a0, long a1, int a2, double a3) {
        call("nativeBindDouble", new Class<?>[] {long.class, long.class, int.class, double.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static void nativeBindString(long a0, long a1, int a2, String a3) {
        call("nativeBindString", new Class<?>[] {long.class, long.class, int.class, String.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static void nativeBindBlob(long a0, long a1, int a2, byte[] a3) {
        call("nativeBindBlob", new Class<?>[] {long.class, long.class, int.class, byte[].class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static void nativeResetStatementAndClearBindings(long a0, long a1) {
        call("nativeResetStatementAndClearBindings", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static void nativeExecute(long a0, long a1) {
        call("nativeExecute", new Class<?>[] {long.class, long.class, boolean.class}, a0, a1, false);
    }
    @Implementation
    protected static long nativeExecuteForLong(long a0, long a1) {
        return (Long) call("nativeExecuteForLong", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static String nativeExecuteForString(long a0, long a1) {
        return (String) call("nativeExecuteForString", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static int nativeExecuteForBlobFileDescriptor(long a0, long a1) {
        return (Integer) call("nativeExecuteForBlobFileDescriptor", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static void nativeExecuteRaw(long a0, long a1) {
        call("nativeExecute", new Class<?>[] {long.class, long.class, boolean.class}, a0, a1, true);
    }
    @Implementation
    protected static int nativeExecuteForChangedRowCount(long a0, long a1) {
        return (Integer) call("nativeExecuteForChangedRowCount", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static long nativeExecuteForLastInsertedRowId(long a0, long a1) {
        return (Long) call("nativeExecuteForLastInsertedRowId", new Class<?>[] {long.class, long.class}, a0, a1);
    }
    @Implementation
    protected static long nativeExecuteForCursorWindow(long a0, long a1, long a2, int a3, int a4, boolean a5) {
        return (Long) call("nativeExecuteForCursorWindow", new Class<?>[] {long.class, long.class, long.class, int.class, int.class, boolean.class}, a0, a1, a2, a3, a4, a5);
    }
    @Implementation
    protected static int nativeGetDbLookaside(long a0) {
        return (Integer) call("nativeGetDbLookaside", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static void nativeCancel(long a0) {
        call("nativeCancel", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static void nativeResetCancel(long a0, boolean a1) {
        call("nativeResetCancel", new Class<?>[] {long.class, boolean.class}, a0, a1);
    }
    @Implementation
    protected static boolean nativeHasCodec() {
        return true;
    }
}

/*
 * Each native calls the platform's CursorWindow native of the same name with the same arguments,
 * found by reflection on every call and invoked statically, so the window handles passed around
 * here are the platform's own. Runtime exceptions from that native reach the caller unchanged, and
 * any other failure, such as a missing method, is thrown as an IllegalStateException.
 */
package sqlcipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library of sqlcipher's CursorWindow (libsqlcipher.so, built for Android's bionic, cannot load on
 * this JVM): its natives are handed on to the same-named natives of android.database.CursorWindow, which Robolectric runs on
 * its own SQLite. The key natives do nothing, so the database is not encrypted here.
 */
@Implements(className = "net.zetetic.database.CursorWindow", isInAndroidSdk = false)
public class SqlCipherCursorWindowShadow {

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName("android.database.CursorWindow").getDeclaredMethod(name, types);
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
    protected static long nativeCreate(String a0, int a1) {
        return (Long) call("nativeCreate", new Class<?>[] {String.class, int.class}, a0, a1);
    }
    @Implementation
    protected static void nativeDispose(long a0) {
        call("nativeDispose", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static void nativeClear(long a0) {
        call("nativeClear", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static int nativeGetNumRows(long a0) {
        return (Integer) call("nativeGetNumRows", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static boolean nativeSetNumColumns(long a0, int a1) {
        return (Boolean) call("nativeSetNumColumns", new Class<?>[] {long.class, int.class}, a0, a1);
    }
    @Implementation
    protected static boolean nativeAllocRow(long a0) {
        return (Boolean) call("nativeAllocRow", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static void nativeFreeLastRow(long a0) {
        call("nativeFreeLastRow", new Class<?>[] {long.class}, a0);
    }
    @Implementation
    protected static int nativeGetType(long a0, int a1, int a2) {
        return (Integer) call("nativeGetType", new Class<?>[] {long.class, int.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static byte[] nativeGetBlob(long a0, int a1, int a2) {
        return (byte[]) call("nativeGetBlob", new Class<?>[] {long.class, int.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static String nativeGetString(long a0, int a1, int a2) {
        return (String) call("nativeGetString", new Class<?>[] {long.class, int.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static long nativeGetLong(long a0, int a1, int a2) {
        return (Long) call("nativeGetLong", new Class<?>[] {long.class, int.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static double nativeGetDouble(long a0, int a1, int a2) {
        return (Double) call("nativeGetDouble", new Class<?>[] {long.class, int.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static boolean nativePutBlob(long a0, byte[] a1, int a2, int a3) {
        return (Boolean) call("nativePutBlob", new Class<?>[] {long.class, byte[].class, int.class, int.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static boolean nativePutString(long a0, String a1, int a2, int a3) {
        return (Boolean) call("nativePutString", new Class<?>[] {long.class, String.class, int.class, int.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static boolean nativePutLong(long a0, long a1, int a2, int a3) {
        return (Boolean) call("nativePutLong", new Class<?>[] {long.class, long.class, int.class, int.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static boolean nativePutDouble(long a0, double a1, int a2, int a3) {
        return (Boolean) call("nativePutDouble", new Class<?>[] {long.class, double.class, int.class, int.class}, a0, a1, a2, a3);
    }
    @Implementation
    protected static boolean nativePutNull(long a0, int a1, int a2) {
        return (Boolean) call("nativePutNull", new Class<?>[] {long.class, int.class, int.class}, a0, a1, a2);
    }
    @Implementation
    protected static String nativeGetName(long a0) {
        return (String) call("nativeGetName", new Class<?>[] {long.class}, a0);
    }
}

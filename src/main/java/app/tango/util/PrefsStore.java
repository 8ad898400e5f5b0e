/*
 * Reads and writes one string entry of SharedPreferences under a fixed key, as both a supplier
 * (get) and an action (accept). get and accept pack this and the argument into an array and call
 * dispatch with fixed keys and Token.nextRandom values. dispatch evaluates a polynomial of those
 * integers and routes to one of five steps: reading, writing, the actual putString, getString
 * wrapped in a Chain, or building a MappingConsumer around a new store. The statics state and
 * savedState are shared by every store and are rewritten modulo 128.
 */
package app.tango.util;

import android.content.SharedPreferences;

public final class PrefsStore implements Supplier2, Action {
    public static int state;
    public static int savedState = 1;
    public static int counter;
    public static int bootSeed;
    public final SharedPreferences prefs;
    /**
     * The preference key; every read and write of this store uses only this key.
     */
    public final String key;

    public PrefsStore(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    /**
     * Caches the process start time from android.os.Process.getStartElapsedRealtime as an int,
     * refreshing it on the first and every 6455005th call.
     */
    public static int nextBootTime() {
        int current = counter;
        int i = current % 6455005;
        counter = current + 1;
        if (i != 0) {
            return bootSeed;
        }
        return bootSeed = (int) android.os.Process.getStartElapsedRealtime();
    }

    private static Object readValue(Object[] args) {
        PrefsStore store = (PrefsStore) args[0];
        int current = state;
        int i = (current ^ 0xd | current & 0xd) << 1;
        int i1 = -(~current & 0xd | current & ~0xd);
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        savedState = i2 % 128;
        if (i2 % 2 == 0) {
            Object[] args1 = {store};
            // Reading goes back through dispatch with different keys, so the getString path runs
            // there.
            Chain value = (Chain) dispatch(Token.nextRandom(), args1, -2101480086, Token.nextRandom(), Token.nextRandom(), 2101480090, Token.nextRandom());
            throw null;
        }
        Object[] args1 = {store};
        return (Chain) dispatch(Token.nextRandom(), args1, -2101480086, Token.nextRandom(), Token.nextRandom(), 2101480090, Token.nextRandom());
    }

    // Selects the store operation from the mixed key arguments.
    public static Object dispatch(int i, Object[] args, int i1, int i2, int i3, int i4, int i5) {
        int i6 = ~i4;
        int i7 = ~i;
        int i8 = ~(i6 | i7) | i1;
        int i9 = i | i6;
        int i10 = ~(i | i1) | (~(i6 | ~i1 | i7) | ~(i1 | i4));
        int i11 = i1 + i4 + i2 + 764943627 * i3 + 189947931 * i5;
        int i12 = i11 * i11;
        int i13 = i1 * 1860537600 + 224780607 + i4 * 1860537600 + i8 * 1034 + i9 * -517 + i10 * 517 + i2 * 1860538117
                + i3 * -1861700041 + i5 * -831392377 + i12 * 995229696;
        int i14 = i1 * -973936384 - 801505280 + -973936384 * i4 + 1838296578 * i8 + 1228335359 * i9 + -1228335359 * i10
                + 2092695552 * i2 + -1475084288 * i3 + -1479278592 * i5 + -626393088 * i12 + i13 * i13 * 1053163520;
        // Selector 1 runs readValue, 2 runs writeValue, 3 performs the put, 4 runs readRaw, and
        // any other value builds a MappingConsumer.
        if (i14 != 1) {
            if (i14 != 2) {
                if (i14 != 3) {
                    if (i14 != 4) {
                        SharedPreferences preferences = (SharedPreferences) args[0];
                        Function firstFunction = (Function) args[1];
                        Function secondFunction = (Function) args[2];
                        String key = (String) args[3];
                        // The same new store is passed as both the supplier and the action of the
                        // MappingConsumer, so its reads and writes use one key. The two functions
                        // are taken in order from args[1] and args[2].
                        PrefsStore store = new PrefsStore(preferences, key);
                        MappingConsumer consumer = new MappingConsumer(store, store, firstFunction, secondFunction);
                        int current = state;
                        int i15 = current & 0x35;
                        int i16 = -(-(current ^ 0x35 | i15));
                        savedState = (((i15 | i16) << 1) - (i16 ^ i15)) % 128;
                        return consumer;
                    }
                    return readRaw(args);
                }
                PrefsStore store = (PrefsStore) args[0];
                String value = (String) args[1];
                state = (savedState + 115) % 128;
                // apply commits the change to the in-memory preferences at once and writes to disk
                // in the background without reporting failure, so a read right after it sees the
                // new value.
                store.prefs.edit().putString(store.key, value).apply();
                int saved = savedState;
                int i15 = saved & 0x17;
                int i16 = (saved ^ 0x17 | i15) << 1;
                int i17 = -((saved | 0x17) & ~i15);
                state = ((i16 & i17) + (i16 | i17)) % 128;
                return null;
            }
            return writeValue(args);
        }
        return readValue(args);
    }

    private static Object writeValue(Object[] args) {
        Object[] args1 = new Object[2];
        args1[0] = (PrefsStore) args[0];
        Object value = args[1];
        int current = state;
        int i = (current & 0x29) + (current | 0x29);
        savedState = i % 128;
        int i1 = i % 2;
        // The cast makes a non-String value fail with ClassCastException before any preference is
        // written.
        args1[1] = (String) value;
        if (i1 == 0) {
            dispatch(Token.nextRandom(), args1, 1987612669, Token.nextRandom(), Token.nextRandom(), -1987612666, Token.nextRandom());
            throw null;
        }
        dispatch(Token.nextRandom(), args1, 1987612669, Token.nextRandom(), Token.nextRandom(), -1987612666, Token.nextRandom());
        return null;
    }

    private static Object readRaw(Object[] args) {
        PrefsStore store = (PrefsStore) args[0];
        int current = state;
        int i = ((current | 0x77) << 1) - ~-(~current & 0x77 | current & ~0x77) - 1;
        savedState = i % 128;
        if (i % 2 == 0) {
            // The null default lets an absent key reach Chain.ofNullable as null. getString throws
            // ClassCastException if the key holds a non-string value.
            Chain value = Chain.ofNullable(store.prefs.getString(store.key, null));
            int i1 = 49 / 0;
            return value;
        }
        return Chain.ofNullable(store.prefs.getString(store.key, null));
    }

    @Override
    public final void accept(Object obj) {
        Object[] args = {this, obj};
        dispatch(Token.nextRandom(), args, 1456087754, Token.nextRandom(), Token.nextRandom(), -1456087752, Token.nextRandom());
    }

    @Override
    public final Object get() {
        Object[] args = {this};
        return dispatch(Token.nextRandom(), args, -1921411366, Token.nextRandom(), Token.nextRandom(), 1921411367, Token.nextRandom());
    }
}

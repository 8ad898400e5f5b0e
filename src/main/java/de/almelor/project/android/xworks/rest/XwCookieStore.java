/*
 * Process-wide CookieStore that keeps cookies in memory, keyed by URI, and mirrors each key to a
 * SharedPreferences string set. shared builds the single instance once, under a lock, from the
 * application context. Construction reloads every saved set and parses each string back into
 * cookies. add, remove and removeAll change the map and then commit the matching preferences
 * entry, which keeps the saved file in step with the map key by key. The map and the preferences
 * are created lazily on first use.
 */
package de.almelor.project.android.xworks.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionAddUtils;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LazyFactory;
import unnamed.ValueHolder6;

public final class XwCookieStore implements CookieStore {
    private final ValueHolder6 preferencesDelegate;
    /**
     * The map is a LinkedHashMap, so getCookies and getURIs follow key insertion order, and a null
     * URI is a valid key.
     */
    private final ValueHolder6 cookieMapDelegate;
    private final Context context;
    private static final String FILENAME = "cookie_file";
    @SuppressLint("StaticFieldLeak")
    private static volatile XwCookieStore Instance;
    private static final Object Lock = new Object();

    public static final class Companion {
        private Companion() {}

        /**
         * Double-checked locking: only the first caller builds the store, and the Context passed
         * by any later caller is ignored.
         */
        public final synchronized XwCookieStore shared(Context context) {
            XwCookieStore local = Instance;
            if (local == null) {
                synchronized (Lock) {
                    local = Instance;
                    if (local == null) {
                        local = new XwCookieStore(context);
                        Instance = local;
                    }
                }
            }
            return local;
        }
    }

    public static final Companion Companion = new Companion();

    private XwCookieStore(Context context) {
        // Keeping the application context rather than the caller's context stops the static
        // instance from holding on to an activity.
        this.context = context.getApplicationContext();

        preferencesDelegate = LazyFactory.lazy(() -> {
            return openPreferences(this);
        });
        cookieMapDelegate = LazyFactory.lazy(() -> {
            return createCookieMap();
        });

        try {
            for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
                // Only entries whose value is a HashSet are loaded; preferences of any other type
                // are skipped.
                Set<String> list = (entry.getValue() instanceof HashSet) ? ((HashSet<String>) entry.getValue()) : null;
                if (list != null) {
                    for (String value : list) {
                        // A key that is not a valid URI throws URISyntaxException. It is rethrown
                        // unchecked and construction fails. A cookie saved under a null URI has
                        // the key "null", so that key is read back as null.
                        URI key = entry.getKey() != null && !"null".equals(entry.getKey()) ? new URI(entry.getKey()) : null;
                        // When the key is already present, the parsed cookies are appended to its
                        // list; otherwise they start a new list.
                        if (getCookieMap().containsKey(key)) {
                            List<HttpCookie> cookies = getCookieMap().get(key);
                            if (cookies != null) {
                                cookies.addAll(HttpCookie.parse(value));
                            }
                            getCookieMap().put(key, cookies);
                        } else {
                            getCookieMap().put(key, CollectionUtils3.copyList(HttpCookie.parse(value)));
                        }
                    }
                }
            }
        } catch (URISyntaxException e) {
            throw sneakyThrow(e);
        }
    }

    public XwCookieStore(Context context, DefaultConstructorMarker $constructor_marker) {
        this(context);
    }

    private SharedPreferences getPreferences() {
        return (SharedPreferences) preferencesDelegate.getValue();
    }

    private Map<URI, List<HttpCookie>> getCookieMap() {
        return (Map<URI, List<HttpCookie>>) cookieMapDelegate.getValue();
    }

    // get a singleton instance
    public static final synchronized XwCookieStore shared(Context context) {
        return Companion.shared(context);
    }

    @Override
    public List<HttpCookie> getCookies() {
        Map<URI, List<HttpCookie>> cookieMap = getCookieMap();
        ArrayList<HttpCookie> cookies = new ArrayList<>();
        for (Map.Entry<URI, List<HttpCookie>> entry : cookieMap.entrySet()) {
            // A null list counts as empty, so getCookies returns a new flat list of every stored
            // cookie.
            List<HttpCookie> value = entry.getValue() == null ? CollectionUtils.empty() : entry.getValue();
            CollectionAddUtils.addAllTo(cookies, value);
        }
        return cookies;
    }

    @Override
    public void add(URI uri, HttpCookie httpCookie) {
        // Each add replaces any cookie with the same name, domain and path for that URI.
        getCookieMap().putIfAbsent(uri, new ArrayList<HttpCookie>());
        List<HttpCookie> cookies = getCookieMap().get(uri);
        if (cookies != null) {
            cookies.remove(httpCookie);
        }
        if (cookies != null) {
            cookies.add(httpCookie);
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        if (cookies != null && !cookies.isEmpty()) {
            HashSet<String> values = new HashSet<>();
            for (HttpCookie entry : cookies) {
                values.add(entry.toString());
            }
            // The current values replace whatever set was saved under this key.
            editor.putStringSet(String.valueOf(uri), values);
        } else {
            editor.remove(String.valueOf(uri));
        }
        // commit writes to disk synchronously on the calling thread before add returns.
        editor.commit();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // Returns the map's own list, or null for an unknown URI; changing that list changes the
        // store without saving it.
        return getCookieMap().get(uri);
    }

    @Override
    public List<URI> getURIs() {
        return CollectionUtils3.toList(getCookieMap().keySet());
    }

    @Override
    public boolean remove(URI uri, HttpCookie httpCookie) {
        // Drops every cookie for the URI whatever httpCookie is passed, and returns true even when
        // nothing was stored.
        getCookieMap().remove(uri);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(String.valueOf(uri));
        editor.commit();
        return true;
    }

    @Override
    public boolean removeAll() {
        getCookieMap().clear();
        SharedPreferences.Editor editor = getPreferences().edit();
        // Clears the whole cookie_file preferences file, not only the keys this map knows.
        editor.clear();
        editor.commit();
        return true;
    }
    private static Map<URI, List<HttpCookie>> createCookieMap() {
        return new LinkedHashMap<>();
    }
    private static SharedPreferences openPreferences(XwCookieStore instance) {
        return instance.context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the checked exception propagates unchanged; the RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}

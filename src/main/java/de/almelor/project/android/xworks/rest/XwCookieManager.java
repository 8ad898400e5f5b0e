/*
 * Moves cookies between HTTP connections, the shared persistent cookie store and the WebView
 * cookie manager. read saves the first cookie parsed from each Set-Cookie response header. write
 * sends all stored cookies in a single Cookie request header. syncToWebView copies them into the
 * WebView store and flushes it.
 */
package de.almelor.project.android.xworks.rest;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.List;

import unnamed.CollectionUtils3;
import unnamed.CookieHelper;
import kotlin.Unit;

public final class XwCookieManager {
    private final XwCookieStore store;

    public XwCookieManager(Context context) {
        store = XwCookieStore.Companion.shared(context);
    }

    public final List<HttpCookie> getCookieList() {
        return store.getCookies();
    }

    public final void read(HttpURLConnection conn) {
        List<String> headerList = conn.getHeaderFields().get("Set-Cookie");
        if (headerList != null) {
            for (String header : headerList) {
                List<HttpCookie> cookies = HttpCookie.parse(header);
                HttpCookie cookie = CollectionUtils3.first(cookies);
                if (cookie != null) {
                    // Cookies are stored under a null URI, so every cookie from every connection
                    // goes into one list and one preferences entry keyed "null".
                    store.add(null, cookie);
                }
            }
        }
    }

    public final void write(HttpURLConnection conn) {
        if(!getCookieList().isEmpty()) {
            // The cookies are joined with ";" and no space, each in HttpCookie.toString form,
            // giving for example "a=1;b=2".
            conn.setRequestProperty("Cookie", TextUtils.join(";", getCookieList()));
        }
    }

    public final void syncToWebView() {
        CookieHelper.runWithCookieManager(manager -> {
            CookieManager cm = (CookieManager) manager;
            for(HttpCookie cookie : getCookieList()) {
                String domain = cookie.getDomain();
                // A cookie without a domain is set for the empty URL string.
                domain = domain != null ? domain : "";
                cm.setCookie(domain, cookie.toString());
            }
            cm.flush();
            return Unit.INSTANCE;
        });
    }
}

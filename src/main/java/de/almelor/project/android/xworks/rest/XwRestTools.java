/*
 * Builds the identifying HTTP headers that go with every REST request: a developer id from a
 * string resource, a device id derived from the Android ID, the OS release, a fixed client
 * version, the default locale's language and the current token from AccountFactory. The two
 * appendHeaderFields variants write the same six keys, one into a caller-owned list of Header and
 * one into a map. XwRestConnector.prepareOperation calls the map variant after putting
 * Content-Type and Accept. getDeviceInfo builds a readable device label and uses capitalize on its
 * first word.
 */
package de.almelor.project.android.xworks.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import de.jalrinex.komfortcloud.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccountFactory;
import unnamed.HtmlEncoder;
import unnamed.Header;
import unnamed.SimpleHeader;

/**
 * This is mainly a wrapper class for common rest-utility-functions. Provide
 * Context to access the functions.
 */
public final class XwRestTools {

    /*
     * ==== constants ====
     */
    public static final String HEADER_KEY_TOKEN = "X-XWORKS-TOKEN";
    public static final String HEADER_KEY_DEVELOPER = "X-XWORKS-DEVID";
    public static final String HEADER_KEY_CLIENT_VERSION = "X-XWORKS-APPVER";
    public static final String HEADER_KEY_CLIENT_LANG = "X-XWORKS-LANGID";
    public static final String HEADER_KEY_CLIENT_OS = "X-XWORKS-APPOS";
    public static final String HEADER_KEY_CLIENT_ID = "X-XWORKS-APPID";

    /**
     *
     * @param source
     *            source
     * @return capitalized string.
     */
    private String capitalize(String source) {
        // Returned for null or empty input, so callers never receive null.
        String capitalizedStr = "";

        if (source != null && !source.isEmpty()) {
            char first = source.charAt(0);
            // Only the first character is changed, for example "abc one" becomes "Abc one", and a
            // source that already starts uppercase comes back as is.
            if (Character.isUpperCase(first))
                return source;
            else
                return Character.toUpperCase(first) + source.substring(1);
        }

        return capitalizedStr;
    }

    @Deprecated
    public List<Header> appendHeaderFields(Context context, List<Header> header) {
        // Appends to the given list and returns that same list, so calling it twice on one list
        // adds every header twice, while the map variant overwrites keys instead.
        header.add(new SimpleHeader(HEADER_KEY_CLIENT_LANG, Locale.getDefault().getLanguage()));
        header.add(new SimpleHeader(HEADER_KEY_CLIENT_OS, "Android " + Build.VERSION.RELEASE));
        header.add(new SimpleHeader(HEADER_KEY_CLIENT_ID, getUniqueDeviceId(context)));
        header.add(new SimpleHeader(HEADER_KEY_DEVELOPER, context.getString(R.string.appDeveloperId)));
        header.add(new SimpleHeader(HEADER_KEY_TOKEN, AccountFactory.getInstance(context).getToken()));
        header.add(new SimpleHeader(HEADER_KEY_CLIENT_VERSION, String.format("%s", "6.3.3.15")));

        return header;
    }

    public String getDeviceInfo() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // The manufacturer is dropped when the model already starts with it: "abc" with "abc one"
        // gives "Abc one Android <release>", but "abc" with "X1" gives "Abc X1, Android
        // <release>".
        if (model.startsWith(manufacturer))
            return String.format(Locale.getDefault(), "%s Android %s", capitalize(model),
                    Build.VERSION.RELEASE);

        return String.format(Locale.getDefault(), "%s %s, Android %s", capitalize(manufacturer),
                model, Build.VERSION.RELEASE);
    }

    /**
     * Creates an unique id for the current device.
     *
     * @param context
     *            The calling activity.
     * @return The id derived from the android id, or "0815" on failure.
     */
    @SuppressLint("HardwareIds")
    public String getUniqueDeviceId(Context context) {
        String deviceId;

        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Any exception while reading or encoding the id falls through to the fixed fallback,
            // so the header always gets a value.
            deviceId = HtmlEncoder.encode(context, androidId).toUpperCase(Locale.getDefault());
        } catch (Exception ex) {
            deviceId = "0815";
        }

        return deviceId;
    }

    /**
     * Fills the Header-Data with the correct information to be transferred as
     * an HTTP-Header to the server.
     *
     * @param context Context
     * @param headers Headers
     */
    public void appendHeaderFields(Context context, Map<String, String> headers) {
        headers.put(HEADER_KEY_DEVELOPER, context.getString(R.string.appDeveloperId));
        headers.put(HEADER_KEY_CLIENT_ID, getUniqueDeviceId(context));
        headers.put(HEADER_KEY_CLIENT_OS, "Android " + Build.VERSION.RELEASE);
        headers.put(HEADER_KEY_CLIENT_VERSION, String.format("%s", "6.3.3.15"));
        headers.put(HEADER_KEY_CLIENT_LANG, Locale.getDefault().getLanguage());

        // The token is read again on every call, so each request carries the token current at that
        // moment.
        AccountFactory manager = AccountFactory.getInstance(context);
        headers.put(HEADER_KEY_TOKEN, manager.getToken());
    }
}

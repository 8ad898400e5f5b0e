/*
 * Hosts widget pages in a WebView and, as an InterceptorBridge host and WebRequestListener,
 * decides which URLs load, which go to a DownloadListener and which requests are replayed
 * natively. setUrl filters a URL through isCached and a scheme check, stores it, and decides
 * through isBlocked whether token headers are needed. loadContent then posts the load to the UI
 * thread, and uses the stored HTML when no URL is set. For widget URLs, interceptRequest replays
 * the AJAX method and body captured by the injected script over a native HttpURLConnection
 * carrying the app's headers, and onReset injects that script again for each new page. Page and
 * widget events go to pageListener when one is set.
 */
package de.almelor.project.android.xworks.view.web;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.XwRestTools;
import de.almelor.project.android.xworks.rest.ssl.XwSecureConnectionBuilder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppLog;
import unnamed.BaseApplication;
import unnamed.CookieHelper;
import unnamed.DownloadListener;
import unnamed.InterceptorBridge;
import unnamed.WebRequestListener;

public class XwWidgetWebView extends WebView implements InterceptorBridge.Host, WebRequestListener
{
    public XwWidgetWebView(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);
        // PREPARE
        setupWebView();
    }

    public XwWidgetWebView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public final void setupWebView()
    {
        // Settings are applied through CookieHelper.runOnMainThread rather than directly in the
        // constructor.
        CookieHelper.runOnMainThread(this::configureSettings);
    }

    @Override
    public void setAjaxContents(InterceptorBridge.AjaxContents ajaxContents) {
        // Set from the page-side interceptor; holds the method and body of the next AJAX request,
        // and interceptRequest clears it after one use.
        this.ajaxContents = ajaxContents;
    }
    @Override
    public boolean isCached(String url)
    {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return (url.contains("xworks-target=blank"));
            }
            // GET SCHEME
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // HTTP(S) LINKS ONLY
            if (scheme != null && scheme.startsWith("http")) {
                // EXCEPT GOOGLE DRIVE
                if(!"drive.google.com".equals(host)) {
                    // The whole URL is lowercased, so a query string that ends in pdf matches as
                    // well.
                    String path = uri.toString().toLowerCase(Locale.getDefault());
                    if (path.endsWith("pdf")) {
                        // PDF DOCUMENTS
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OTHERWISE ONLY LINKS MARKED WITH xworks-target=blank
        return (url.contains("xworks-target=blank"));
    }
    @Override
    public boolean isAllowed(String url)
    {
        try {
            // OPEN URI TYPE
            Uri uri = Uri.parse(url);
            if(uri != null)
            {
                // GET ACTION URI
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // BY SCHEME: XWORKS://
                if (scheme != null && scheme.equalsIgnoreCase("xworks") && host != null) {
                    if (!host.equalsIgnoreCase("widget")) {
                        onWidgetLink(uri);
                        return true;
                    }
                    String path = uri.getPath();
                    if (path != null && path.equalsIgnoreCase("/options")) {
                        onWidgetAction(uri, "options");
                        return true;
                    } else if (path != null && path.equalsIgnoreCase("/action")) {
                        onWidgetAction(uri, "action");
                        return true;
                    }
                    return true;
                }
                // CHECK NON-HTTP SCHEMES
                if (scheme != null && !scheme.startsWith("http")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OTHERWISE ONLY LINKS MARKED WITH xworks-target=blank
        return (url.contains("xworks-target=blank"));
    }
    /**
     * Retries through setUrl, so the URL is filtered again and may be cancelled instead of loaded.
     */
    @Override
    public void onLoadError(String url) {
        // JUST LOAD IT AS REQUESTED
        setUrl(url);
    }
    public void setCheckForOverwrite(boolean check) {
        // Read only in setUrl, so it has to be set before setUrl for the token decision to use it.
        checkForOverwrite = check;
    }
    public void setHtmlContent(String html)
    {
        // If a URL is already stored, loadContent loads that URL, and this HTML is kept only as
        // the fallback.
        this.htmlContent = html;
        // LOAD PAGE CONTENT
        loadContent();
    }
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public void setPageListener(DownloadListener downloadListener) {
        pageListener = downloadListener;
    }
    @Override
    public void setInterceptListener(InterceptorBridge.InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }
    public void setUrl(String url)
    {
        // Cached URLs (see isCached) are not loaded; the listener gets onUrlChanged with a null
        // new URL, then onCancel. Other non-http schemes are dropped without notice. A parse
        // exception is printed, and the URL is still stored and loaded.
        try {
            // PARSE URL
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // CHECK CACHING NEED
            if (isCached(url)) {
                // CANCEL
                if (pageListener != null) {
                    pageListener.onUrlChanged(url, null);
                    pageListener.onCancel(url);
                }
                return;
            }
            if (scheme != null && !scheme.startsWith("http")) {
                // CANCEL
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requiresToken then becomes true only when overwrite checking is on and the URL matches
        // the widget pattern in isBlocked.
        this.url = url;

        // CHECK WHETHER TOKEN IS NECESSARY
        requiresToken = checkForOverwrite && isBlocked(url);
        // LOAD PAGE
        loadContent();
    }
    public final void loadHtmlContent() {
        // The asset base URL lets relative links in the HTML resolve to files under the app's
        // assets.
        loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
    }
    public final void loadPageUrl()
    {
        // A request is built only to get its configured headers, which are passed to loadUrl along
        // with the page URL.
        if(requiresToken)
        {
            XwRestRequest request = XwRestRequest.newBuilder(getContext())
                .setRequiresToken()
                .buildWithoutId();
            loadUrl(url, request.configureHeaders(getContext()));
        }
        else
        {
            loadUrl(url);
        }
    }
    /**
     * url takes precedence over htmlContent; both loads are posted so that they run on the UI
     * thread from any caller, and loading is set only on the URL path.
     */
    public void loadContent()
    {
        // LOAD URL VALUE PRIMARILY
        if (url != null) { // MUST BE RUN ON UI-THREAD
            loading = true;
            AppLog.info(getClass(), "Load URL " + url + " with headers=" + requiresToken);
            // LOAD URL
            post(this::loadPageUrl);
        }
        // OR HTML VALUE FROM CACHE
        else if (htmlContent != null) { // MUST BE RUN ON UI-THREAD
            post(this::loadHtmlContent);
        }
    }
    public void addInterceptorInterface()
    {
        interceptor = new InterceptorBridge(this);
        // Exposes the bridge to page JavaScript as window.interception; until this runs, onReset
        // and injectScript skip their work and interceptRequest returns null.
        addJavascriptInterface(interceptor, "interception");
    }
    @Override public void onPageStarted(String url) {
        // Sets loading when a page starts; onUrlChanged clears it again.
        setLoading(true);
        // NOTIFY HANDLER
        if(pageListener != null) {
            pageListener.onPageStarted(url);
        }
    }
    @Override public void onPageFinished(String url) {
        // NOTIFY HANDLER
        if(pageListener != null) {
            pageListener.onPageFinished(url);
        }
    }
    @Override public void onCancel(String url) {
        // NOTIFY HANDLER
        if(pageListener != null) {
            pageListener.onCancel(url);
        }
    }
    @Override public void onUrlChanged(String originalUrl, String newUrl) {
        setLoading(false);
        // NOTIFY HANDLER
        if(pageListener != null) {
            pageListener.onUrlChanged(originalUrl, newUrl);
        }
    }
    public void onWidgetLink(Uri uri) {
        // NOTIFY HANDLER
        if(pageListener != null) {
            pageListener.onWidgetLink(uri);
        }
    }
    public void onWidgetAction(Uri uri, String action) {
        // NOTIFY HANDLER
        if(pageListener != null) {
            pageListener.onWidgetAction(uri, action);
        }
    }
    /**
     * Injected JavaScript does not survive navigation, so the script is injected again for each
     * new page; an asset read failure is logged, and that page stays without interception.
     */
    @Override public void onReset(String newUrl)
    {
        // RE-INJECT INTERCEPTOR CODE INTO NEW PAGE TO INTERCEPT AJAX REQUESTS
        if (interceptor != null) {
            try {
                // INJECT FROM ASSET FOLDER
                interceptor.injectFromAsset( this, "xworks-widget-interceptor.js" );
                AppLog.info(this.getClass(), String.format(Locale.getDefault(), "injected JS snippet into %s: %s", newUrl, "xworks-widget-interceptor.js"));
            } catch (IOException e) {
                AppLog.error(this.getClass(), String.format(Locale.getDefault(), "Could not inject JS snippet into %s", newUrl), e);
            }
        }
    }
    /// Checks whether the given url matches the widget URL pattern
    @Override
    public boolean isBlocked(String url)
    {
        // CHECK IF NULL
        if(url == null || url.isEmpty()) {
            return false;
        }
        // CHECK WHETHER WIDGET URL WITH UUID
        final String regex = "^.*/widget/(?:[a-z0-9]+/)?(?:[0-9a-f]{8})(?:-(?:[0-9a-f]{4})){3}-(?:[0-9a-f]{12})/.*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url.toLowerCase(Locale.getDefault()));
        boolean pass = matcher.matches();
        if(pass)
        {
            AppLog.info(XwWidgetWebView.class, String.format(Locale.getDefault(), "webViewShouldInterceptRequest %s", url));
        }
        return pass;
    }
    /**
     * Returns null unless the URL is a widget URL, the bridge exists and AJAX contents are
     * waiting; otherwise the request is replayed natively with the captured method and body.
     */
    @Override
    public WebResourceResponse interceptRequest(String url)
    {
        // CHECK IF BLOCKED BY THIS INTERFACE
        if(!isBlocked(url)) {
            // NOT BLOCKED
            return null;
        }
        if(interceptor == null)
        {
            // IGNORED
            return null;
        }
        if(ajaxContents == null)
        {
            // IGNORED
            AppLog.info(XwWidgetWebView.class, String.format(Locale.getDefault(), "webViewShouldInterceptRequest %s: ajaxRequestContents is NULL", url));
            return null;
        }
        String method = ajaxContents.getMethod();
        String body = ajaxContents.getBody();
        AppLog.info(XwWidgetWebView.class, String.format(Locale.getDefault(), "interceptRequest %s %s=%s", url, ajaxContents.getMethod(), ajaxContents.getBody()));
        // CREATE HEADER FIELDS
        Map<String, String> headers = new HashMap<>();
        XwRestTools xworks = new XwRestTools();
        // The headers come from XwRestTools, not from the page's own request.
        xworks.appendHeaderFields( getContext(), headers);
        // COMPOSE RESPONSE
        HttpURLConnection connection;
        byte[] data = null;
        WebResourceResponse response = null;
        try {
            URL nativeUrl = new URL(url);
            connection = new XwSecureConnectionBuilder(getContext(), nativeUrl).build(method);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            // APPEND HEADERS
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // BODY CONTENT
            if (body != null) {
                data = body.getBytes(StandardCharsets.UTF_8);
            }
            // Content-Length is always sent, as 0 when the body is null or empty, and output is
            // enabled only for a non-empty body.
            long length = data == null ? 0 : (long) data.length;
            connection.setDoOutput(length > 0);
            connection.setRequestProperty("Content-Length", String.valueOf(length));
            // IF DATA REQUESTED: WRITE BYTES
            if (length > 0) {
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                // Write and flush
                output.write(data);
                output.flush();
            }
            // GET RESPONSE CODE
            int responseCode = connection.getResponseCode();
            InputStream inputStream = responseCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            // Only HTTP 200 produces a response, served as UTF-8 text/html over the connection's
            // stream; any other code, or an exception, returns null. The captured contents are
            // cleared afterwards in every case, so each capture serves one request.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                response = new WebResourceResponse("text/html", "UTF-8", inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.exception(this.getClass(), e.getMessage(), e);
        }
        // RESET AJAX REQUEST CONTENTS
        ajaxContents = null;
        // RESPONSE RETURN
        return response;
    }
    public void injectScript(String fileName)
    {
        // CHECK IF INTERCEPTOR WAS ASSIGNED
        if (interceptor != null)
        {
            // Skipped without notice when addInterceptorInterface has not been called.
            interceptor.injectJs( this, fileName );
            // DEBUG
            AppLog.info(this.getClass(), "injected JS snippet: " + fileName);
        }
    }
    public String getHtmlContent() {
        return htmlContent;
    }
    @Override
    public String getUrl() {
        // Returns the URL last accepted by setUrl, not the page the WebView currently shows, which
        // can differ after navigation inside the page.
        return url;
    }
    public final void configureSettings()
    {
        // Unlike XwWebView this uses a wide viewport; JavaScript is enabled for every build flavor
        // but the one checked here, and no load uses the cache.
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JAVASCRIPT
        if(!BaseApplication.isFlavor("vodafone")) {
            getSettings().setJavaScriptEnabled(true);
        }
        // SETUP SAFE BROWSING
        getSettings().setSafeBrowsingEnabled(true);
    }

    /**
     * Filled through setAjaxContents and used up once by interceptRequest.
     */
    public InterceptorBridge.AjaxContents ajaxContents;
    public InterceptorBridge interceptor;
    public InterceptorBridge.InterceptListener interceptListener;
    public DownloadListener pageListener;
    public String url;
    public String htmlContent;
    public boolean checkForOverwrite = false;
    /**
     * loadPageUrl reads this to decide whether token headers are attached.
     */
    public boolean requiresToken = false;
    /**
     * Set by loadContent and onPageStarted, and cleared by onUrlChanged.
     */
    public boolean loading = false;
}

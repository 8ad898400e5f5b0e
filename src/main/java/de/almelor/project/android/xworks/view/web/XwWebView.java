/*
 * Provides a WebView preset: zoomable, never cached, mixed content blocked, and with a layer type
 * chosen from the device's OpenGL ES support. The constructor reads the touch slop and calls
 * setupView, which applies the settings through CookieHelper.runOnMainThread and picks the layer
 * type. Touch handling stops a parent from taking horizontal swipes and multi-finger gestures.
 * Size changes after the first layout are reported to a ZoomListener, and destroy detaches the
 * view before releasing it. Static helpers clear stored web data and, on Android 10 and later,
 * attach a watchdog for unresponsive renderers.
 */
package de.almelor.project.android.xworks.view.web;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.InputStream;

import unnamed.CookieHelper;

public class XwWebView extends WebView
{
    public XwWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // TOUCH SLOP USED TO DETECT HORIZONTAL SWIPES
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // CONFIGURE
        setupView(context);
    }

    /**
     * All clearing runs inside CookieHelper.runOnMainThread; webView may be null, and then only
     * the two databases and the cookies are cleared. Any exception is printed and not passed on to
     * the caller.
     */
    public static void clearWebData(Context context, WebView webView)
    {
        // Destroy cookies
        CookieHelper.runOnMainThread(() -> {
            try
            {
                if (webView != null)
                {
                    webView.clearHistory();
                    webView.clearFormData();
                    // Passing true also removes the disk cache files, not only the in-memory
                    // cache.
                    webView.clearCache(true);
                }
                context.deleteDatabase("webview.db");
                context.deleteDatabase("webviewCache.db");
                CookieHelper.clearAllCookies();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        });
    }

    public final void updateLayerType(Context context)
    {
        // BEGIN TRY
        // ------------------------------------------------------------------------------------------------------
        try
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if(am != null)
            {
                ConfigurationInfo info = am.getDeviceConfigurationInfo();
                // A missing configuration counts as lacking OpenGL ES 3.0; in 0x30000 the major
                // version 3 sits in the high 16 bits.
                if(info == null || info.reqGlEsVersion < 0x30000)
                {
                    // NO OPENGL ES 3.0: USE SOFTWARE RENDERING
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                else
                {
                    // DEFAULT LAYER TYPE
                    setLayerType(View.LAYER_TYPE_NONE, null);
                    // The render-process client API exists only from Android 10 (Q), so older
                    // devices skip the watchdog.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // ATTACH RENDER PROCESS HANDLER THAT TERMINATES UNRESPONSIVE RENDERERS
                        RenderProcessHelper.attachRenderClient(this);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Failures are printed, and the view keeps whatever layer type was set before the
            // exception.
            ex.printStackTrace();
        }
        // ------------------------------------------------------------------------------------------------------
        // END TRY
    }

    /**
     * Loading is stopped and the view is removed from its parent before super.destroy, because a
     * WebView has to be detached from the view hierarchy before it is destroyed.
     */
    @Override
    public void destroy()
    {
        // Cancel pending loads
        stopLoading();
        // Remove from parent immediately
        if(getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Drops the chrome client so it gets no further callbacks from a view that is being torn
        // down.
        setWebChromeClient(null);
        // Actually destroy
        super.destroy();
    }

    public final void setupView(Context context)
    {
        // The settings go through CookieHelper.runOnMainThread, while the layer type is set
        // directly on the calling thread.
        CookieHelper.runOnMainThread(this::configureSettings);
        updateLayerType(context);
    }

    public void injectCss(String name)
    {
        // Reads the whole asset and appends it to the page head as a style element through a
        // javascript: URL, so the page must already have a head element; any failure is only
        // printed.
        try (InputStream inputStream = getContext().getAssets().open(name)) // asset name
        {
            // The buffer is sized by available() and filled by a single read.
            byte[] buffer = new byte[ inputStream.available() ];
            inputStream.read(buffer);
            inputStream.close();
            // COMPOSE JAVASCRIPT CODE
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            // Base64 keeps quotes and line breaks in the CSS from breaking the JavaScript string
            // literal; window.atob decodes it again inside the page.
            String javaScript =
                    "javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            "style.innerHTML = window.atob('" + encoded + "');" +
                            "parent.appendChild(style)" +
                            "})()";
            loadUrl(javaScript);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void configureSettings()
    {
        // Zoom works by pinch only: the built-in controls are on and the on-screen buttons are
        // hidden. The wide viewport is off, every load bypasses the cache, and HTTPS pages may not
        // load HTTP subresources.
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setBlockNetworkImage(false);
        getSettings().setUseWideViewPort(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        // Setup safe browsing
        getSettings().setSafeBrowsingEnabled(true);
        // Disable pre-rasterization
        getSettings().setOffscreenPreRaster(false);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // WEB VIEW CACHING
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        // oldHeight > 0 skips the first layout, when the view grows from zero. Example: a keyboard
        // that shrinks the view from 1200 to 700 leads to onSizeChanged2(this, 1200, 700).
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // HANDLE CALLBACK
        if(oldHeight > 0 && zoomListener != null) {
            zoomListener.onSizeChanged2(this, oldHeight, height);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // With two or more pointers, as in a pinch, ancestors such as scroll containers are
        // stopped from intercepting the gesture.
        if(ev.getPointerCount() > 1) {
            requestDisallowInterceptTouchEvent(true);
        }
        // EVALUATE MOTION TYPE
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded on each new touch, and later moves are measured
                // against it.
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                scrollRange = computeVerticalScrollRange();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX(0);
                float y = ev.getY(0);
                this.computeVerticalScrollRange();
                // Example: moving 40 px sideways and 10 px down with a slop of 24 counts as a
                // horizontal swipe, so the parent may not intercept; moving 10 px sideways and 40
                // px down falls through, and the parent may scroll.
                float diffX = Math.abs(x - touchStartX);
                float diffY = Math.abs(y - touchStartY);
                scrollRange = computeVerticalScrollRange();
                // Horizontal swipe beyond the touch slop: keep the parent from intercepting
                if ((diffX > diffY) && (diffX > touchSlop)) {
                    requestDisallowInterceptTouchEvent(true);
                    return super.onTouchEvent(ev);
                }
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }

    public void setZoomDelegate(ZoomListener listener) {
        zoomListener = listener;
    }

    public static abstract class RenderProcessHelper
    {
        @RequiresApi(Build.VERSION_CODES.Q)
        public static void attachRenderClient(WebView webView)
        {
            webView.setWebViewRenderProcessClient( new WebViewRenderProcessClient()
            {
                @Override
                public void onRenderProcessUnresponsive(@NonNull WebView view, @Nullable WebViewRenderProcess renderer)
                {
                    // An unresponsive renderer is killed instead of waited on; when renderer is
                    // null, nothing is done.
                    if(renderer != null) {
                        renderer.terminate();
                    }
                }

                @Override
                public void onRenderProcessResponsive(@NonNull WebView view, @Nullable WebViewRenderProcess renderer)
                {
                    // DO NOTHING
                }
            });
        }
    }

    /**
     * Set once from ViewConfiguration in the constructor; a horizontal move must go beyond it
     * before the parent is kept from intercepting.
     */
    public final int touchSlop;
    public float touchStartX;
    public float touchStartY;
    public float scrollRange;
    /**
     * Optional; while null, no size changes are reported.
     */
    public ZoomListener zoomListener;

    /**
     * Receives the old and new heights in pixels for every size change except the first layout.
     */
    public interface ZoomListener { void onSizeChanged2(XwWebView view, int oldHeight, int height); }
}

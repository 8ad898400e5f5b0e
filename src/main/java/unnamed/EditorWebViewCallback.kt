/*
 * Reacts to page events of the signature web view running inside a StoreWebViewClient. Every state
 * change injects the read-only stylesheet into XwWebView instances and repaints the background. A
 * finished load on a hidden view fades that view in. The fragment's pane mode and the platform
 * dark flags decide whether the white background is used.
 */
package unnamed

import android.animation.Animator
import android.content.Intent
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import android.view.View
import android.webkit.WebView
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.view.web.XwWebView

class EditorWebViewCallback(private val fragment: MessageSignatureDetailFragment) : StoreWebViewClient.Listener {
    override fun overrideIntent(webView: WebView, intent: Intent): Boolean {
        return false
    }

    override fun shouldForceDark(webView: WebView): Boolean {
        return fragment.isMultiPane() && !isForceDarkEnabled()
    }

    override fun onPageStateChanged(webView: WebView, finished: Boolean) {
        if (webView is XwWebView) {
            webView.injectCss("editor-readonly.css")
        }
        val resources = fragment.requireActivityContext().resources
        val id = if (shouldForceDark(webView)) R.color.colorWhite else R.color.colorBackground
        webView.setBackgroundColor(ResourcesCompat.getColor(resources, id, fragment.requireActivityContext().theme))
        // Only a finished load on a view that is not visible fades in. loadSignature in the
        // fragment sets the view to GONE, so each new signature appears once, going from alpha 0
        // to 1.
        if (finished && webView.visibility != View.VISIBLE) {
            webView.alpha = 0.0f
            webView.visibility = View.VISIBLE
            webView.animate().alpha(1.0f).setListener(EmptyAnimatorListener()).start()
        }
    }

    private fun isForceDarkEnabled(): Boolean {
        return when {
            // From Q on, only ALGORITHMIC_DARKENING is checked; below Q, only FORCE_DARK is
            // checked. Every other case yields false.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && FeatureFlags.isSupported("ALGORITHMIC_DARKENING") -> true
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && FeatureFlags.isSupported("FORCE_DARK") -> true
            else -> false
        }
    }

    class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}

/*
 * Serves as an abstract base activity: it applies a font scale before the context is attached,
 * restores a cached user and the session in onCreate, and routes launch and new intents to
 * handleUri or handleImport through the session manager. Lifecycle callbacks register one
 * ActivityStateReceiver per resume, read the biometric setting, and shut down the shared HTTP
 * executor on finish or low memory. Permission requests, activity-for-result calls and their
 * results drive permissionRequested, which is set at once but cleared only after a one-second
 * delay. Back presses go to a BackHandler through BackPressCallback, and client errors from the
 * presenter show an update snackbar or a delayed obsolete-client error.
 */
package unnamed

import android.Manifest
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.intent.model.XwIntentResolver
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

abstract class BaseXwActivity : AppCompatActivity(),
    FragmentManager.OnBackStackChangedListener,
    ViewHolderHost {

    companion object FontScaleHelper {
        /**
         * The bounds differ for one build flavor; smallFontScale and largeFontScale are the clamp
         * limits returned by minFontScale and maxFontScale.
         */
        private var smallFontScale = if (BaseApplication.isFlavor("vodafone")) 1.1f else 0.8f
        @JvmField
        var mediumFontScale = if (BaseApplication.isFlavor("vodafone")) 1.3f else 1.0f
        private var largeFontScale = if (BaseApplication.isFlavor("vodafone")) 1.7f else 1.4f

        private fun createSessionManager(): SessionManager = SessionManager()

        /**
         * Wires the activity's clientErrorListener into each new client so deprecated and obsolete
         * client states reach the snackbar and dialog logic below.
         */
        private fun createPresenter(activity: BaseXwActivity): AppApiClient =
            AppApiClient(activity).apply { setErrorListener(activity.clientErrorListener) }

        private fun newReference(): AtomicReference<ActivityStateReceiver?> = AtomicReference(null)

        /**
         * Used as the hint dialog's cancel listener: cancelling asks for the same permissions
         * again without forcing.
         */
        private fun retryPermissions(context: BaseXwActivity, requestCode: Int, permissions: Set<String>, d: DialogInterface) {
            context.requestPermissionsSafely(requestCode, false, *permissions.toTypedArray())
        }

        /**
         * Runs from the delayed post in setPermissionFlag(false).
         */
        private fun resetPermissionFlag(activity: BaseXwActivity) {
            activity.permissionRequested = false
        }

        private fun sendError(activity: BaseXwActivity, code: String) {
            XwApiError.sendErrorBroadcast(
                activity,
                XwApiError.genericError(code)
            )
        }

        // A fixed scale wins; otherwise the system scale is clamped to the allowed range.
        fun applyFontScale(context: Context): Context {
            val config = context.resources.configuration
            val fixedScale = mediumFontScale
            if (fixedScale > 0f) {
                config.fontScale = fixedScale
            } else {
                // Clamp example with a non-positive fixed scale and bounds 0.8 to 1.4: a system
                // scale of 1.6 becomes 1.4, 0.5 becomes 0.8, and 1.1 stays 1.1.
                config.fontScale = min(maxFontScale().toDouble(), max(config.fontScale.toDouble(), minFontScale().toDouble())).toFloat()
            }
            return context.createConfigurationContext(config)
        }

        fun maxFontScale(): Float {
            return largeFontScale
        }

        fun minFontScale(): Float {
            return smallFontScale
        }
    }

    /**
     * Lazy, so the client is built on first access, after clientErrorListener (declared below) has
     * been initialized.
     */
    val presenter: AppApiClient by lazy { createPresenter(this) }

    val sessionManager: SessionManager by lazy { createSessionManager() }

    /**
     * Holds the receiver registered in onResume so onPause can unregister exactly that one and
     * clear the slot atomically.
     */
    val activeDialogRef: AtomicReference<ActivityStateReceiver?> by lazy { newReference() }
    @JvmField
    protected var isActive = false
    @JvmField
    protected var permissionRequested = false
    /**
     * The unscaled context handed to attachBaseContext; getBaseContext returns this one rather
     * than the font-scaled wrapper.
     */
    private var originalContext: Context? = null
    @JvmField
    protected var pendingError: String? = null
    @JvmField
    protected var snackbar: Snackbar? = null
    /**
     * Last dialog shown by showDialog; it is kept after closing, so only isShowing tells whether
     * one is open.
     */
    var dialog: ConfirmDeleteDialog? = null
        private set
    val clientErrorListener: BitmapCallback<Any?> =
        object : ContentLoadCallbackAdapter<Any?>() {
            override fun report(
                message: String?,
                title: String?,
                errorCode: StoreState?,
                error: XwApiError?,
            ) {
                when (errorCode) {
                    StoreState.DEPRECATED -> {
                        // Skips while a snackbar is visible; one still waiting for its delayed
                        // show is replaced by a new one.
                        if (snackbar?.isShown == true) return
                        val fragment: Fragment? = getFragmentNavigator().currentFragment()
                        // No snackbar is built when there is no current fragment or the fragment
                        // has no view yet.
                        fragment?.view?.let { root ->
                            snackbar =
                                Snackbar
                                    .make(root, R.string.appUpdateAvailable, 5000)
                                    .apply { setAction(R.string.appUpdateInstall) { AppUpdateLauncher(this@BaseXwActivity).launch(this@BaseXwActivity) } }
                            // Shown 2.5 seconds later and then kept for 5000 ms; the lambda reads
                            // the field, so it shows whichever snackbar is stored at that moment.
                            Handler(Looper.getMainLooper()).postDelayed({ snackbar?.show() }, 2500)
                        }
                    }
                    StoreState.OBSOLETE -> {
                        val dialogHelper = DialogHelper(this@BaseXwActivity)
                        // The pending-error check makes this fire once: later OBSOLETE reports
                        // find E_OBSOLETE_CLIENT already set and do nothing.
                        if (pendingError == null && dialogHelper.canShow()) {
                            setPendingError("E_OBSOLETE_CLIENT")
                            // The default handleError does nothing, so a subclass must override it
                            // for the obsolete error to reach the user.
                            Handler(Looper.getMainLooper()).postDelayed({ handleError("E_OBSOLETE_CLIENT", null) }, 2500)
                            return
                        }
                    }
                    else -> {}
                }
            }
        }

    abstract fun getFragmentNavigator(): NavigationHost

    abstract fun getLoginActivityClass(): Class<*>

    override fun attachBaseContext(base: Context) {
        originalContext = base
        // Scaling is applied before the framework sees the context, so every resource lookup in
        // this activity uses the adjusted font scale.
        super.attachBaseContext(applyFontScale(base))
    }

    override fun getBaseContext(): Context? = originalContext

    override fun finish() {
        // Lets the shared HTTP executor shut down, if shutdownIfNecessary decides to, before the
        // activity goes away.
        XwHttpExecutorService.shared().shutdownIfNecessary()
        super.finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clears the flag only after the one-second delay in setPermissionFlag.
        setPermissionFlag(false)
    }

    override fun onBackStackChanged() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without dynamic color the app is pinned to light mode, and this happens before
        // super.onCreate so the first inflation already uses it.
        if (!isDynamicColorEnabled) {
            (getSystemService("uimode") as UiModeManager).setNightMode(UiModeManager.MODE_NIGHT_NO)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate(savedInstanceState)
        initSession(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.gradient_background)
        // The launch intent goes through the same routing as later intents, after initSession has
        // restored the user.
        intent?.let { onNewIntent(it) }
    }

    override fun onDestroy() {
        sessionManager.release()
        super.onDestroy()
    }

    override fun onLowMemory() {
        XwHttpExecutorService.shared().shutdownIfNecessary()
        super.onLowMemory()
    }

    /**
     * super.onNewIntent runs only for intents that are handled: "xworks" and "mailto" URIs, or
     * intents that XwIntentResolver resolves. Any other intent is dropped without calling super.
     */
    override fun onNewIntent(newIntent: Intent) {
        val uri = newIntent.data
        if (uri?.scheme == "xworks" || uri?.scheme == "mailto") {
            // The matched scheme means data is present; reading it again gives a non-null value to
            // capture in the callback.
            val deepLinkUri = newIntent.data ?: return
            super.onNewIntent(newIntent)
            // The string tags the deferred work; the XwUser passed to the callback is not used,
            // and handleUri always gets fromIntent = true.
            sessionManager.runWithUser("XwAppActivity#handleUri", object : UserCallback {
                override fun onUser(user: XwUser) {
                    handleUri(deepLinkUri, true)
                }
            })
        } else {
            // A null result from the resolver drops the intent without calling super.
            val importData = XwIntentResolver(this).resolve(newIntent) ?: return
            super.onNewIntent(newIntent)
            sessionManager.runWithUser("XwAppActivity#handleImportIntent", object : UserCallback {
                override fun onUser(user: XwUser) {
                    handleImport(importData, newIntent)
                }
            })
        }
    }

    override fun onPause() {
        // getAndSet(null) unregisters the receiver at most once, even if onPause runs twice
        // without a resume in between.
        activeDialogRef.getAndSet(null)?.unregister(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        setPermissionFlag(false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Only the was_active flag written by onSaveInstanceState is checked; on recreation
        // initSession has already called restoreSession from onCreate, so it runs again here with
        // the current login state.
        if (savedInstanceState.getBoolean("was_active", false)) {
            restoreSession(savedInstanceState, XwUserFactory.getInstance(this).isLoggedIn())
        }
    }

    override fun onResume() {
        super.onResume()
        isActive = try {
            BiometricAuthHelper(this).isBiometricEnabled()
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
        // A fresh receiver is started and registered with this activity on each resume; onPause
        // unregisters it.
        activeDialogRef.set(
            ActivityStateReceiver().apply {
                start(this@BaseXwActivity, javaClass.simpleName)
                register(this@BaseXwActivity)
            },
        )
        // Pushes whatever user BaseApplication currently holds, which initSession may have loaded
        // from the database.
        sessionManager.updateUser(BaseApplication.getCurrentUser())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything super wrote, including view and fragment state, is removed, leaving only
        // was_active for onRestoreInstanceState.
        outState.clear()
        outState.putBoolean("was_active", true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
    ) {
        super.startActivityForResult(intent, requestCode)
        // Marked after super returns; onActivityResult clears it again with a delay.
        setPermissionFlag(true)
    }

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        options: Bundle?,
    ) {
        super.startActivityForResult(intent, requestCode, options)
        setPermissionFlag(true)
    }

    abstract fun requiresLogin(): Boolean

    fun hideOverlay() {
        findViewById<View>(R.id.overlay)?.visibility = View.GONE
    }

    /**
     * Reports dark only when the night flag is set and dynamic color is enabled, so with forced
     * light mode it is always false.
     */
    fun isDarkMode(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES &&
            isDynamicColorEnabled

    override fun onStateChanged(enabled: Boolean) {
    }

    val isDynamicColorEnabled: Boolean
        get() = !resources.getBoolean(R.bool.forceLightMode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun checkAndRequestPermissions(
        mustHavePermissions: Boolean,
        id: Int,
        message: Int,
        allowNested: Boolean,
        vararg permissions: String,
    ): Boolean {
        val missing = HashSet<String>()
        // From API 29 the storage permissions are skipped; for example, READ_EXTERNAL_STORAGE plus
        // CAMERA on API 30 checks only CAMERA, so a storage permission never counts as missing
        // there.
        permissions
            .filter { Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (it != Manifest.permission.READ_EXTERNAL_STORAGE && it != Manifest.permission.WRITE_EXTERNAL_STORAGE) }
            .forEach {
                // A permission whose check throws is logged and treated as granted.
                try {
                    if (checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        // Acts only when something is missing, mustHavePermissions is set and no rationale is due
        // for the first missing entry; otherwise it just reports the result.
        if (missing.isNotEmpty() && mustHavePermissions && !shouldShowRequestPermissionRationale(missing.iterator().next())) {
            if (allowNested) {
                if (dialog?.isShowing != true) {
                    // With allowNested a hint dialog is shown first; confirming it requests the
                    // missing set, and cancelling it asks again through retryPermissions.
                    showDialog(
                        resources.getString(R.string.lblHint),
                        resources.getString(message),
                        resources.getString(R.string.lblOk),
                        object : ConfirmDialogListener {
                            override fun onResult(confirmed: Boolean, error: XwApiError?) {
                                requestPermissionsSafely(id, false, *missing.toTypedArray())
                            }
                        },
                    ) { d ->
                        retryPermissions(this, id, missing, d)
                    }
                    // Always false here, since missing is non-empty.
                    return missing.isEmpty()
                }
            }
            // When allowNested is true but a dialog is already showing, nothing is requested and
            // false is returned.
            if (!allowNested) {
                requestPermissionsSafely(id, false, *missing.toTypedArray())
            }
        }
        return missing.isEmpty()
    }

    override fun onIntentReceived(intent: Intent) {
    }

    fun refreshSession() {
        // BackPressCallback removes itself before calling this, so the dispatcher moves on to the
        // next callback or to the default back behavior.
        onBackPressedDispatcher.onBackPressed()
    }

    open fun handleError(
        message: String,
        title: String?,
    ) {
    }

    open fun handleImport(value: List<*>, intent: Intent): Boolean {
        // Default handlers clear the activity's intent and report the item as not handled.
        this.intent = null
        return false
    }

    open fun handleUri(uri: Uri, fromIntent: Boolean): Boolean {
        this.intent = null
        return false
    }

    open fun initSession(savedInstanceState: Bundle?) {
        // Application setup runs only on a fresh start, not on recreation from saved state.
        if (savedInstanceState == null) {
            BaseApplication.initSafely(applicationContext)
        }
        val factory = XwUserFactory
        val userProvider = factory.getInstance(this)
        val finished = userProvider.isLoggedIn()
        // If logged in but no user is in memory, the user is read from the database by the stored
        // user id; a missing database or row leaves it null.
        if (finished && BaseApplication.getCurrentUser() == null) {
            val db = BaseApplication.getReadableDatabase2()
            if (db != null) {
                val cachedUser = CustomerDao().findUser(db, factory.getInstance(this).userId())
                if (cachedUser != null) {
                    BaseApplication.setCurrentUser(cachedUser)
                }
            }
        }
        restoreSession(savedInstanceState, finished)
    }

    open fun onStorageChanged(d: Long) {
    }

    fun refreshSessionIfNeeded(): Boolean {
        refreshSession()
        // Always true; the refresh itself goes through the back dispatcher.
        return true
    }

    fun requestPermissionsSafely(
        id: Int,
        force: Boolean,
        vararg permissions: String,
    ) {
        // An empty request returns without touching the flag.
        if (permissions.isEmpty()) return
        try {
            // Only the first permission's rationale decides; when a rationale is due, the request
            // goes out only with force.
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                setPermissionFlag(true)
                requestPermissions(permissions, id)
            } else if (force) {
                setPermissionFlag(true)
                requestPermissions(permissions, id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun restoreSession(arg0: Bundle?, arg1: Boolean)

    fun goHome() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    fun setPermissionFlag(flag: Boolean) {
        // Setting is immediate but clearing waits one second on the main looper; a clear posted
        // earlier still runs, even if the flag was set again within that second.
        if (!flag) {
            Handler(Looper.getMainLooper()).postDelayed({ resetPermissionFlag(this) }, 1000)
        } else {
            permissionRequested = true
        }
    }

    fun setPendingError(pendingError: String?) {
        this.pendingError = pendingError
    }

    fun showDialog(
        title: String,
        message: String,
        ok: String,
        listener: ConfirmDialogListener?,
        cancelListener: DialogInterface.OnCancelListener?,
    ) {
        // Only one dialog at a time: a call while one is showing is ignored, including its
        // listeners.
        if (dialog?.isShowing == true) return
        ConfirmDeleteDialog(this, title, message, ok, null).apply {
            setListener(listener)
            setOnCancelListener(cancelListener)
            configure(this, null)
            setOwnerActivity(this@BaseXwActivity)
            // dialog is assigned after show(), so later isShowing checks see the new dialog.
            show()
        }.also { dialog = it }
    }

    fun showErrorDelayed(
        errorId: String,
        delay: Long,
    ) {
        // After the delay the id is broadcast as a generic XwApiError.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                sendError(this, errorId)
            },
            delay,
        )
    }

    fun showOverlay() {
        findViewById<View>(R.id.overlay)?.visibility = View.VISIBLE
    }

    override fun onIntentForwarded(intent: Intent) {
    }

    fun observeState(
        host: LifecycleOwner,
        stateKey: String,
        handler: BackHandler
    ) {
        // The callback is tied to host's lifecycle, so it is active only while host is at least
        // started and is removed when host is destroyed.
        onBackPressedDispatcher.addCallback(host, BackPressCallback(handler, this))
    }
}

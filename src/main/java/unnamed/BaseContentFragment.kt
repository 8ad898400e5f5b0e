/*
 * Provides a shared base for content screens. It builds a request object on first use and
 * registers the callback field as that object's listener. The callback sends each result to an
 * overridable hook or to showErrorMessage, which maps error codes to localized dialog text. When
 * the view is created, the build flavor picks a wallpaper drawable: the rounded wallpaper view
 * shows it sharp, while the background view gets a copy that is decoded, downscaled, blurred off
 * the main thread and faded in. The blur coroutine is kept in wallpaperJob so that onDestroyView
 * can cancel it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.view.XwRoundedImageView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseContentFragment : BasePermissionFragment() {


    companion object {
        /**
         * Builds the request object for a fragment, registers the fragment's callback as its
         * listener and sets the current wall-clock time as its sync timestamp. requireContext
         * means this must only run while the fragment is attached.
         */
        fun createViewModel(fragment: BaseContentFragment): XwRequestApi {
            return XwRequestApi(fragment.requireContext()).also {
                it.setListener(fragment.callback)
                it.setSyncTimestamp(System.currentTimeMillis())
            }
        }
    }

    /**
     * handleSessionError shows the account chooser only when this list holds at least one entry.
     */
    protected var items: List<IXwLoginAccount>? = null

    protected var accountName: String? = null

    protected var toolbar: Toolbar? = null
    protected var titleView: TextView? = null

    /** The screen's subtitle, shown in the toolbar. */
    protected var subtitle: CharSequence? = null
        set(value) {
            // Storing the value and pushing it to the toolbar in one step keeps the two in sync.
            // If the toolbar is still null, the value is kept only in the field.
            field = value
            toolbar?.subtitle = value
        }
    /**
     * Created on the first read of viewModelValue rather than at construction, because
     * createViewModel needs an attached context.
     */
    private val viewModel by lazy {
        createViewModel(this)
    }

    protected val viewModelValue: XwRequestApi
        get() = viewModel

    /**
     * Each override returns early once the fragment is no longer added, so hooks that call
     * requireContext are not invoked after detach.
     */
    protected val callback: ApiResponseListener = object : AuthenticationListener() {

        override fun onEntryFailed(result: LoginResult, error: XwApiError?) {
            if (!isAdded) return
            onResultError(result.username, result.accessToken, result.mfaState, error)
        }

        override fun onEntryUpdateFailed(result: LoginResult, error: XwApiError?) {
            if (!isAdded) return
            onApiError(result.username, result.deviceId, result.accessToken, error)
        }

        override fun onSuccess(message: String) {
            if (!isAdded) return
            onMessage(message)
        }

        // A non-null result is passed on as loaded entries, token and user id. A null result shows
        // the generic error dialog through showErrorMessage, with no account.
        override fun onDetailFailed(result: MintLoginResult?, error: XwApiError?) {
            if (!isAdded) return
            if (result != null) {
                onDataLoaded(result.entries, result.token, result.userId)
            } else {
                showErrorMessage(null, error)
            }
        }
    }

    /**
     * Empty hook that subclasses override to present an account choice. handleSessionError passes
     * only the message, title and positive text, so negativeText and instruction keep their null
     * defaults.
     */
    protected open fun showChooseAccountScene(message: String, title: String?, positiveText: String?, negativeText: String? = null, instruction: String? = null) {
    }

    /**
     * Returns true only when type is one of the five session codes and items holds at least one
     * account; in that case the chooser scene is shown. Any other type, including null, returns
     * false without side effects. Example: "E_INSUFFICIENT_TARIFF" with two items gives the
     * invalid-token title, the tariff message and true.
     */
    protected open fun handleSessionError(type: String?): Boolean {
        return if (listOf("E_EMPTY_TOKEN", "E_INVALID_TOKEN", "E_INSUFFICIENT_TARIFF", "USER_LOGOUT", "USER_LOGOUT_EXTERNAL").contains(type)) {
            var title: String?
            var message: String?
            val positiveText = requireContext().resources.getString(R.string.actionLogin)
            when (type) {
                "E_EMPTY_TOKEN", "E_INVALID_TOKEN" -> {
                    title = requireContext().resources.getString(R.string.msgInvalidTokenTitle)
                    // The invalid-token text is a format pattern whose single argument is the app
                    // name, formatted with the default locale.
                    message = String.format(Locale.getDefault(), requireContext().resources.getString(R.string.msgInvalidToken), requireContext().resources.getString(R.string.appName))
                }
                "E_INSUFFICIENT_TARIFF" -> {
                    title = requireContext().resources.getString(R.string.msgInvalidTokenTitle)
                    message = requireContext().resources.getString(R.string.msgInsufficientTariff)
                }
                else -> {
                    // Reached only for USER_LOGOUT and USER_LOGOUT_EXTERNAL, because the outer
                    // check has already limited the type to five codes.
                    title = requireContext().resources.getString(R.string.msgSessionDestroyedTitle)
                    message = requireContext().resources.getString(R.string.msgSessionDestroyedChangeAccount)
                }
            }
            // The strings are resolved before this check, so a session code with an empty account
            // list still needs an attached context even though the result is false.
            if (items.isNullOrEmpty())
                false else {
                showChooseAccountScene(message, title, positiveText)
                true
            }
        } else false
    }

    protected open fun onDataLoaded(entries: List<IXwLoginAccount>, token: String?, userId: String?) {
    }

    protected open fun onResultError(username: String, accessToken: String?, mfaState: MfaState, error: XwApiError?) {
    }

    protected open fun onApiError(username: String, deviceId: String?, accessToken: String?, apiError: XwApiError?) {
    }

    protected open fun onMessage(message: String) {
    }

    /**
     * Subclasses must call super so that the shared content and wallpaper views get their inset.
     * Each lookup is skipped when the view or the child is absent.
     */
    @CallSuper
    override fun setContentOffset(offset: Int) {
        view?.findViewById<LinearLayout>(R.id.content_layout)?.let {
            (it.layoutParams as FrameLayout.LayoutParams).apply {
                setMarginStart(offset)
                setMarginEnd(offset)
            }.let { params ->
                it.layoutParams = params
            }
        }
        view?.findViewById<ImageView>(R.id.wallpaper_view)?.let {
            (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The wallpaper's side margins add its own top margin to the offset. With offset
                // 16 and topMargin 8, both start and end become 24. The parent must be a
                // ConstraintLayout.
                setMarginStart(offset + (topMargin))
                setMarginEnd(offset + (topMargin))
            }.let { params ->
                it.layoutParams = params
            }
        }
    }

    /**
     * Starts from the generic hint title and action-error message, replaces them for known codes,
     * then shows the dialog and returns true. An unknown or null code keeps the defaults. If
     * errorDialog is null, nothing is shown but true is still returned.
     */
    open fun showErrorMessage(account: String?, error: XwApiError?): Boolean {
        var title = requireContext().resources.getString(R.string.lblHint)
        var message = requireContext().resources.getString(R.string.lblActionError)
        when (error?.code) {
            "E_LOGIN_MINT_ACCOUNT" -> {
                title = requireContext().resources.getString(R.string.lblLoginFailed)
                message = requireContext().resources.getString(R.string.msgExternalLoginAccountError)
            }
            "E_LOGIN_MINT" -> {
                title = requireContext().resources.getString(R.string.lblLoginFailed)
                message = requireContext().resources.getString(R.string.msgExternalLoginError)
            }

            "E_LOGIN" -> {
                title = requireContext().resources.getString(R.string.lblHint)
                message = requireContext().resources.getString(R.string.lblActionError)
            }

            "E_LOGIN_TEAM" -> {
                title = requireContext().resources.getString(R.string.lblHint)
                message = requireContext().resources.getString(R.string.lblLoginFailedTeams)
            }

            "E_LOGIN_DENIED" -> {
                title = requireContext().resources.getString(R.string.lblLoginFailed)
                message = requireContext().resources.getString(R.string.lblLoginFailedHint)
            }

            "E_USER_NOT_FOUND" -> {
                title = requireContext().resources.getString(R.string.lblHint)
                message = requireContext().resources.getString(R.string.lblLoginFailedUserData)
            }

            "E_EMPTY_CODE", "E_INVALID_CODE" -> {
                title = requireContext().resources.getString(R.string.lblLoginFailed)
                message = requireContext().resources.getString(R.string.lblLoginFailedHintMfa)
            }

            "E_UNKNOWN", "E_UNKNOWN_ERROR" -> {
                title = requireContext().resources.getString(R.string.lblLoginFailed)
                message = requireContext().resources.getString(R.string.lblLoginFailedHintMfaOverquota)
            }

            "E_ACCESS_LIMIT", "E_ACCESS_LOCKED" -> {
                // This branch closes dialogs, passes the code to the host's info screen and
                // returns false without using errorDialog. The fragment's context must be an
                // AuthActivity for the cast to succeed.
                dismissDialogs()
                (requireContext() as AuthActivity).showInfoFragment(error.code)
                return false
            }

            "E_ACCOUNT_IN_QUARANTINE" -> {
                title = requireContext().resources.getString(R.string.lblLoginFailed)
                message = requireContext().resources.getString(R.string.lblLoginFailedHintQuarantine)
            }
        }
        errorDialog?.show(title, message, error)
        return true
    }

    /**
     * Runs on the Default dispatcher and returns a blurred bitmap of the original size. With
     * weight 5, a 1000x600 bitmap shrinks to 200x120, is blurred at the maximum radius of 25 and
     * is scaled back to 1000x600. The blur therefore spreads about five times wider in original
     * pixels than the radius alone allows.
     */
    private suspend fun blurBitmap(
        bitmap: Bitmap,
        weight: Int
    ): Bitmap = withContext(Dispatchers.Default) {
        var bw = bitmap.width
        var bh = bitmap.height
        // downscale before blurring only for a positive factor
        if (weight > 0) {
            bw /= weight
            bh /= weight
        }

        val output = Bitmap.createScaledBitmap(bitmap, bw, bh, false)
        val outputBitmap =
            Bitmap.createBitmap(output)
        val renderScript = RenderScript.create(requireContext())
        // Input and output allocations share the scaled bitmap's type, so the blur produces
        // exactly bw by bh pixels, which copyTo writes into outputBitmap.
        val tmpIn: Allocation = Allocation.createFromBitmap(renderScript, output, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT)
        val tmpOut: Allocation = Allocation.createTyped(renderScript, tmpIn.type)
        val theIntrinsic: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.setRadius(25f)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        // The RenderScript objects are destroyed once the result has been copied out, which
        // releases their native resources before the final rescale.
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        renderScript.destroy()
        Bitmap.createScaledBitmap(outputBitmap, bitmap.width, bitmap.height, false)
    }

    private fun setupWallpaper(root: View) {


        root.findViewById<AppBarLayout>(R.id.app_bar_layout)?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                when (state) {
                    State.COLLAPSED -> {

                    }
                    else -> {
                    }
                }
            }
        })
        // The flavor check only chooses the drawable; both branches otherwise do the same work.
        // The background view is cleared and receives a copy blurred at weight 5, and the rounded
        // view shows the unblurred drawable with corner style 1.
        if (BaseApplication.isFlavor("vodafone")) {
            root.findViewById<ImageView?>(R.id.wallpaper_view_background)?.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // Clearing the drawable keeps old content from showing while the blur runs.
                // loadWallpaper also holds alpha at 0 until the result arrives.
                setImageDrawable(null)

            }?.let {

                loadWallpaper(it, R.drawable.wallpaper2, 5)
            }
            root.findViewById<XwRoundedImageView?>(R.id.wallpaper_view)?.apply {
                setImageResource(R.drawable.wallpaper2)
                setCornerStyle(1)
            }
        } else {
            root.findViewById<ImageView?>(R.id.wallpaper_view_background)?.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageDrawable(null)

            }?.let {
                loadWallpaper(it, R.drawable.wallpaper1, 5)
            }
            root.findViewById<XwRoundedImageView?>(R.id.wallpaper_view)?.apply {
                setImageResource(R.drawable.wallpaper1)
                setCornerStyle(1)
            }
        }
    }

    /**
     * Passes reads and writes straight through to titleView, exposing it to subclasses under this
     * name.
     */
    protected var titleViewHolder: TextView?
        get() = titleView
        set(titleView) {
            this.titleView = titleView
        }
    @CallSuper
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Wallpaper setup runs on every view creation, so a recreated view starts a new blur job.
        setupWallpaper(root)
    }

    /**
     * Holds the most recent blur coroutine; each loadWallpaper call replaces it.
     */
    private var wallpaperJob: Job? = null

    override fun onDestroyView() {
        // The coroutine runs in its own scope, so this call is what stops a pending blur from
        // setting a bitmap on, or animating, a view that is being destroyed.
        wallpaperJob?.cancel()
        wallpaperJob = null
        super.onDestroyView()
    }

    /**
     * Decodes the drawable synchronously on the calling thread, then blurs it on a background
     * dispatcher. Back on Main, it sets the bitmap and fades the view from transparent to opaque.
     * Decoding must return a bitmap for the cast inside the coroutine to succeed.
     */
    private fun loadWallpaper(it: ImageView, resId: Int, weight: Int) {
        it.alpha = 0f
        var wallpaper: Bitmap? = BitmapFactory.decodeResource(resources, resId)
        // A fresh scope with a SupervisorJob on the main dispatcher. The launched job is stored so
        // that onDestroyView can cancel it.
        wallpaperJob = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            wallpaper = blurBitmap(wallpaper as Bitmap, weight)
            it.setImageBitmap(wallpaper)
            it.animate().alpha(1f).start()
        }
    }

}

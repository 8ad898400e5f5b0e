/*
 * Shows one message signature read-only in a web view and offers edit, set-default and delete
 * actions from the toolbar and an edit button. The ids come from fragment arguments or setIds.
 * loadSignature hides the web view, shows progress and asks a lazily created SignatureApi to fetch
 * the signature. signatureCallback receives the answer, stores the signature, refreshes the menu,
 * installs a StoreWebViewClient with EditorWebViewCallback and loads the HTML body, which the
 * callback then fades in. Deleting and setting the default go through the API or a settings
 * request, then reload the list fragment given to setCallback.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature
import de.almelor.project.android.xworks.components.modules.cache.XwModule
import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.impl.XwSettingsRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwApiException
import de.almelor.project.android.xworks.view.web.XwWebView
import java.util.Locale
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class MessageSignatureDetailFragment : BasePermissionFragment() {
    /**
     * Stays 0 until arguments or setIds supply an id. onPrepareOptionsMenu treats 0 as no
     * signature.
     */
    var signatureId: Long = 0
    var folderId: Long = 0
    var position = 0

    var toolbar: Toolbar? = null
    var placeholderView: View? = null
    var editButton: FloatingActionButton? = null
    var progressLayout: View? = null
    var progressBar: ProgressBar? = null
    var webView: XwWebView? = null

    /**
     * Assigned only in onSignatureLoaded. onPrepareOptionsMenu checks isInitialized, so edit,
     * default and delete stay hidden until a signature has arrived, and the default action never
     * reads it unset.
     */
    private lateinit var signature: XwMessageSignature
    /**
     * Created on first use by ensureSignatureApi and then reused, so signatureCallback is
     * registered with it once.
     */
    private var signatureApi: SignatureApi? = null
    /**
     * Optional list to reload. Until setCallback runs, notifyDataChanged does nothing.
     */
    private var callback: SignatureListFragment? = null

    private val menuItemClickListener =
        Toolbar.OnMenuItemClickListener { onMenuItemClick(it) }

    private fun onEditClick(view: View) {
        openEditor(folderId, signatureId)
    }

    private fun onBackClick(view: View) {
        closeScreen()
    }

    /**
     * The id-only signature built here is used only by the delete branch; set-default passes the
     * fully loaded signature instead.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        val sig = XwMessageSignature()
        sig.setSignatureId(signatureId)
        return when (item.itemId) {
            R.id.menu_message_signature_detail_modules -> {
                val activity = requireActivityContext() as? MainActivity
                activity?.updateRightDrawer(false)
                true
            }
            R.id.menu_message_signature_detail_edit -> {
                openEditor(folderId, signatureId)
                true
            }
            R.id.menu_message_signature_detail_default -> {
                setDefaultSignature(signature)
                true
            }
            R.id.menu_message_signature_detail_delete -> {
                showDeleteConfirmation(listOf(sig))
                true
            }
            else -> false
        }
    }

    private val signatureCallback = object : SignatureApiListener {
        // Returns early once the fragment is detached, because the later steps call
        // requireActivityContext. A null signature hides progress and shows the placeholder
        // through setLoadingState(true) instead of loading HTML.
        override fun onSignatureLoaded(signature: XwMessageSignature?, error: XwApiError?) {
            if (!isAdded) {
                return
            }
            progressLayout?.visibility = View.GONE
            if (signature == null) {
                setLoadingState(true)
                return
            }
            toolbar?.title = signature.getRawName()
            this@MessageSignatureDetailFragment.signature = signature
            // The menu is re-evaluated here because its visibility rules depend on the signature
            // being set.
            toolbar?.let { onPrepareOptionsMenu(it.menu) }
            // A new client is built on every load, each wrapping a fresh EditorWebViewCallback for
            // this fragment.
            val store = StoreWebViewClient(
                requireActivityContext(),
                EditorWebViewCallback(this@MessageSignatureDetailFragment)
            )
            webView?.webViewClient = store
            val html = signature.getHtmlBody()
            // Posting queues the load on the view's UI queue, so it runs after this callback
            // returns, with the new client already assigned.
            webView?.post {
                loadHtml("file:///android_asset/html/", html)
            }
        }

        override fun onSignaturesLoaded(
            signatures: List<XwMessageSignature>,
            reset: Boolean,
            error: XwApiError?
        ) {
            // Any error is shown as a toast, with the error formatted into lblActionErrorF. With a
            // null error, the list fragment reloads from cache and this screen closes.
            if (!isAdded) {
                return
            }
            if (error != null) {
                val fmt = requireActivityContext().resources.getString(R.string.lblActionErrorF)
                Toast.makeText(
                    requireActivityContext(),
                    String.format(Locale.getDefault(), fmt, error),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                notifyDataChanged()
                closeScreen()
            }
        }

        private fun loadHtml(baseUrl: String, html: String) {
            // The asset base URL lets relative references in the body resolve against the app's
            // html asset folder. The same URL is also passed as the history URL.
            webView?.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", baseUrl)
        }
    }

    /**
     * The first call creates the API, registers signatureCallback and sets its sync timestamp to
     * the current time. Later calls return the same instance and leave the timestamp unchanged.
     */
    private fun ensureSignatureApi(): SignatureApi {
        var api = signatureApi
        if (api == null) {
            api = SignatureApi(requireActivityContext())
            signatureApi = api
            api.addListener(signatureCallback)
            api.setSyncTimestamp(System.currentTimeMillis())
        }
        return api
    }

    override fun onPermissionsChanged(permissions: XwModule.Permissions) {
        toolbar?.let { onPrepareOptionsMenu(it.menu) }
        // The edit button depends on canUpdate alone, while the edit menu item also needs a
        // positive id and a loaded signature.
        editButton?.visibility = if (permissions.canUpdate()) View.VISIBLE else View.GONE
    }

    override fun shouldShowHeader(): Boolean {
        return isTablet
    }

    /**
     * On phones this adds a back arrow that closes the screen and returns true. On tablets it
     * leaves the toolbar untouched and returns false.
     */
    override fun configureToolbar(toolbar: Toolbar): Boolean {
        if (!isTablet) {
            toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp)
            toolbar.setNavigationOnClickListener { onBackClick(it) }
        } else {
            return false
        }
        return true
    }

    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        val arguments = arguments
        // Missing keys read as 0, the same values newInstanceDefault passes, and a signatureId of
        // 0 keeps edit, default and delete hidden.
        if (arguments != null) {
            folderId = arguments.getLong(FOLDER_ID_KEY)
            signatureId = arguments.getLong(SIGNATURE_ID_KEY)
            position = arguments.getInt(POSITION_KEY)
        }
    }

    override fun getModuleId(): Long {
        return 1
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_message_signature, parent, false)
        toolbar = view.findViewById(R.id.toolbar)
        placeholderView = view.findViewById(R.id.view_placeholder)
        editButton = view.findViewById(R.id.btn_edit)
        progressLayout = view.findViewById(R.id.progress_layout)
        webView = view.findViewById(R.id.web_view)
        progressBar = view.findViewById(R.id.progress_bar)
        return view
    }

    override fun getToolbarView(): View? {
        return toolbar
    }

    private fun showDeleteConfirmation(signatures: List<XwMessageSignature>) {
        val title = requireActivityContext().resources.getString(R.string.actionDelete)
        val message = requireActivityContext().resources.getString(R.string.hintDeleteItem)
        val positive = requireActivityContext().resources.getString(R.string.actionDelete)
        val negative = requireActivityContext().resources.getString(R.string.actionCancel)
        val dialog = ConfirmDeleteDialog(requireActivityContext(), title, message, positive, negative)
        dialog.setListener(object : ConfirmDialogListener {
            override fun onResult(confirmed: Boolean, error: XwApiError?) {
                // Deletion runs only when the dialog is confirmed; cancelling does nothing.
                if (confirmed) {
                    ensureSignatureApi().delete(signatures)
                }
            }
        })
        // Ties the dialog to this fragment
        dialog.bind(dialog, this)
        dialog.setOwnerActivity(requireActivity())
        dialog.show()
    }

    private fun openEditor(folderId: Long, signatureId: Long) {
        val editor = MessageSignatureEditFragment.FACTORY.newInstance(
            isTablet,
            folderId,
            signatureId,
            permissions
        )
        val tag = editor::class.java.name
        // The editor is added over view_container_master in the child fragment manager and put on
        // the back stack, so popping the stack removes it again.
        childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .add(R.id.view_container_master, editor, MessageSignatureEditFragment::class.java.name)
            .addToBackStack(tag)
            .setReorderingAllowed(true)
            .commit()
    }

    fun setIds(folderId: Long, signatureId: Long, position: Int) {
        this.folderId = folderId
        this.signatureId = signatureId
        this.position = position
        // Reloads at once, so the web view switches to the newly given signature.
        loadSignature()
    }

    /**
     * Called from onViewCreated, attachToolbarMenu and setIds. Each call starts a new fetch whose
     * result arrives in signatureCallback.
     */
    fun loadSignature() {
        placeholderView?.visibility = View.GONE
        // Clears the currently shown document before the next one is loaded
        webView?.loadUrl("javascript:document.open();document.close();")
        webView?.visibility = View.GONE
        progressLayout?.visibility = View.VISIBLE
        ensureSignatureApi().fetch(signatureId, false)
    }

    fun notifyDataChanged() {
        callback?.reloadFromCache()
    }

    fun setCallback(callback: SignatureListFragment) {
        this.callback = callback
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(R.id.menu_message_signature_detail, true)
        // Edit and default share one rule: an id above 0, known permissions allowing update, and a
        // loaded signature. Delete needs canDelete instead of canUpdate. With signatureId 0, or
        // before the fetch returns, all three stay hidden, and the modules item shows only on
        // tablets.
        val editable = signatureId > 0 && permissions != null &&
            permissions!!.canUpdate() && ::signature.isInitialized
        val deletable = signatureId > 0 && permissions != null &&
            permissions!!.canDelete() && ::signature.isInitialized
        val modules = menu.findItem(R.id.menu_message_signature_detail_modules)
        modules?.setVisible(isTablet)
        val edit = menu.findItem(R.id.menu_message_signature_detail_edit)
        edit?.setVisible(editable)
        val default = menu.findItem(R.id.menu_message_signature_detail_default)
        default?.setVisible(editable)
        val delete = menu.findItem(R.id.menu_message_signature_detail_delete)
        delete?.setVisible(deletable)
    }

    /**
     * True shows the placeholder in place of the web view; onSignatureLoaded uses this when no
     * signature came back.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            webView?.visibility = View.GONE
            placeholderView?.visibility = View.VISIBLE
        } else {
            webView?.visibility = View.VISIBLE
            placeholderView?.visibility = View.GONE
        }
    }

    private fun setDefaultSignature(signature: XwMessageSignature) {
        // The scope runs on the main dispatcher for the toast and callbacks, while
        // updateSignatureIdSetting switches to IO for the network call.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            try {
                // The plain text is sent as the id value. A value such as "42" becomes 42, while
                // non-numeric text fails in toLong, is wrapped as an XwApiException and ends in
                // the error toast below.
                updateSignatureIdSetting(requireActivityContext(), signature.getPlainText())
                val settings = BaseApplication.getCurrentUser().getPreferences()
                val handler = Handler(Looper.getMainLooper())
                // This line is reached only after the server update returns without throwing. The
                // callback then reloads the list.
                settings.saveRawValue("messaging.signatureId", signature.getPlainText(), handler) {
                    notifyDataChanged()
                }
            } catch (e: XwApiException) {
                Toast.makeText(requireActivityContext(), R.string.lblActionError, Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds {"propertyList":[{"name":"messaging.signatureId","value":id}]} and runs the settings
     * request synchronously on the IO dispatcher, returning its result. A null value leaves out
     * the value key, because org.json's put removes a key when given null.
     */
    suspend fun updateSignatureIdSetting(ctx: Context, value: String?): Any? {
        return withContext(Dispatchers.IO) {
            try {
                val item = JSONObject()
                item.put("name", "messaging.signatureId")
                item.put("value", value?.toLong())
                val array = JSONArray()
                array.put(item)
                val body = JSONObject()
                body.put("propertyList", array)
                XwRestRequest.newBuilder(ctx, XwSettingsRequestBuilder::class.java)
                    .updateSettings(body)
                    .setRequiresToken()
                    .setEnableLogging()
                    .build()
                    .runSync()
            } catch (e: XwApiException) {
                // API errors pass through unchanged. Any other exception, including a
                // NumberFormatException from toLong, is wrapped, so callers only need to catch
                // XwApiException.
                throw e
            } catch (e: Exception) {
                throw XwApiException(XwApiError.genericError(e))
            }
        }
    }

    override fun attachToolbarMenu() {
        super.attachToolbarMenu()
        // Reloads the signature whenever the base class attaches the toolbar menu.
        loadSignature()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.inflateMenu(R.menu.options_menu_message_signature)
        toolbar?.setOnMenuItemClickListener(menuItemClickListener)
        toolbar?.let { configureToolbar(it) }
        if (shouldTintToolbar()) {
            ResourcesCompat.getColor(
                requireActivityContext().resources,
                R.color.colorContacts,
                requireActivityContext().theme
            )
        }
        progressLayout?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        toolbar?.let { onPrepareOptionsMenu(it.menu) }
        editButton?.setOnClickListener { onEditClick(it) }
        webView?.isFocusable = false
        webView?.isHorizontalScrollBarEnabled = false
        webView?.isVerticalScrollBarEnabled = false
        webView?.settings?.cacheMode = 1
        // JavaScript is needed for the javascript: URL that loadSignature uses to clear the page.
        webView?.settings?.javaScriptEnabled = true
        webView?.webChromeClient = ContextWebChromeClient(requireActivityContext())
        // First load, using the ids read in onCreate.
        loadSignature()
    }

    companion object {
        /**
         * Argument keys are prefixed with this class's simple name, such as
         * MessageSignatureDetailFragment.signature_id, and newInstance and onCreate both use them.
         */
        private val CLASS_NAME = MessageSignatureDetailFragment::class.java.simpleName
        private val SIGNATURE_ID_KEY = "$CLASS_NAME.signature_id"
        private val FOLDER_ID_KEY = "$CLASS_NAME.folder_id"
        private val POSITION_KEY = "$CLASS_NAME.position"

        private fun getFolderIdKey(): String = FOLDER_ID_KEY
        private fun getPositionKey(): String = POSITION_KEY
        private fun getSignatureIdKey(): String = SIGNATURE_ID_KEY

        fun newInstance(
            supportsSideNav: Boolean,
            folderId: Long,
            signatureId: Long,
            position: Int,
            permissions: XwModule.Permissions?
        ): MessageSignatureDetailFragment {
            val fragment = MessageSignatureDetailFragment()
            val args = Bundle()
            // The tablet flag and permissions use keys defined outside this class and are not read
            // back here.
            args.putBoolean(TabletFragment.IS_TABLET_KEY, supportsSideNav)
            args.putParcelable(PERMISSIONS_KEY, permissions)
            args.putLong(getFolderIdKey(), folderId)
            args.putLong(getSignatureIdKey(), signatureId)
            args.putInt(getPositionKey(), position)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Opens with no signature: ids and position are 0, so edit, default and delete stay hidden
         * until setIds supplies a signature.
         */
        fun newInstanceDefault(
            supportsSideNav: Boolean,
            permissions: XwModule.Permissions?
        ): MessageSignatureDetailFragment {
            return newInstance(
                supportsSideNav,
                0L,
                0L,
                0,
                permissions
            )
        }
    }
}

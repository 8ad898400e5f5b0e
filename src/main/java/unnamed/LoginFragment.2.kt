/*
 * Drives a sign-in screen with three ways into an account: a redirect screen, an external browser
 * login using PKCE, and an optional silent credential lookup that ends in a username and password
 * login. createInstance writes the arguments, and onCreate reads them back into items,
 * loginScenario and loginReason. onViewCreated then uses those values to pick the texts and to
 * decide whether to start silent login or an external logout. Login requests go to viewModel, and
 * results come back through the overridden callbacks, which dismiss or retitle the progress dialog
 * and then notify the AuthListener host, show an error, open the account chooser or move on to the
 * MFA screen. The PKCE state in mintLogin is created by openExternalLogin or logoutExternal and
 * read by onOidcLogin, so the browser step must come before the code is exchanged.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount
import de.almelor.project.android.xworks.components.authentication.model.XwMintAccount
import de.almelor.project.android.xworks.rest.model.XwApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale

/**
 * Part of the screen state lives in members not declared here (items, dialog, toolbar, titleView,
 * viewModel, navigationHost), and the callbacks and helpers below read and write them directly.
 */
class LoginFragment : BaseContentFragment() {

    // Controls
    private var signInButton: Button? = null
    /**
     * Wired to openExternalLogin in onViewCreated; stays null if the layout has no view with that
     * id, and the ?. calls then skip the wiring.
     */
    private var externalSignInButton: Button? = null
    /**
     * Hidden in onViewCreated when its text ends up empty.
     */
    private var loginHintView: TextView? = null

    // Listener
    private var loginListener: AuthListener? = null

    // OIDC
    private var mintLogin: PkceLoginUrls? = null

    // Parameters
    private var loginScenario: LoginScenario = LoginScenario.DEFAULT
    /**
     * Taken from the arguments and passed on to handleSessionError and the redirect screen; the
     * value USER_LOGOUT_EXTERNAL, matched ignoring case, triggers a delayed external logout.
     */
    private var loginReason: String? = null

    companion object {
        /**
         * Used as a prefix so the argument keys below do not clash with other classes' keys in the
         * same Bundle.
         */
        private val TAG = LoginFragment::class.java.simpleName

        /**
         * For example the scenario key becomes "LoginFragment.login_scenario".
         */
        private val KEY_LOGIN_SCENARIO = TAG + ".login_scenario"
        private val KEY_LOGIN_REASON = TAG + ".login_reason"
        private val KEY_ACCOUNT_LIST = TAG + ".account_list"

        // Argument keys
        val keyLoginScenario: String
            get() = KEY_LOGIN_SCENARIO

        /**
         * These accessors let other classes build or read the same Bundle without repeating the
         * key strings.
         */
        val keyLoginReason: String
            get() = KEY_LOGIN_REASON

        val keyAccountList: String
            get() = KEY_ACCOUNT_LIST

        /**
         * Every key written here is read back in onCreate, and the scenario is read there with a
         * non-null assertion, so all three puts are needed even when the values are null.
         */
        fun createInstance(accounts: List<XwUser>?, scenario: LoginScenario, reason: String?): LoginFragment {
            // Create arguments
            val arguments = Bundle()
            // An empty list is stored as null, so onCreate leaves items null rather than empty;
            // passing listOf() gives the same result as passing null. The list is copied because
            // putParcelableArrayList takes an ArrayList.
            arguments.putParcelableArrayList(keyAccountList, if (accounts != null && accounts.isNotEmpty()) ArrayList(accounts) else null)
            // The enum is stored as Serializable and must be cast back to LoginScenario with the
            // same key.
            arguments.putSerializable(keyLoginScenario, scenario)
            arguments.putString(keyLoginReason, reason)
            // Create instance
            val instance = LoginFragment()
            instance.arguments = arguments
            // Done
            return instance
        }
    }

    ///////////////////////////////////
    // ActionListener
    //////////////////////////////////

    override fun onMessage(message: String) {
        // Message
        val dialog = dialog
        // Only a ProgressDialog that is currently showing gets the new message; a hidden dialog or
        // another dialog type is left unchanged.
        if (dialog != null && dialog.isShowing) {
            // Cast
            (dialog as? ProgressDialog)?.setMessage(message)
        }
    }

    /**
     * The received accounts replace items, so a chooser opened by showAccountDialog lists exactly
     * these.
     */
    override fun onAccountsList(accounts: List<IXwLoginAccount>, organization: String?, signInHint: String?) {
        // Store accounts
        items = accounts

        // Hide dialog
        dialog?.hide()

        // Check auto login
        if (accounts.size == 1 && accounts.first() is XwMintAccount) {
            // Login with this account
            val mintLogin = accounts.first()
            // Auto login happens only when exactly one account arrived and it is an XwMintAccount;
            // one XwUser, or two XwMintAccount entries, both go to the chooser instead. A missing
            // organization or hint becomes an empty string.
            loginWithAccount(mintLogin as XwMintAccount, organization ?: "", signInHint ?: "")
        } else {
            // Account dialog
            showAccountDialog(
                resources.getString(R.string.msgExternalLoginAccount),
                resources.getString(R.string.msgExternalLoginAccountTitle),
                resources.getString(R.string.actionLogin),
                organization,
                signInHint
            )
        }
    }

    /**
     * Any API result, successful or not, only closes the progress dialog here; the outcome itself
     * reaches the other callbacks.
     */
    override fun onApiResult(successful: Boolean, error: XwApiError?) {
        dismissProgressDialog()
    }

    /**
     * Handles both outcomes: with no error and both nickname and sign-in hint present it reports
     * onLoginSuccess, otherwise it tries to show the error and reports onLoginError if that was
     * displayed.
     */
    override fun onApiError(selectedOrganization: String, nickName: String?, signInHint: String?, error: XwApiError?) {
        // Nothing runs once the fragment is detached, so no UI or listener call is made without a
        // host.
        if (isAdded == true) {
            // Without a listener the first branch is taken and does nothing. For example, error
            // null, nickname "ana" and hint "x" count as success, while error null with an empty
            // hint takes the error branch with a null error.
            if ((error == null && !signInHint.isNullOrEmpty() && !nickName.isNullOrEmpty()) || loginListener == null) {
                if (loginListener != null) {
                    // Dismiss dialog
                    dismissProgressDialog()
                    // Notify
                    loginListener?.onLoginSuccess(selectedOrganization, nickName ?: "", signInHint ?: "")
                }
            } else {
                // Check if displayed
                if (showErrorMessage(selectedOrganization, error)) {
                    // Notify
                    loginListener?.onLoginError(selectedOrganization, error)
                }
            }
        }
    }

    /**
     * An error or a missing email leads to the error message; otherwise the dialog is closed and
     * the MFA screen opens with the email and state. Without an AuthListener neither branch runs.
     */
    override fun onResultError(selectedOrganization: String, email: String?, mfaState: MfaState, error: XwApiError?) {
        if (isAdded == true) {
            if ((error != null || email.isNullOrEmpty()) && loginListener != null) {
                // Check if displayed
                showErrorMessage(selectedOrganization, error)
            } else if (loginListener != null) {
                // Dismiss dialog
                dismissProgressDialog()
                // Show multifactor
                showMfaFragment(selectedOrganization, email ?: "", mfaState)
            }
        }
    }

    /**
     * The chooser is built from items, and the organization and sign-in hint are captured by the
     * listener, so a chosen XwMintAccount is logged in with them.
     */
    override fun showAccountDialog(description: String, title: String?, caption: String?, selectedOrganization: String?, signInHint: String?) {
        // Create fragment
        val fragment = AccountChooserFragment.create(title, description, caption, items)
        fragment.setListener(object : AccountChooserFragment.Listener {
            override fun onAccountSelected(account: IXwLoginAccount) {
                // A cached XwUser needs no new request: it goes through onApiError with a null
                // error, which counts as success when nickname and name are both non-empty. An
                // account of any other type is ignored.
                if (account is XwUser) {
                    onApiError(account.organization, account.nickname, account.name, null)
                } else {
                    if (account is XwMintAccount) {
                        loginWithAccount(account, selectedOrganization ?: "", signInHint ?: "")
                    }
                }
            }
        })
        // Show
        val fragmentManager = parentFragmentManager
        // Added on top of the current screen in the master container; if navigationHost is null
        // the chooser is never shown.
        navigationHost?.show(fragment, fragmentManager, R.id.view_container_master, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, NavigationHost.Action.FRAGMENT_ADD)
    }

    ///////////////////////////////////
    // Fragment
    //////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Create view
        val view = inflater.inflate(R.layout.auth_fragment_sign_in_proxy, container, false)

        if (view != null) {
            // Set toolbar
            toolbar = view.findViewById(R.id.toolbar)
            // Caption
            titleView = view.findViewById(R.id.lbl_title)
            // Sign-in
            signInButton = view.findViewById(R.id.btn_sign_in)
            // Sign-in (external)
            externalSignInButton = view.findViewById(R.id.btn_sign_in_external)
            // Hint view
            loginHintView = view.findViewById(R.id.lbl_login_hint)
        }

        // Done
        return view
    }

    /**
     * The arguments were already parsed in onCreate, so loginScenario and loginReason are set
     * before the texts are chosen and before silent login or logout starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update UI
        when (loginScenario) {
            // Both additional-account scenarios get the back arrow and the add-account texts.
            // Every other scenario gets the regular login subtitle and the welcome format filled
            // with the app name.
            LoginScenario.ADDITIONAL_ACCOUNT, LoginScenario.ADDITIONAL_ACCOUNT_REDIRECT -> {
                // Update toolbar
                subtitle = resources.getString(R.string.actionAddAccount)
                // Add an up arrow to the "home" button, indicating
                // that the button will go back one step in the app's hierarchical structure
                toolbar?.let { configureToolbar(it) }
                // Welcome text
                titleView?.text = requireContext().resources.getString(R.string.lblAppWelcomeAdditional)
                // Hint
                loginHintView?.text = requireContext().resources.getString(R.string.hintLoginExternal)
            }
            else -> {
                // Update toolbar
                subtitle = resources.getString(R.string.actionLogin)
                // Welcome text
                titleView?.text = String.format(Locale.getDefault(), requireContext().resources.getString(R.string.lblAppWelcomeF), requireContext().resources.getString(R.string.appName))
                // Hint
                loginHintView?.text = requireContext().resources.getString(R.string.hintLoginExternal)
            }
        }

        // Update UI
        if (loginHintView?.text.isNullOrEmpty()) {
            // Both branches set the same hint resource, so the view disappears only if that string
            // is empty.
            loginHintView?.visibility = View.GONE
        }

        // Set listeners
        signInButton?.setOnClickListener { openRedirect() }
        externalSignInButton?.setOnClickListener { openExternalLogin() }

        // Create account
        setupCreateAccountLink(view)

        // Session Error
        if (handleSessionError(loginReason) == false) {
            // Check for silent login
            if (BuildFlags.silentLoginEnabled) {
                // Silent login
                runSilentLogin()
            }
        }

        // External logout
        loginReason?.let { reason ->
            if (reason.equals("USER_LOGOUT_EXTERNAL", ignoreCase = true)
                && loginScenario == LoginScenario.DEFAULT) {
                // Silent login above runs only when handleSessionError returns false and the build
                // flag allows it. The logout is posted 500 ms later on the view's main thread
                // instead of running now, and only in the DEFAULT scenario.
                view.postDelayed({ logoutExternal() }, 500)
            }
        }
    }

    /**
     * On API 33 and later the typed Bundle getters are used; older versions use the untyped ones
     * with a cast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Check args
        arguments?.let {
            // Get list
            items = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(keyAccountList, XwUser::class.java)
            } else {
                it.getParcelableArrayList(keyAccountList)
            }

            // Login scenario
            loginScenario = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This assertion, like the cast below, throws if the scenario key is missing, so
                // the fragment needs createInstance or an equivalent Bundle. With no arguments at
                // all the block is skipped and DEFAULT remains.
                it.getSerializable(keyLoginScenario, LoginScenario::class.java)!!
            } else {
                it.getSerializable(keyLoginScenario) as LoginScenario
            }

            // Login reason
            loginReason = it.getString(keyLoginReason)
        }

        // Check listener
        if (context is AuthListener) {
            // The host may act as AuthListener; without one, the success and MFA paths above do
            // nothing.
            loginListener = context as AuthListener
        }
    }

    ///////////////////////////////////
    // Base
    //////////////////////////////////

    override fun configureToolbar(toolbar: androidx.appcompat.widget.Toolbar): Boolean {
        // Set return icon
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp)
        // Get func for homebutton
        toolbar.setNavigationOnClickListener { navigateBack() }
        // Action handled
        return true
    }

    /**
     * Returns the toolbar found in onCreateView, which is null before the view exists.
     */
    override fun getToolbarView(): View? {
        return toolbar
    }

    ///////////////////////////////////
    // Private
    //////////////////////////////////

    private fun handleLoginResult(authResult: CredentialWrapper) {
        // Get credential
        val credential = authResult.getCredential()
        // Only password credentials are acted on; any other credential type from silent login is
        // ignored.
        if (credential is PasswordCredentials) {
            // Prepare status
            handleCredentials(credential.username, credential.password)
        }
    }

    /**
     * Asks the credential client, off the main thread, for stored credentials matching a single
     * client profile, then passes the result to handleLoginResult on the main thread.
     */
    private fun runSilentLogin() {
        // Create client
        val intent = AuthClient.create(requireContext())

        // Create client profile
        val profile = ClientProfile()

        // Create request
        val request = AuthRequest(strategies = listOf(profile))

        // Create scope
        val urlScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // A new scope is made for each call and cancelled in finally, so each silent login runs
        // once and is not tied to the fragment's lifecycle.
        urlScope.launch {
            try {
                // Get login info
                val authResult = intent.getCredential(requireContext(), request)
                // Handle result
                withContext(Dispatchers.Main) {
                    handleLoginResult(authResult)
                }
            }
            // Catch request errors
            catch (e: CredentialRequestException) {
                // A failed request is only logged, and the normal login screen stays as it is.
                e.printStackTrace()
            }
            // Release scope
            finally {
                // Release scope
                urlScope.cancel()
            }
        }
    }

    /**
     * Shows the create-account link only when the current flavor provides a string resource named
     * urlCreateAccount.
     */
    private fun setupCreateAccountLink(view: View) {
        // Find the create account layout
        val layoutCreateAccount = view.findViewById<ViewGroup>(R.id.layout_create_account)
        if (layoutCreateAccount != null) {
            // find and handle the button
            val createAccountButton = layoutCreateAccount.findViewById<Button>(R.id.btn_create_account)
            // getIdentifier searches the package named by the flavor and returns 0 when nothing is
            // found, which hides the layout below.
            val urlCreateAccount = resources.getIdentifier("urlCreateAccount", "string", Application.getFlavorName())
            if (urlCreateAccount > 0) {
                layoutCreateAccount.visibility = View.VISIBLE
                createAccountButton.setOnClickListener {
                    // Open url in browser
                    val url = resources.getString(urlCreateAccount)
                    // The URL is read at click time and opened with a plain view intent, so the
                    // system picks the app.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
            } else {
                layoutCreateAccount.visibility = View.GONE
            }
        }
    }

    /**
     * Reached only from onResultError; opens the MFA screen on top with the organization, email
     * and state.
     */
    private fun showMfaFragment(selectedOrganization: String, email: String, mfaState: MfaState) {
        // Create fragment
        val fragment = MfaFragment.create(selectedOrganization, email, mfaState)
        // Show
        val fragmentManager = parentFragmentManager
        navigationHost?.show(fragment, fragmentManager, R.id.view_container_master, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, NavigationHost.Action.FRAGMENT_ADD)
    }

    /**
     * Asks for privacy confirmation first. Cancelling closes the screen, declining keeps it open
     * without a login, and confirming calls loginWithCredentials with the captured values.
     */
    private fun showPrivacyDialog(username: String?, password: String?) {
        // Create confirmation dialog
        val dialog = ConfirmationDialog.create(
            requireContext().resources.getString(R.string.lblSettingsPrivacy),
            null
        )
        // Set listener
        dialog.setListener(object : ConfirmationDialog.Listener {
            override fun onCancel() {
                closeScreen()
            }

            override fun onConfirm(confirmed: Boolean) {
                // Check confirm
                if (!confirmed) return
                // Start login
                loginWithCredentials(username, password)
            }
        })
        // Show
        dialog.show(parentFragmentManager, ConfirmationDialog::class.java.name)
    }

    private fun loginWithCredentials(username: String?, password: String?) {
        try {
            // Check input
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) throw Exception()

            // Reset flavor
            Application.setFlavor(null)

            // Create request
            val authCredentials = CredentialsRequest(username.trim { it <= ' ' }.lowercase(Locale.getDefault()), password.trim { it <= ' ' })

            // Start login
            viewModel.login(authCredentials)

            // Initialize the progress dialog and show it
            showProgressDialog(requireContext().resources.getString(R.string.actionLogin), !Application.isFlavor("vodafone"))
        } catch (ex: Exception) {
            // Create login failed toast
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT)
                .show()
            ex.printStackTrace()
        }
    }

    private fun handleCredentials(username: String?, password: String?) {
        // A build flag decides whether the privacy dialog comes first; both paths can end in
        // loginWithCredentials.
        if (BuildFlags.privacyConfirmationRequired) {
            showPrivacyDialog(username, password)
        } else {
            loginWithCredentials(username, password)
        }
    }

    /**
     * A new PkceLoginUrls is kept in mintLogin so onOidcLogin can later send the matching code
     * verifier. Calling this again replaces it, and only the latest verifier fits the latest
     * challenge.
     */
    fun openExternalLogin() {
        try {
            // Get urls
            mintLogin = PkceLoginUrls()
            // Get urls
            val url = mintLogin!!.codeChallenge()

            // Create launcher
            val launcher = UrlIntentBuilder(url)

            // A Custom Tab is tried first; if it throws UnsupportedOperationException, the URL
            // opens through a plain view intent.
            try {
                // Create tabs builder
                val tabsBuilder = launcher.createCustomTab(requireContext())

                // Create custom tab
                tabsBuilder.launchUrl(requireContext(), Uri.parse(url))
            }
            catch (ex: UnsupportedOperationException) {
                // NO_HISTORY keeps the opened activity out of the history stack, and SINGLE_TOP
                // avoids a second instance if it is already on top.
                ex.printStackTrace()
                // Create action intent
                val intent = launcher.createViewIntent(requireContext())

                // Set flags
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_FROM_BACKGROUND

                // Start
                startActivity(intent)
            }
        }

        // Catch any exceptions
        catch (ex: Exception) {
            // Create login failed toast
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT).show()
            ex.printStackTrace()
        }
    }

    /**
     * Opens the redirect screen with the same accounts and reason. ADDITIONAL_ACCOUNT becomes
     * ADDITIONAL_ACCOUNT_REDIRECT, and every other scenario, including ADDITIONAL_ACCOUNT_REDIRECT
     * itself, becomes DEFAULT_REDIRECT.
     */
    fun openRedirect() {
        // Show redirect fragment
        val fragment = RedirectFragment.create(
            items,
            if (loginScenario == LoginScenario.ADDITIONAL_ACCOUNT) LoginScenario.ADDITIONAL_ACCOUNT_REDIRECT else LoginScenario.DEFAULT_REDIRECT,
            loginReason
        )
        val fragmentManager = parentFragmentManager
        navigationHost?.show(fragment, fragmentManager, R.id.view_container_master, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, NavigationHost.Action.FRAGMENT_ADD)
    }

    /**
     * Follows the same launch path as openExternalLogin but with the URL from buildLogoutUrl("").
     * It also replaces mintLogin, so an external login started earlier can no longer be completed
     * with its old verifier.
     */
    fun logoutExternal() {
        try {
            // Get urls
            mintLogin = PkceLoginUrls()
            // Get urls
            val url = mintLogin!!.buildLogoutUrl("")

            // Create launcher
            val launcher = UrlIntentBuilder(url)

            try {
                // Create tabs builder
                val tabsBuilder = launcher.createCustomTab(requireContext())

                // Create custom tab
                tabsBuilder.launchUrl(requireContext(), Uri.parse(url))
            }
            catch (ex: UnsupportedOperationException) {
                ex.printStackTrace()
                // Create action intent
                val intent = launcher.createViewIntent(requireContext())

                // Set flags
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_FROM_BACKGROUND

                // Start
                startActivity(intent)
            }
        }

        // Catch any exceptions
        catch (ex: Exception) {
            // Create login failed toast
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT).show()
            // A failure here shows the same login-failed toast as the login paths.
            ex.printStackTrace()
        }
    }

    /**
     * The value passed in is sent as the authorization code together with the verifier saved in
     * mintLogin. If mintLogin is still null, the assertion throws and the catch shows the failure
     * toast.
     */
    fun onOidcLogin(redirectUrl: String) {
        try {
            // Reset flavor
            Application.setFlavor(null)

            // Create request
            val request = AuthCodeCredentials(clientId = "YOUR_OIDC_CLIENT_ID", redirectUri = "exampleapp://oidc/callback", code = redirectUrl, codeVerifier = mintLogin!!.codeVerifier)

            // Start login
            viewModel.loginWithAuthCode(request)

            // Initialize the progress dialog and show it
            if (dialog != null && dialog!!.isShowing) {
                (dialog as? BaseDialog)?.setTitle(requireContext().resources.getString(R.string.actionLogin))
            } else {
                // A new progress dialog is created only when none is showing; a dialog that is
                // already showing is retitled instead, so no second dialog is stacked.
                showProgressDialog(requireContext().resources.getString(R.string.actionLogin), !Application.isFlavor("vodafone"))
            }
        }
        // Catch any exceptions
        catch (ex: Exception) {
            // Create login failed toast
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT).show()
            ex.printStackTrace()
        }
    }

    /**
     * Called by the auto login in onAccountsList and by the chooser; the organization and hint may
     * be empty strings when the callback had none.
     */
    fun loginWithAccount(account: XwMintAccount, selectedOrganization: String, signInHint: String) {
        try {
            // Create request
            val credentials = XwProviderTemporaryTokenCredentials(
                signInHint,
                selectedOrganization,
                account,
                account.label)

            // Start login
            viewModel.loginWithAccountToken(credentials)

            // Initialize the progress dialog and show it
            if (dialog != null && dialog!!.isShowing) {
                (dialog as? BaseDialog)?.setTitle(requireContext().resources.getString(R.string.actionLogin))
            } else {
                // This follows the same dialog reuse as onOidcLogin: an already showing dialog is
                // retitled rather than replaced.
                showProgressDialog(requireContext().resources.getString(R.string.actionLogin), !Application.isFlavor("vodafone"))
            }
        }

        // Catch any exceptions
        catch (ex: Exception) {
            // Create login failed toast
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT).show()
            ex.printStackTrace()
        }
    }
}

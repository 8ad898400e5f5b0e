/*
 * Drives the sign-in screen. onCreate reads the account list, scenario and reason from the
 * arguments that newInstance builds, onCreateView picks one of two layouts by scenario, and
 * onViewCreated sets the titles and wires the buttons. A password sign-in passes through
 * validateCredentials and login, which may show a privacy dialog first, and performLogin then
 * hands normalized credentials to the view model. External sign-in opens a PKCE authorize URL, and
 * the PkceLoginUrls kept in mintLogin must still be there when onOidcLogin exchanges the code.
 * Results come back through onApiError, onResultError and onDataLoaded, which report to the
 * AuthListener host, push a follow-up fragment or start a token login.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.material.textfield.TextInputLayout
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount
import de.almelor.project.android.xworks.components.authentication.model.XwMintAccount
import de.almelor.project.android.xworks.rest.model.XwApiError
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The view fields below are nullable because each of the two layouts may lack some of them, so
 * every use goes through safe calls.
 */
open class LoginFragment : BaseContentFragment() {
    /**
     * Bound in onCreateView. When the chosen layout has no username field, this stays null, and
     * that is what makes the sign-in button open the redirect screen instead of submitting.
     */
    private var usernameLayout: TextInputLayout? = null
    private var passwordLayout: TextInputLayout? = null
    private var resetPasswordButton: Button? = null
    private var signInButton: Button? = null
    private var externalSignInButton: Button? = null
    private var loginHintView: TextView? = null

    // OIDC
    private var mintLogin: PkceLoginUrls? = null

    /**
     * Stays DEFAULT unless onCreate finds a scenario in the arguments. It decides the layout, the
     * title texts and whether the toolbar gets back navigation.
     */
    private var loginScenario: LoginScenario = LoginScenario.DEFAULT
    /**
     * Used in three ways: it goes to handleSessionError, it is compared against
     * USER_LOGOUT_EXTERNAL, and it is forwarded unchanged to RedirectFragment.
     */
    private var loginReason: String? = null
    /**
     * Set only when the hosting context implements AuthListener. While it is null, the result
     * handlers skip both error reporting and success reporting.
     */
    private var callback2: AuthListener? = null

    /**
     * Runs after onCreateView, so the view fields are already bound, and after onCreate, so
     * loginScenario and loginReason are already read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the two ADDITIONAL scenarios and DEFAULT_REDIRECT configure the toolbar with a back
        // arrow. DEFAULT and any other value fall to the else branch and leave the toolbar
        // untouched.
        when (loginScenario) {
            LoginScenario.ADDITIONAL_ACCOUNT,
            LoginScenario.ADDITIONAL_ACCOUNT_REDIRECT -> {
                subtitle =
                    requireContext().resources.getString(R.string.actionAddAccount)

                toolbar?.let { configureToolbar(it) }

                titleView?.text =
                    requireContext().resources.getString(R.string.lblAppWelcomeAdditional)
                loginHintView?.text =
                    requireContext().resources.getString(R.string.hintLoginInternal)
            }

            LoginScenario.DEFAULT_REDIRECT -> {
                subtitle =
                    requireContext().resources.getString(R.string.actionLogin)

                toolbar?.let { configureToolbar(it) }

                // Inserts the app name into the lblAppWelcomeF pattern, using the default locale's
                // formatting.
                titleView?.text =
                    String.format(
                        Locale.getDefault(),
                        requireContext().resources.getString(R.string.lblAppWelcomeF),
                        requireContext().resources.getString(R.string.appName)
                    )
                loginHintView?.text =
                    requireContext().resources.getString(R.string.hintLoginInternal)
            }

            else -> {
                subtitle =
                    requireContext().resources.getString(R.string.actionLogin)

                titleView?.text =
                    String.format(
                        Locale.getDefault(),
                        requireContext().resources.getString(R.string.lblAppWelcomeF),
                        requireContext().resources.getString(R.string.appName)
                    )
                loginHintView?.text =
                    requireContext().resources.getString(R.string.hintLoginInternal)
            }
        }

        // Hides the hint view when the resolved hint text is empty, so no blank label takes up
        // space.
        if (loginHintView?.text.isNullOrEmpty()) {
            loginHintView?.visibility = View.GONE
        }

        val onFocusChangeListener: View.OnFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            }

        // Non-null only when both the layout and its inner EditText exist. The autofill hint is
        // applied in the same step.
        val username: EditText? = usernameLayout?.let {
            it.editText?.let { editText: EditText ->
                configureUsernameField(editText)
                editText
            }
        }

        username?.onFocusChangeListener = onFocusChangeListener

        // Same lookup as for the username. It also installs the send action and the selection
        // blocking on the password field.
        val password: EditText? =
            passwordLayout?.let {
                it.editText?.let { editText: EditText ->
                    configurePasswordField(editText)
                    editText
                }
            }

        // The screen without the form opens the sign-in page (the redirect) on top.
        signInButton?.setOnClickListener { v ->
            if (usernameLayout == null) {
                openRedirect()
            } else if (validateCredentials()) {
                // Submits only after validation passes. login then decides whether the privacy
                // dialog comes first.
                login(username?.text.toString(), password?.text.toString())
            }
        }

        resetPasswordButton?.setOnClickListener { v ->
            val loginString = username?.text.toString().trim { it <= ' ' }
                .lowercase(Locale.getDefault())
            // The keyboard is hidden before the host reacts, so it does not stay over whatever the
            // host shows next.
            hideKeyboard()
            callback2?.onAuthError(
                loginString,
                XwApiError.genericError("USER_RESET_PASSWORD")
            )
        }

        // Sign-in (external)
        externalSignInButton?.setOnClickListener { openExternalLogin() }

        setupCreateAccountButton(view)

        // request stored credentials for an automatic login when enabled
        if (!handleSessionError(loginReason) && BuildFlags.autoLoginEnabled) {
            // The Credential Manager query runs only when handleSessionError returns false for the
            // reason and the build flag allows auto-login.
            initiateAutoLogin()
        }

        // External logout
        loginReason?.let { reason ->
            if (reason.equals("USER_LOGOUT_EXTERNAL", ignoreCase = true)
                && loginScenario == LoginScenario.DEFAULT) {
                // Posting to the view with a 500 ms delay runs the logout after layout. It fires
                // only for the DEFAULT scenario with a case-insensitive reason match, so
                // "user_logout_external" also triggers it.
                view.postDelayed({ logoutExternal() }, 500)
            }
        }
    }

    /**
     * getIdentifier looks up the string by name in the app package at runtime and returns 0 when
     * it is not defined. If the layout has no create-account container, nothing changes.
     */
    private fun setupCreateAccountButton(view: View) {
        // Show the "create account" button only if a sign-up URL resource exists
        val v: ViewGroup? = view.findViewById<ViewGroup>(R.id.layout_create_account)

        if (v != null) {
            val btn: Button? = v.findViewById<Button>(R.id.btn_create_account)
            val resId =
                resources.getIdentifier(
                    "urlCreateAccount",
                    "string",
                    BaseApplication.getAppPackageName()
                )

            if (resId > 0) {
                v.visibility = View.VISIBLE
                btn?.setOnClickListener {
                    // The URL is read at click time, from the identifier resolved when the view
                    // was set up.
                    val url = resources.getString(resId)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
            } else {
                v.visibility = View.GONE
            }
        }
    }

    private fun configureUsernameField(editText: EditText) {
        // Lets autofill services offer stored e-mail addresses for this field.
        editText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
    }

    private fun configurePasswordField(editText: EditText) {
        editText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        // The keyboard shows a send key, and the listener below treats it like the sign-in button.
        editText.imeOptions = EditorInfo.IME_ACTION_SEND
        editText.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (validateCredentials()) {
                    login(
                        usernameLayout?.editText?.text.toString(),
                        passwordLayout?.editText?.text.toString()
                    )
                    // Returning true consumes the action only when a login was started. In every
                    // other case it returns false and the editor's default handling runs.
                    return@setOnEditorActionListener true
                }
            }

            false
        }

        // Because onCreateActionMode returns false, the selection action mode is aborted before it
        // starts, so the three other callbacks are not reached for selections.
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                // prevents the menu from appearing when the text is selected
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
            }
        }
    }

    /**
     * Both fields must be bound, otherwise it returns false with no toast. Characters up to a
     * space are trimmed from both inputs, and the username is also lowercased. The toast depends
     * on which input is empty: a username of "  " with a password "x" gives STR_MissingUsername
     * and false.
     */
    private fun validateCredentials(): Boolean {
        val username = usernameLayout?.editText
        val password = passwordLayout?.editText

        if (username != null && password != null) {
            var loginString = username.text.toString().trim { it <= ' ' }
            loginString = loginString.lowercase(Locale.getDefault())
            val passwordString = password.text.toString().trim { it <= ' ' }

            if (loginString.isEmpty()) {
                if (passwordString.isEmpty()) {
                    Toast.makeText(
                        activity,
                        R.string.STR_MissingUNandPW,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity,
                        R.string.STR_MissingUsername,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                return false
            } else if (passwordString.isEmpty()) {
                Toast.makeText(
                    activity,
                    R.string.STR_MissingPassword,
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Only PasswordCredential results are used, and any other credential type is ignored. The
     * stored id becomes the username and goes through login, so the privacy dialog still applies.
     */
    private fun handleResult(response: GetCredentialResponse) {
        val credential = response.credential
        if (credential is PasswordCredential) {
            login(credential.id, credential.password)
        }
    }

    /**
     * Pushes MultiFactorFragment into view_container_master with the alias, the new access token
     * and mfaState. It uses the same transition value and FRAGMENT_ADD operation as the other
     * pushes.
     */
    private fun openNextStep(alias: String, accessToken: String, mfaState: MfaState) {
        val f: MultiFactorFragment = MultiFactorFragment.newInstance(alias, accessToken, mfaState)
        navigationHost?.addFragment(
            f,
            parentFragmentManager,
            R.id.view_container_master,
            4097,
            FragmentNavigator.Operation.FRAGMENT_ADD
        )
    }

    /**
     * A cancel navigates back. A decline returns and leaves the form as it is, and only an
     * acceptance calls performLogin with the captured credentials. The dialog is shown under its
     * class name as tag.
     */
    private fun showPrivacyConsent(username: String, password: String) {
        val dialog: PrivacyDialog = PrivacyDialog.newInstance(
            requireActivity().resources.getString(R.string.lblSettingsPrivacy),
            null
        )
        dialog.setListener(object : PrivacyDialog.Listener {
            override fun onCanceled() {
                navigateBack()
            }

            override fun onResult(accepted: Boolean) {
                if (!accepted) {
                    return
                }
                performLogin(username, password)
            }
        })
        dialog.show(parentFragmentManager, PrivacyDialog::class.java.name)
    }

    private fun performLogin(username: String?, password: String?) {
        try {
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
                throw Exception()
            }
            // The current user is cleared before the new credentials are scheduled.
            BaseApplication.setCurrentUser(null)
            val loginString = username.trim { it <= ' ' }.lowercase(Locale.getDefault())
            val passwordString = password.trim { it <= ' ' }
            viewModelValue.scheduleCredentials(CredentialsRequest(loginString, passwordString))
            showProgressDialog(
                requireContext().resources.getString(R.string.actionLogin),
                false
            )
        } catch (e: Exception) {
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Every login path, typed or auto-filled, passes through this consent check before
     * performLogin.
     */
    private fun login(username: String, password: String) {
        // ask for the privacy consent first when required
        if (BuildFlags.privacyConsentEnabled) {
            showPrivacyConsent(username, password)
            return
        }
        performLogin(username, password)
    }

    /**
     * Only dismisses dialogs. Neither the result nor the error is inspected here.
     */
    override fun onApiResult(result: Boolean, apiError: XwApiError?) {
        dismissDialogs()
    }

    /**
     * Handles both outcomes despite its name. It counts as an error when apiError is set or when
     * the organization or user is missing or empty. When all three checks pass, it is the success
     * path.
     */
    override fun onApiError(
        alias: String,
        organization: String?,
        user: String?,
        apiError: XwApiError?
    ) {
        // Results can arrive after the fragment is detached, and then requireContext and the
        // dialog calls would fail, so such results are dropped.
        if (!isAdded) {
            return
        }

        if (apiError != null || organization.isNullOrEmpty() || user.isNullOrEmpty()) {
            // error!

            if (callback2 != null) {
                // The boolean from showErrorMessage decides whether the reset button appears and
                // whether the host is told. On false, the error is only shown.
                if (showErrorMessage(alias, apiError)) {
                    resetPasswordButton?.visibility = View.VISIBLE
                    callback2?.onAuthError(alias, apiError)
                }
            }
        } else {
            // success!

            if (callback2 != null) {
                // hide all running dialogs
                dismissDialogs()

                // post success
                callback2?.finishWithCredentials(
                    alias,
                    organization ?: "",
                    user ?: ""
                )
            }
        }
    }

    /**
     * A non-empty access token with no apiError means a further factor is needed, so the flow
     * moves to MultiFactorFragment instead of finishing.
     */
    override fun onResultError(
        alias: String,
        newAccessToken: String?,
        mfaState: MfaState,
        apiError: XwApiError?
    ) {
        if (!isAdded) {
            return
        }

        if (apiError != null || newAccessToken.isNullOrEmpty()) {
            // error!

            if (callback2 != null) {
                if (showErrorMessage(alias, apiError)) {
                    resetPasswordButton?.visibility = View.VISIBLE
                    callback2?.onAuthError(alias, apiError)
                }
            }
        } else {
            // authentication pending...

            if (callback2 != null) {
                dismissDialogs()
                // Because of the emptiness check above, newAccessToken is never null or empty
                // here.
                openNextStep(alias, newAccessToken ?: "", mfaState)
            }
        }
    }

    /**
     * The back arrow calls navigateBack. onViewCreated calls this only for the scenarios that
     * should offer a way back.
     */
    override fun configureToolbar(toolbar: Toolbar): Boolean {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp)
        toolbar.setNavigationOnClickListener { v: View? -> navigateBack() }
        return true
    }

    /**
     * Returns the toolbar that onCreateView bound, or null if the layout had none.
     */
    override fun getToolbarView(): View? {
        return toolbar
    }

    /**
     * Only saved passwords are requested, because the request carries only a GetPasswordOption. A
     * new scope is created on the main dispatcher for each call and cancelled in finally, so it
     * lasts exactly one request. A GetCredentialException, including a user dismissal, is only
     * logged.
     */
    private fun initiateAutoLogin() {
        val provider = CredentialManager.create(requireContext())

        // Request credentials.
        val useCases = listOf(
            GetPasswordOption()
        )
        val request = GetCredentialRequest(useCases)

        val coroutineSet =
            Dispatchers.Main
        val credentialScope = CoroutineScope(SupervisorJob().plus(coroutineSet))

        // Request to resolve by using the credential data from the request.
        credentialScope.launch {
            try {
                val result = provider.getCredential(
                    requireContext(),
                    request
                )

                // Handle successful resolution.
                handleResult(result)
            } catch (e: GetCredentialException) {
                e.printStackTrace()
            } finally {
                credentialScope.cancel()
            }
        }
    }

    /**
     * Updates the text only while the error dialog is showing. Otherwise the message is dropped.
     */
    override fun onMessage(msg: String) {
        errorDialog?.let {
            if (it.isShowing) {
                it.setMessage(msg)
            }
        }
    }

    /**
     * The loaded users are kept in items, because showChooseAccountScene later hands them to
     * ChooseAccountFragment.
     */
    override fun onDataLoaded(
        items: List<IXwLoginAccount>,
        alias: String?,
        organization: String?
    ) {
        // Stored so that showChooseAccountScene can pass the list on to ChooseAccountFragment.
        this.items = items

        // Hide dialog
        dismissDialogs()

        // Auto-login only happens when exactly one account comes back and it is an XwMintAccount.
        if (items.size == 1 && items.first() is XwMintAccount) {
            // A null alias or organization becomes an empty string before the token login starts.
            loginWithAccount(items.first() as XwMintAccount, alias ?: "", organization ?: "")
        } else {
            // The three resource strings fill orgName, orgAlias and username by position. alias
            // and organization arrive as domain and dialogTag, which onAccountSelected later
            // passes to loginWithAccount.
            showChooseAccountScene(
                requireContext().resources.getString(R.string.msgExternalLoginAccount),
                requireContext().resources.getString(R.string.msgExternalLoginAccountTitle),
                requireContext().resources.getString(R.string.actionLogin),
                alias,
                organization
            )
        }
    }

    /**
     * findViewById returns null for ids that the inflated layout lacks. That is how the proxy
     * layout leaves the username, password and similar fields unset.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The redirect scenarios show the sign-in form; the others the choice of the sign-in
        // page or the provider.
        val redirect = loginScenario == LoginScenario.DEFAULT_REDIRECT
                || loginScenario == LoginScenario.ADDITIONAL_ACCOUNT_REDIRECT
        val view =
            inflater.inflate(if (redirect) R.layout.auth_fragment_sign_in else R.layout.auth_fragment_sign_in_proxy, container, false)

        if (view != null) {
            toolbar = view.findViewById<Toolbar?>(R.id.toolbar)

            titleView = view.findViewById<TextView?>(R.id.lbl_title)
            usernameLayout = view.findViewById<TextInputLayout?>(R.id.tfd_username)
            passwordLayout = view.findViewById<TextInputLayout?>(R.id.tfd_password)

            signInButton = view.findViewById<Button?>(R.id.btn_sign_in)
            externalSignInButton = view.findViewById<Button?>(R.id.btn_sign_in_external)
            resetPasswordButton = view.findViewById<Button?>(R.id.btn_reset_password)

            loginHintView = view.findViewById(R.id.lbl_login_hint)
        }

        return view
    }

    /**
     * On API 33 and above it uses the type-safe getters, and below that the older untyped ones.
     * requireNotNull throws when the scenario key is missing, so the arguments must come from
     * newInstance or carry that key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = getArguments()
        if (args != null) {
            val sdkInt = Build.VERSION.SDK_INT
            this.items =
                if (sdkInt >= 33) {
                    // Null when newInstance received an empty or null list, because the list is
                    // then stored as null.
                    args.getParcelableArrayList(ACCOUNT_LIST_KEY, XwUser::class.java)
                } else {
                    args.getParcelableArrayList<XwUser>(ACCOUNT_LIST_KEY)
                }

            this.loginScenario =
                if (sdkInt >= 33) {
                    requireNotNull(
                        args.getSerializable(LOGIN_SCENARIO_KEY, LoginScenario::class.java)
                    )
                } else {
                    requireNotNull(args.getSerializable(LOGIN_SCENARIO_KEY)) as LoginScenario
                }

            this.loginReason = args.getString(LOGIN_REASON_KEY)
        }

        // Only a host that implements AuthListener receives results, and callback2 stays null for
        // any other host.
        if (requireContext() is AuthListener) {
            callback2 = requireContext() as AuthListener
        }
    }

    /**
     * Builds ChooseAccountFragment with orgAlias before orgName and with the current items, then
     * pushes it the same way openNextStep does.
     */
    override fun showChooseAccountScene(
        orgName: String,
        orgAlias: String?,
        username: String?,
        domain: String?,
        dialogTag: String?
    ) {
        val f: ChooseAccountFragment =
            ChooseAccountFragment.newInstance(
                orgAlias,
                orgName,
                username,
                items
            )

        f.setListener(object : ChooseAccountFragment.Listener {
            override fun onAccountSelected(u: IXwLoginAccount) {
                // Picking an XwUser is treated as a finished sign-in by calling onApiError with no
                // error. It succeeds only when both organization and nickname are non-empty, and
                // otherwise takes the error path.
                if (u is XwUser) onApiError(u.label, u.organization, u.nickname, null)
                else if (u is XwMintAccount) loginWithAccount(u, domain ?: "", dialogTag ?: "")
            }
        })

        navigationHost?.addFragment(
            f,
            parentFragmentManager,
            R.id.view_container_master,
            4097,
            FragmentNavigator.Operation.FRAGMENT_ADD
        )
    }

    /**
     * Each call replaces mintLogin, so onOidcLogin later uses the code verifier from the most
     * recent authorize URL. A Custom Tab is tried first. If that throws
     * UnsupportedOperationException, a plain view intent with the flags below opens the URL, and
     * any other exception ends in the failure toast.
     */
    fun openExternalLogin() {
        try {
            // Get urls
            mintLogin = PkceLoginUrls()
            // Get urls
            val url = mintLogin!!.buildAuthorizeUrl()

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
            ex.printStackTrace()
        }
    }

    /**
     * ADDITIONAL_ACCOUNT maps to ADDITIONAL_ACCOUNT_REDIRECT, and every other scenario maps to
     * DEFAULT_REDIRECT. Items and reason are passed along unchanged.
     */
    fun openRedirect() {
        // Show redirect fragment
        val fragment = RedirectFragment.create(
            items,
            if (loginScenario == LoginScenario.ADDITIONAL_ACCOUNT) LoginScenario.ADDITIONAL_ACCOUNT_REDIRECT else LoginScenario.DEFAULT_REDIRECT,
            loginReason
        )
        navigationHost?.addFragment(
            fragment,
            parentFragmentManager,
            R.id.view_container_master,
            4097,
            FragmentNavigator.Operation.FRAGMENT_ADD
        )
    }

    /**
     * Uses the same Custom Tab and view-intent fallback as openExternalLogin, and it also replaces
     * mintLogin. A failure shows the login-failed text.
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
            ex.printStackTrace()
        }
    }

    /**
     * The incoming string is sent as the authorization code. It needs mintLogin from an earlier
     * openExternalLogin on this instance, otherwise the !! throws and the catch shows the failure
     * toast.
     */
    fun onOidcLogin(redirectUrl: String) {
        try {
            // The current user is cleared before the sign-in runs.
            BaseApplication.setCurrentUser(null)

            // Create request
            val request = AuthCodeCredentials(clientId = "YOUR_CLIENT_ID", redirectUri = "vodafonemail://oidc/callback", code = redirectUrl, codeVerifier = mintLogin!!.codeVerifier)

            // Start login
            viewModelValue.scheduleAuthCodeLogin(request)

            // Initialize the progress dialog and show it
            if (progressDialog != null && progressDialog!!.isShowing) {
                // A progress dialog that is already showing only gets its title reset, so no
                // second dialog opens. Otherwise a new one is shown, and its second argument
                // depends on a build-flavor check.
                progressDialog?.setTitle(requireContext().resources.getString(R.string.actionLogin))
            } else {
                showProgressDialog(requireContext().resources.getString(R.string.actionLogin), !BaseApplication.isFlavor("vodafone"))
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
     * Wraps the sign-in hint, organization, account and account label into temporary-token
     * credentials. The progress dialog is handled the same way as in onOidcLogin.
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
            viewModelValue.scheduleTokenLogin(credentials)

            // Initialize the progress dialog and show it
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.setTitle(requireContext().resources.getString(R.string.actionLogin))
            } else {
                showProgressDialog(requireContext().resources.getString(R.string.actionLogin), !BaseApplication.isFlavor("vodafone"))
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
     * The typed username and password are cleared before super tears down the view, while the
     * fields are still referenced.
     */
    override fun onDestroyView() {
        usernameLayout?.editText?.text?.clear()
        passwordLayout?.editText?.text?.clear()

        super.onDestroyView()
    }

    /**
     * Every argument key is prefixed with the class's simple name, for example
     * "LoginFragment.login_scenario".
     */
    companion object {
        private val TAG = LoginFragment::class.java.simpleName
        private val LOGIN_SCENARIO_KEY = TAG + ".login_scenario"
        fun getLoginScenarioKey(): String {
            return LOGIN_SCENARIO_KEY
        }

        private val LOGIN_REASON_KEY = TAG + ".login_reason"
        fun getLoginReasonKey(): String {
            return LOGIN_REASON_KEY
        }

        private val ACCOUNT_LIST_KEY = TAG + ".account_list"
        fun getAccountListKey(): String {
            return ACCOUNT_LIST_KEY
        }

        /**
         * An empty or null list is stored as null, so onCreate reads back null items. The scenario
         * is always stored, which satisfies the requireNotNull in onCreate.
         */
        fun newInstance(
            items: List<XwUser?>?,
            s: LoginScenario,
            reason: String?
        ): LoginFragment {
            val f = LoginFragment()
            val args = Bundle()
            args.putParcelableArrayList(
                getAccountListKey(),
                if (items != null && !items.isEmpty()) ArrayList(items) else null
            )
            args.putSerializable(getLoginScenarioKey(), s)
            args.putString(getLoginReasonKey(), reason)

            f.setArguments(args)
            return f
        }
    }
}

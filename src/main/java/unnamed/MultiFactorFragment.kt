/*
 * Shows a screen where the user types a one-time password as the second login step, given a
 * username, an MFA token and an MfaState passed as arguments through newInstance and read back in
 * onCreate. onCreateView finds the views, and onViewCreated wires the toolbar, the buttons and the
 * input listeners. A code is submitted in three ways: by typing it out, by the keyboard Done
 * action or by the confirm button. Each way calls validateOtp and then submitOtp, which schedules
 * an MfaChallenge and shows a progress dialog. Replies arrive in onApiError and onApiResult, which
 * pass them to the AuthListener host or clear and shake the input.
 */
package unnamed

import kotlin.collections.MutableList
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.view.text.XwOtpEditText

class MultiFactorFragment : BaseContentFragment(){
     var otpInput: XwOtpEditText? = null
     var confirmButton: Button? = null
     var resetMfaButton: Button? = null
     var listener: AuthListener? = null
     lateinit var username: String
     lateinit var mfaToken: String
     lateinit var mfaType: MfaState
     /**
      * Submits on its own as soon as the field holds enough characters, with no button press
      * needed.
      */
     private val otpTextWatcher: TextWatcher =
         object : TextWatcher {
            override fun beforeTextChanged (s: CharSequence?, start: Int, count: Int, after: Int) {}
      
             override fun onTextChanged (s: CharSequence?, start: Int, before: Int, count: Int) {
                 val text = otpInput?.text.toString()
                 // The length check comes first so shorter input gets no toast or shake on every
                 // keystroke. Because validateOtp trims, "12345 " passes this check (length 6) but
                 // fails validation (trimmed length 5), so the field shakes.
                 if (text.length >= OTP_LENGTH && validateOtp()) {
                     // The untrimmed text is passed on; submitOtp trims it.
                     submitOtp(mfaToken, text)
                 }
             }
            override fun afterTextChanged (s: Editable?) {}
         }
     private val editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { view, actionId, event -> onEditorAction(view, actionId, event)}
     /**
      * Returns false with a toast when the mfa token is empty, which happens when the argument was
      * missing and onCreate used "". It also returns false when the trimmed input is shorter than
      * OTP_LENGTH, and then the field is shaken by the largerElementSpacing dimension as well. The
      * token is checked first, so a missing token never shakes the field.
      */
     private fun validateOtp () : Boolean {
        val input = otpInput?.text.toString().trim { it <= ' ' }
        if (mfaToken.isEmpty()) {
            Toast.makeText(context, R.string.lblInvalidOtpToken, Toast.LENGTH_SHORT).show()
            return false
        }
        if (input.length < OTP_LENGTH) {
            otpInput?.let { inputField ->
                shake(inputField, requireContext().resources.getDimension(R.dimen.largerElementSpacing))
            }
            Toast.makeText(context, R.string.lblInvalidOtp, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
     private fun onConfirmClick (view: View) {
        if (validateOtp()) {
            submitOtp(mfaToken, otpInput?.text.toString())
        }
    }
    

     fun onNavigateBack (view: View) {
        closeScreen()
    }
     /**
      * Each animation frame becomes the view's horizontal offset.
      */
     fun onShakeUpdate (view: View, animator: ValueAnimator) {
        val translationValue = animator.animatedValue as Float
        view.translationX = translationValue
    }
     /**
      * Sends no request here. The reset is only reported to the listener as an auth error with the
      * code "USER_RESET_MFA".
      */
     fun onResetMfaClick (view: View) {
        hideKeyboard()
        listener?.onAuthError(username, XwApiError.genericError("USER_RESET_MFA"))
    }
     /**
      * Done is consumed (returns true) even when validation fails. Any other action returns false
      * and is left to the default handling.
      */
     fun onEditorAction (v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (validateOtp()) {
                submitOtp(mfaToken, otpInput?.text.toString())
            }
            return true
        }
        return false
    }
     private fun focusOtpInput (target: XwOtpEditText) {
        target.requestFocus()
        showKeyboard(target)
    }
     /**
      * A null or empty token or code throws into the catch block, which shows the login-failed
      * toast. The same toast covers any exception thrown while building or scheduling the
      * challenge.
      */
     fun submitOtp (mfaToken: String?, otpToken: String?) {
        try {
            if (mfaToken.isNullOrEmpty() || otpToken.isNullOrEmpty()) {
                throw Exception()
            }
            BaseApplication.updateBaseUrls(null as XwUser?)
            val cachedToken = otpToken.trim { it <= ' ' }
            val mfaChallenge = MfaChallenge(username, mfaToken, cachedToken, mfaType)
            viewModelValue.scheduleMfaChallenge(mfaChallenge)
            showProgressDialog(requireContext().resources.getString(R.string.actionLogin), false)
        }catch (e: Exception) {
            Toast.makeText(requireContext(), R.string.lblLoginFailed, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
     override fun configureToolbar (toolbar: Toolbar): Boolean {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp)
        toolbar.setNavigationOnClickListener { view ->
            onNavigateBack(view)
        }
        return true
    }
     override fun getToolbarView (): View? {
        return toolbar
    }
     /**
      * Missing arguments become "" and MfaState.UNKNOWN. From API 33 on, the typed getSerializable
      * is used; below that, a value of another type also falls back to UNKNOWN through the safe
      * cast.
      */
     override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        username = arguments?.getString(KEY_USERNAME) ?: ""
        mfaToken = arguments?.getString(KEY_MFA_TOKEN) ?: ""
        mfaType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) (arguments?.getSerializable(KEY_MFA_TYPE, MfaState::class.java)?: MfaState.UNKNOWN) else (arguments?.getSerializable(KEY_MFA_TYPE) as? MfaState ?: MfaState.UNKNOWN)
        // The listener is set only when the host context implements AuthListener. Otherwise every
        // listener?. call in this class does nothing.
        if (requireContext() is AuthListener) {
            listener = requireContext() as AuthListener
        }
    }
     /**
      * Does nothing once the fragment is detached. A null error with both title and message set
      * finishes login with those values, but only if a listener exists. With no listener, this
      * branch is taken and nothing happens. Otherwise, if showErrorMessage returns true, the reset
      * button appears and the input is cleared and shaken. The cleared text fires the watcher, but
      * length 0 does not submit.
      */
     override fun onApiError (username: String, title: String?, message: String?, error: XwApiError?) {
        if (isAdded) {
            if ((error == null && !message.isNullOrEmpty() && !title.isNullOrEmpty()) || listener == null) {
                if (listener != null) {
                    dismissDialogs()
                    listener?.finishWithCredentials(username, title ?: "", message ?: "")
                }
            } else if (showErrorMessage(username, error)) {
                resetMfaButton?.visibility = View.VISIBLE
                listener?.onAuthError(username, error)
                otpInput?.let { otpInput ->
                    otpInput.setText(null as CharSequence?)
                    shake(otpInput, requireContext().resources.getDimension(R.dimen.largerElementSpacing))
                }
            }
        }
    }
     /**
      * Builds keyframes of four steps per repetition: 0, -a, 0, +a, with the amplitude a shrinking
      * by one interval step each time. With the defaults (repetitions 3, interval 1/4) and dX 10,
      * the values are 0,-10,0,10,0,-7.5,0,7.5,0,-5,0,5,0. These 13 keyframes are spread over 1000
      * ms.
      */
     fun shake (v: View, dX: Float, repetitions: Int = 3, intervalFraction: Float? = null, durationMills: Long = 1000L, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
        // A given intervalFraction replaces the 1/(repetitions+1) step. If repetitions times that
        // step goes past 1, the factor turns negative and the swing direction flips.
        val interval: Float = intervalFraction ?: (1.0f / (repetitions + 1))
        val intervalList: MutableList<Float> = ArrayList()
        for (i in 0 until repetitions) {
            intervalList.add(0f)
            // amplitude shrinks with every repetition
            val factor = 1.0f - i * interval
            intervalList.add(-dX * factor)
            intervalList.add(0f)
            intervalList.add(factor * dX)
        }
        intervalList.add(0f)
        val keyframes = intervalList.toFloatArray()
        val animator = ValueAnimator.ofFloat(*keyframes)
        animator.addUpdateListener { updated ->
            onShakeUpdate(v, updated)
        }
        animator.interpolator = interpolator
        animator.duration = durationMills
        animator.start()
    }
     /**
      * Relies on onCreateView having filled the view fields. Any view that was not found stays
      * null and is skipped.
      */
     override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitle = requireContext().getResources().getString(R.string.actionMfa)
        titleView?.setText(subtitle)
        toolbar?.let { toolbar -> configureToolbar(toolbar) }
        confirmButton?.setOnClickListener { view -> onConfirmClick(view) }
        resetMfaButton?.setOnClickListener { view -> onResetMfaClick(view) }
        bindInputListeners()
    }
     override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.auth_fragment_multi_factor, container, false) ?: return null
        toolbar = rootView.findViewById(R.id.toolbar)
        titleView = rootView.findViewById(R.id.lbl_title)
        otpInput = rootView.findViewById(R.id.tfd_otp)
        confirmButton = rootView.findViewById(R.id.btn_confirm_otp)
        resetMfaButton = rootView.findViewById(R.id.btn_reset_mfa)
        return rootView
    }
     /**
      * Every result dismisses the dialogs. Only the codes E_INVALID_TOKEN and E_UNKNOWN_ERROR are
      * passed to onLoginFailed; any other result, or a null one, does nothing more.
      */
     override fun onApiResult (success: Boolean, result: XwApiError?) {
        dismissDialogs()
        val statusCode = result?.code
        if((statusCode == "E_INVALID_TOKEN") || (statusCode == "E_UNKNOWN_ERROR")) {
            listener?.onLoginFailed(username, result)
        }
    }
     /**
      * Binds the input listeners here as well as in onViewCreated.
      */
     override fun attachToolbarMenu () {
        super.attachToolbarMenu()
        bindInputListeners()
    }
     /**
      * Focus and the keyboard are requested 300 ms later through the view's message queue, not at
      * once.
      */
     private fun bindInputListeners () {
        otpInput?.let { input ->
            input.setOnEditorActionListener(editorActionListener)
            input.addTextChangedListener(otpTextWatcher)
            input.postDelayed({ focusOtpInput(input) }, 300L)
        }
    }
    

    /**
     * Keys are prefixed with the class's simple name. newInstance writes them through the getters,
     * and onCreate reads the same constants.
     */
    companion object{
        private const val OTP_LENGTH = 6
        private val TAG = MultiFactorFragment::class.java.simpleName

        private val KEY_USERNAME = TAG + ".username"
        private val KEY_MFA_TOKEN = TAG + ".mfa_token"
        private val KEY_MFA_TYPE = TAG + ".mfa_type"
        fun newInstance (username: String, mfaToken: String, mfaType: MfaState): MultiFactorFragment {
            val fragment = MultiFactorFragment()
            val args = Bundle()
            args.putString(getUsernameKey(), username)
            args.putString(getMfaTokenKey(), mfaToken)
            args.putSerializable(getMfaTypeKey(), mfaType)
            fragment.arguments = args
            return fragment
        }
        fun getMfaTypeKey (): String{
            return KEY_MFA_TYPE
        }
        fun getUsernameKey (): String{
            return KEY_USERNAME
        }
        fun getMfaTokenKey (): String{
            return KEY_MFA_TOKEN
        }
    }
}

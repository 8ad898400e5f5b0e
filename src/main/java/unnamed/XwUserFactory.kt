package unnamed

import android.content.Context

/** The session's view of the stored account: whether one is signed in and its name. */
class XwUserFactory private constructor(private val account: AccountFactory) {

    fun isLoggedIn(): Boolean = account.isLoggedIn()

    /** The active account's name, which its user row carries as nickname. */
    fun userId(): String? = account.getActiveAccountName()

    companion object {
        @JvmStatic
        fun getInstance(context: Context): XwUserFactory = XwUserFactory(AccountFactory.getInstance(context))
    }
}

package unnamed

/**
 * What a login task signs in with. destroy() is called when the task is done, so secrets do not stay
 * in memory longer than the request.
 */
interface AuthCredentials {
    val username: String

    fun destroy()
}

/** User name and password for auth/getToken. */
class CredentialsRequest(override val username: String, password: String) : AuthCredentials {
    var password: String = password
        private set

    override fun destroy() {
        password = ""
    }
}

/** The MFA step: the code the user typed for the pending token (auth/mfa/ValidateCode). */
class MfaChallenge(
    override val username: String,
    val token: String,
    code: String,
    val mfaState: MfaState
) : AuthCredentials {
    var code: String = code
        private set

    override fun destroy() {
        code = ""
    }
}

/** The OIDC authorization code and the PKCE verifier, exchanged at the provider's token endpoint. */
class AuthCodeCredentials(
    val clientId: String,
    val redirectUri: String,
    val code: String,
    val codeVerifier: String
) : AuthCredentials {
    override val username: String
        get() = ""

    override fun destroy() {
    }
}

/** A team room of a signed-in account: the owner's login and master token, and the room's account id. */
class TeamRoomCredentials(override val username: String, val token: String, val roomId: Long) : AuthCredentials {
    override fun destroy() {
    }
}

/** A token the server issued, for whom, and whether it still needs the MFA step. */
class LoginToken(
    val username: String,
    val token: String,
    val mfaState: MfaState,
    val isMinted: Boolean,
    val idToken: String?
)

/** Whether a login needs a second factor; the server sends it as the number "mfa". */
enum class MfaState(val value: Int) {
    DISABLED(0),
    ENABLED(1),
    UNKNOWN(-1);

    companion object {
        /** Unknown numbers give UNKNOWN, which also asks for a code. */
        @JvmStatic
        fun fromValue(value: Int): MfaState = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/** Which login the screen offers: the first account or another one, directly or through a redirect. */
enum class LoginScenario {
    DEFAULT,
    DEFAULT_REDIRECT,
    ADDITIONAL_ACCOUNT,
    ADDITIONAL_ACCOUNT_REDIRECT
}

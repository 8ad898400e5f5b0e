package unnamed

import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.authentication.model.XwMintAccount

/**
 * The outcome of a login task. A pending MFA step carries the user name, the pending token and the MFA
 * state; a finished login carries the stored user, the account name, the access token and the master
 * token (deviceId, the main account's token; the same token without a team room). A failure carries
 * only the account name.
 */
class LoginResult(
    val user: XwUser?,
    val username: String,
    val accessToken: String?,
    val deviceId: String?,
    val mfaState: MfaState,
    val isMinted: Boolean,
    val idToken: String?
) {
    constructor(username: String, accessToken: String?, mfaState: MfaState, isMinted: Boolean, idToken: String?) :
        this(null, username, accessToken, null, mfaState, isMinted, idToken)

    constructor(user: XwUser?, username: String, accessToken: String?, deviceId: String?, isMinted: Boolean, idToken: String?) :
        this(user, username, accessToken, deviceId, MfaState.DISABLED, isMinted, idToken)
}

/** The accounts a provider login may use, with the temporary token and the provider's id token. */
class MintLoginResult(val entries: List<XwMintAccount>, val token: String, val userId: String)

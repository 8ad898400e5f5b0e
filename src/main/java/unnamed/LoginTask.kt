/*
 * Runs one login attempt and reports it to the listener of the owning XwRequestApi. The type of
 * the credentials picks how a token is obtained from the auth endpoints. The account is then
 * saved, the customer's data is loaded and, when team rooms are enabled, a team-room token and
 * user are fetched the same way. The REST helpers turn every problem into an XwApiException with a
 * path-specific code, and performLogin turns those into failure notifications. Every progress step
 * and outcome is posted to the owner's uiHandler, and the credentials are destroyed once
 * performLogin returns.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Build
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.XwRestTools
import de.almelor.project.android.xworks.rest.impl.XwAuthRequestBuilder
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwApiException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the credentials for one run; accountEmail is filled in as a side effect of
 * loginTeamAccount.
 */
class LoginTask(
    api: XwRequestApi,
    val credentials: AuthCredentials,
) : CustomerSyncTask(api) {

    /**
     * Set only after loginTeamAccount picked an account with a non-empty email; stays null on the
     * other paths and on earlier failures.
     */
    var accountEmail: String? = null

    /**
     * Always returns null; the outcome reaches the caller only through listener posts. If ownerRef
     * or the owner's context yields null, it returns before the try, so nothing is logged in and
     * the credentials are not destroyed.
     */
    override fun call(): Void? {
        val api = ownerRef.get() ?: return null
        val context = api.context ?: return null
        // Read up front so every LoginResult, failure ones included, can carry the name that was
        // given.
        val loginName = credentials.username

        return try {
            performLogin(api, context, loginName)
            null
        } finally {
            // Runs after success, after an early MFA return and after caught failures alike, so
            // the credentials are cleared once the attempt ends.
            credentials.destroy()
        }
    }

    private fun performLogin(api: XwRequestApi, context: Context, loginName: String) {
        val resources = context.resources
        try {
            api.uiHandler.post { showInitProgress(api, resources) }

            // Applies server configuration with no user before any request; the flavor only
            // changes the last argument, 1 or 2, which completeLogin repeats later.
            if (BaseApplication.isFlavor("vodafone")) {
                BaseApplication.applyServerConfig(null, null, 1)
            } else {
                BaseApplication.applyServerConfig(null, null, 2)
            }
            api.uiHandler.post { showTokenProgress(api, resources) }

            val auth = credentials

            val loginToken: LoginToken
            // Password login, minted account from a temporary provider token, MFA code check, or a
            // team-room switch that reuses a given token; any other credential type ends as an
            // E_LOGIN_DENIED failure.
            if (auth is CredentialsRequest) {
                loginToken = loginWithCredentials(context, auth)
                // A token whose MFA is not disabled is not used yet: its state goes to the
                // listener through onEntryFailed and the run stops before anything is saved.
                if (loginToken.mfaState != MfaState.DISABLED) {
                    val result = LoginResult(
                        loginToken.username, loginToken.token, loginToken.mfaState,
                        loginToken.isMinted, loginToken.idToken
                    )
                    api.uiHandler.post { notifyCredentialLogin(api, result) }
                    return
                }
            } else if (auth is XwProviderTemporaryTokenCredentials) {
                loginToken = mintAccount(context, auth)
                if (loginToken.mfaState != MfaState.DISABLED) {
                    val result = LoginResult(
                        loginToken.username, loginToken.token, loginToken.mfaState,
                        loginToken.isMinted, loginToken.idToken
                    )
                    api.uiHandler.post { notifyMintAccountLogin(api, result) }
                    return
                }
            } else if (auth is MfaChallenge) {
                // The MFA result is not checked again; it keeps the challenge's own mfaState.
                loginToken = validateMfaCode(context, auth)
            } else if (auth is TeamRoomCredentials) {
                // a switch to a team room goes on from the owner's token
                loginToken = LoginToken(auth.username, auth.token, MfaState.DISABLED, false, null)
            } else {
                throw XwApiException(XwApiError.genericError("E_LOGIN_DENIED"))
            }

            // One timestamp serves both save calls, and the main token fills both token slots of
            // the account entry.
            val currentTimeMillis = System.currentTimeMillis()
            AccountFactory.getInstance(context)
                .save(loginToken.username, loginToken.token, currentTimeMillis, loginToken.token, currentTimeMillis)

            api.uiHandler.post { showUserDataProgress(api, resources) }
            val user = completeLogin(api, loginToken)

            // 0 when the stored user has a createdAt, 1 when createdAt is -1; only in the second
            // case is the main user passed on to the team completeLogin.
            val passUser: Int = if (user.createdAt != -1L) 0 else 1
            if (FeatureFlags.isTeamRoomEnabled()) {
                api.uiHandler.post { showTeamTokenProgress(api, resources) }
                // The user's id (or the team room's) is used as the team accountId and its
                // createdAt as storageChangedAt.
                val teamId = if (auth is TeamRoomCredentials) auth.roomId else user.id
                // Authorized with the main login token; the team entry is saved under the team
                // username but keeps the main token beside the team token.
                val teamToken = loginTeamAccount(context, teamId, user.createdAt, loginToken.token)
                AccountFactory.getInstance(context)
                    .save(teamToken.username, loginToken.token, currentTimeMillis, teamToken.token, currentTimeMillis)

                api.uiHandler.post { showTeamDataProgress(api, resources) }
                val teamUser = completeLogin(api, teamToken, if (passUser == 0) null else user)
                // another account's team room is kept below that account, not as an account of its own
                if (teamUser.id != user.id) {
                    teamUser.parentId = user.id
                    // completeLogin read teamUser back from the database, so the changed parentId
                    // has to be written again to persist.
                    CustomerDao().saveUser(BaseApplication.getWritableDatabase2(), teamUser)
                }
                // Carries the team user and token together with the main token.
                val result = LoginResult(
                    teamUser, teamToken.username, teamToken.token, loginToken.token,
                    teamToken.isMinted, teamToken.idToken
                )
                api.uiHandler.post { notifyLoginSuccess(api, result) }
            } else {
                // Without team rooms the main token fills both token slots, and the name is the
                // one given rather than the token's username.
                val result = LoginResult(
                    user, loginName, loginToken.token, loginToken.token,
                    loginToken.isMinted, loginToken.idToken
                )
                api.uiHandler.post { notifyTeamLoginSuccess(api, result) }
            }
        } catch (e: XwApiException) {
            // Failure results carry only the name; API errors keep their own XwApiError, and any
            // other exception is wrapped by genericError.
            val result = LoginResult(null, loginName, null, null, false, null)
            api.uiHandler.post { notifyLoginFailure(api, result, e) }
        } catch (e: Exception) {
            val result = LoginResult(null, loginName, null, null, false, null)
            api.uiHandler.post { notifyGenericFailure(api, result, e) }
        }
    }

    /**
     * Listener adapters run on the uiHandler and do nothing when the owner has no listener.
     * Progress strings go to onSuccess; final outcomes go to onEntryUpdateFailed with a null error
     * for success; an MFA stop goes to onEntryFailed.
     */
    private companion object {
        fun showInitProgress(api: XwRequestApi, resources: Resources) {
            api.listener?.onSuccess(resources.getString(R.string.lblLoginInit))
        }

        fun showTokenProgress(api: XwRequestApi, resources: Resources) {
            api.listener?.onSuccess(resources.getString(R.string.lblLoginToken))
        }

        fun showUserDataProgress(api: XwRequestApi, resources: Resources) {
            api.listener?.onSuccess(resources.getString(R.string.lblLoginUserData))
        }

        fun showTeamTokenProgress(api: XwRequestApi, resources: Resources) {
            api.listener?.onSuccess(resources.getString(R.string.lblLoginTeamToken))
        }

        fun showTeamDataProgress(api: XwRequestApi, resources: Resources) {
            api.listener?.onSuccess(resources.getString(R.string.lblLoginTeamData))
        }

        fun notifyLoginFailure(api: XwRequestApi, result: LoginResult, exception: XwApiException) {
            api.listener?.onEntryUpdateFailed(result, exception.error)
        }

        fun notifyGenericFailure(api: XwRequestApi, result: LoginResult, exception: Exception) {
            api.listener?.onEntryUpdateFailed(result, XwApiError.genericError(exception))
        }

        fun notifyLoginSuccess(api: XwRequestApi, result: LoginResult) {
            api.listener?.onEntryUpdateFailed(result, null)
        }

        fun notifyCredentialLogin(api: XwRequestApi, result: LoginResult) {
            api.listener?.onEntryFailed(result, null)
        }

        fun notifyMintAccountLogin(api: XwRequestApi, result: LoginResult) {
            api.listener?.onEntryFailed(result, null)
        }

        fun notifyTeamLoginSuccess(api: XwRequestApi, result: LoginResult) {
            api.listener?.onEntryUpdateFailed(result, null)
        }
    }

    /**
     * Synchronously posts user, password and a device block (id, SDK level, 180 valid days) to the
     * token endpoint. A non-object response or a non-API exception becomes E_LOGIN; a missing
     * token field gives an empty token, and a missing mfa field gives MfaState.fromValue(0).
     */
    fun loginWithCredentials(context: Context, request: CredentialsRequest): LoginToken {
        return try {
            val tools = XwRestTools()
            val body = JSONObject().apply {
                put("credentials", JSONObject().apply {
                    put("user", request.username)
                    put("pass", request.password)
                })
                put("device", JSONObject().apply {
                    put("id", tools.getUniqueDeviceId(context))
                    put("info", Build.VERSION.SDK_INT.toString())
                    put("validDays", 180L)
                })
            }
            val response = XwRestRequest.newBuilder(context, XwAuthRequestBuilder::class.java)
                .requestToken(body)
                .setEnableLogging()
                .build()
                .runSync()

            if (response !is JSONObject) {
                throw XwApiException(XwApiError.genericError("E_LOGIN"))
            }
            val token = response.optString("token", "")
            // Password logins are never minted and carry no idToken.
            LoginToken(request.username, token, MfaState.fromValue(response.optInt("mfa", 0)), false, null)
        } catch (e: XwApiException) {
            throw e
        } catch (e: Exception) {
            throw XwApiException(XwApiError.genericError("E_LOGIN", e.message))
        }
    }

    /**
     * Sends the code with the pending token; the result keeps the challenge's username and
     * mfaState and reads only the new token from the response.
     */
    fun validateMfaCode(context: Context, challenge: MfaChallenge): LoginToken {
        return try {
            val body = JSONObject().apply {
                put("code", challenge.code)
                put("token", challenge.token)
            }
            val response = XwRestRequest.newBuilder(context, XwAuthRequestBuilder::class.java)
                .validateMfa(body)
                .setEnableLogging()
                .build()
                .runSync()

            if (response !is JSONObject) {
                throw XwApiException(XwApiError.genericError("E_LOGIN_MFA"))
            }
            val token = response.optString("token", "")
            LoginToken(challenge.username, token, challenge.mfaState, false, null)
        } catch (e: XwApiException) {
            throw e
        } catch (e: Exception) {
            throw XwApiException(XwApiError.genericError("E_LOGIN_MFA", e.message))
        }
    }

    /**
     * Same request shape as the password login, but keyed by the temporary token and account id;
     * the result is marked minted and carries the provider's idToken.
     */
    fun mintAccount(context: Context, temporary: XwProviderTemporaryTokenCredentials): LoginToken {
        return try {
            val tools = XwRestTools()
            val body = JSONObject().apply {
                put("temporaryToken", temporary.temporaryToken)
                put("accountId", temporary.account.id)
                put("device", JSONObject().apply {
                    put("id", tools.getUniqueDeviceId(context))
                    put("info", Build.VERSION.SDK_INT.toString())
                    put("validDays", 180L)
                })
            }
            val response = XwRestRequest.newBuilder(context, XwAuthRequestBuilder::class.java)
                .getMintAccount(body)
                .setEnableLogging()
                .build()
                .runSync()

            if (response !is JSONObject) {
                throw XwApiException(XwApiError.genericError("E_LOGIN_MINT_ACCOUNT"))
            }
            val token = response.optString("token", "")
            LoginToken(
                temporary.username, token, MfaState.fromValue(response.optInt("mfa", 0)),
                true, temporary.idToken
            )
        } catch (e: XwApiException) {
            throw e
        } catch (e: Exception) {
            throw XwApiException(XwApiError.genericError("E_LOGIN_MINT_ACCOUNT", e.message))
        }
    }

    /**
     * Picks the team-room account whose id equals accountId, or else the first listed account, and
     * requests its token. For example, with ids [7, 42], a request for 42 picks 42 with isDefault
     * false, a request for 9 picks 7 with isDefault true, and an empty or missing list throws.
     */
    fun loginTeamAccount(
        context: Context,
        accountId: Long,
        storageChangedAt: Long,
        token: String,
    ): LoginToken {
        return try {
            val teamList = XwRestRequest.newBuilder(context, XwCustomerRequestBuilder::class.java)
                .getAccountTeamRoomList()
                .setRequiresToken(token)
                .setEnableLogging()
                .build()
                .runSync()

            if (teamList !is JSONObject) {
                throw XwApiException(XwApiError.genericError("E_LOGIN_TEAM"))
            }

            // A TeamRoomException from the activity skips the id match, so the first account is
            // used as the default; the exception is rethrown only when no account exists at all.
            var tie: TeamRoomException? = null
            if (context is BaseXwActivity) {
                try {
                    context.onStorageChanged(storageChangedAt)
                } catch (ex: TeamRoomException) {
                    tie = ex
                    ex.printStackTrace()
                }
            }

            val array: JSONArray? = teamList.optJSONArray("accountList")
            var account: JSONObject? = null
            if (tie == null && array != null) {
                for (index in 0 until array.length()) {
                    val entry: JSONObject = array.getJSONObject(index)
                    // The account == null check keeps the first match when ids repeat; entries
                    // without an id read as 0.
                    if (account == null && entry.optLong("id", 0L) == accountId) {
                        account = entry
                    }
                }
            }

            val isDefault: Boolean
            if (account == null && array != null && array.length() > 0) {
                account = array.getJSONObject(0)
                isDefault = true
            } else {
                isDefault = false
            }

            if (account == null) {
                throw tie ?: XwApiException(XwApiError.genericError("E_LOGIN_TEAM"))
            }

            val id = account.optLong("id", 0L)
            val email = account.optString("emailAddress", "") ?: ""
            // Tests the requested accountId, not the chosen id, so a request for 0 fails even when
            // a default account was found.
            if (accountId == 0L || email.isEmpty()) {
                throw XwApiException(XwApiError.genericError("E_LOGIN_TEAM"))
            }

            // Set before the token request, so it stays set even if that request fails.
            accountEmail = email
            requestTeamRoomToken2(context, id, token, email, isDefault)
        } catch (e: XwApiException) {
            throw e
        } catch (e: Exception) {
            throw XwApiException(XwApiError.genericError("E_LOGIN_TEAM", e.message))
        }
    }

    /**
     * Requests a team-room token for the account id and email, authorized by the main token. The
     * result uses the email as username with MFA disabled, and isDefault fills the minted slot, so
     * a default-picked account reads as minted.
     */
    fun requestTeamRoomToken2(
        context: Context,
        accountId: Long,
        token: String,
        email: String,
        isDefault: Boolean,
    ): LoginToken {
        return try {
            val tools = XwRestTools()
            val body = JSONObject().apply {
                put("account", JSONObject().apply {
                    put("id", accountId)
                    put("emailAddress", email)
                })
                put("device", JSONObject().apply {
                    put("id", tools.getUniqueDeviceId(context))
                    put("info", Build.VERSION.SDK_INT.toString())
                    put("validDays", 180L)
                })
            }
            val response = XwRestRequest.newBuilder(context, XwAuthRequestBuilder::class.java)
                .requestTeamRoomToken(body)
                .setRequiresToken(token)
                .setEnableLogging()
                .build()
                .runSync()

            if (response !is JSONObject) {
                throw XwApiException(XwApiError.genericError("E_LOGIN_TEAM"))
            }
            val teamToken = response.optString("token", "")
            LoginToken(email, teamToken, MfaState.DISABLED, isDefault, null)
        } catch (e: XwApiException) {
            throw e
        } catch (e: Exception) {
            throw XwApiException(XwApiError.genericError("E_LOGIN_TEAM", e.message))
        }
    }

    /**
     * persistCustomerDetails stores the customer data fetched with the token and the optional
     * existing user and returns its id. The stored user is read back by that id, and server
     * configuration is applied again for it with the same flavor-based mode used at the start.
     */
    fun completeLogin(api: XwRequestApi, loginToken: LoginToken, user: XwUser? = null): XwUser {
        val builder = XwRestRequest.newBuilder(api.context, XwCustomerRequestBuilder::class.java)
        val customerId = persistCustomerDetails(
            api, builder, loginToken.token, loginToken.idToken, null, user
        )
        val storedUser = CustomerDao().findUser(
            BaseApplication.getReadableDatabase2(), customerId.toLong()
        )
        if (BaseApplication.isFlavor("vodafone")) {
            BaseApplication.applyServerConfig(storedUser, null, 1)
        } else {
            BaseApplication.applyServerConfig(storedUser, null, 2)
        }
        return storedUser
    }
}

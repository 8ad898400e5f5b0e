/*
 * Runs a two-step provider login off the UI thread and reports progress and the outcome to the
 * requester's listener, always by posting to its uiHandler. call posts two status messages around
 * the server config choice. exchangeAuthCode then trades the authorization code for provider
 * tokens, and trades those for a temporary token plus an account list. Every exception is turned
 * into an error posted to the listener rather than thrown, and call always returns null.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Build
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.model.XwMintAccount
import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.impl.XwAuthRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwApiException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable

/**
 * Background task for Mint provider login.
 * Exchanges OAuth authorization code for provider tokens via the token exchange API,
 * then fetches available accounts.
 */
class MintLoginTask(
    m: XwRequestApi,
    private val credentials: AuthCredentials
) : Callable<Void?> {

    /**
     * Held weakly so the task does not keep the requester alive; call reads it once and works with
     * that reference throughout.
     */
    private val viewRef = WeakReference(m)

    override fun call(): Void? {
        // When the requester has been collected or has no context, the task ends silently without
        // notifying anyone.
        val m = viewRef.get() ?: return null
        val context = m.context ?: return null
        val resources = context.resources

        try {
            m.uiHandler.post { showInitStatus(m, resources) }

            // A build flavor check selects which server config, 1 or 2, is applied before any
            // request is made.
            if (BaseApplication.isFlavor("vodafone")) {
                BaseApplication.applyServerConfig(null, null, 1)
            } else {
                BaseApplication.applyServerConfig(null, null, 2)
            }

            m.uiHandler.post { showTokenStatus(m, resources) }

            // Only authorization-code credentials are supported; any other kind fails with
            // E_LOGIN_MINT.
            if (credentials is AuthCodeCredentials) {
                val result = exchangeAuthCode(context, credentials)
                // A successful exchange that yields no usable accounts is reported as
                // E_LOGIN_MINT_ACCOUNT.
                if (result.entries.isEmpty()) {
                    throw XwApiException(XwApiError.genericError("E_LOGIN_MINT_ACCOUNT"))
                }
                m.uiHandler.post { showAccounts(m, result) }
            } else {
                throw XwApiException(XwApiError.genericError("E_LOGIN_MINT"))
            }
        } catch (e: XwApiException) {
            // API errors are forwarded unchanged; any other exception is wrapped as
            // E_LOGIN_MINT_ACCOUNT carrying its message.
            m.uiHandler.post { showApiError(m, e) }
        } catch (e: Exception) {
            m.uiHandler.post { showGenericError(m, e) }
        }

        return null
    }

    private fun exchangeAuthCode(context: Context, credentials: AuthCodeCredentials): MintLoginResult {
        // Step 1: Exchange the authorization code for provider tokens
        val codeParams = HashMap<String, String>()
        codeParams["grant_type"] = "authorization_code"
        codeParams["client_id"] = credentials.clientId
        codeParams["redirect_uri"] = credentials.redirectUri
        codeParams["code"] = credentials.code
        codeParams["code_verifier"] = credentials.codeVerifier

        val encodedParams = StringBuilder()
        var first = true
        // Builds a form-encoded body of key=value pairs joined by &, so a redirect_uri of "a b"
        // becomes redirect_uri=a+b; pair order follows HashMap iteration and is not fixed.
        for ((key, value) in codeParams) {
            if (first) first = false else encodedParams.append("&")
            // The Charset overload of URLEncoder.encode is only available from API 33; older
            // devices use the charset-name form, which gives the same output.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                encodedParams.append(java.net.URLEncoder.encode(key, StandardCharsets.UTF_8))
                encodedParams.append("=")
                encodedParams.append(java.net.URLEncoder.encode(value, StandardCharsets.UTF_8))
            } else {
                encodedParams.append(java.net.URLEncoder.encode(key, "UTF-8"))
                encodedParams.append("=")
                encodedParams.append(java.net.URLEncoder.encode(value, "UTF-8"))
            }
        }

        val authBuilder = XwRestRequest.newBuilder(context, XwAuthRequestBuilder::class.java)
        val codeResponse = try {
            authBuilder.exchangeProviderCode(encodedParams.toString())
                .setEnableLogging()
                .setIsExternalRequest(true)
                .build()
                .runSync()
        } catch (e: Exception) {
            // Any transport or parsing failure of the code exchange becomes E_LOGIN_MINT with the
            // cause attached.
            throw XwApiException(XwApiError.genericError("E_LOGIN_MINT"), e)
        }

        // A response that is not a JSONObject gives null, and a missing key gives an empty string;
        // either way the check below fails with E_LOGIN_MINT.
        val accessToken: String? = (codeResponse as? org.json.JSONObject)?.optString("access_token", "")
        val idToken: String? = (codeResponse as? org.json.JSONObject)?.optString("id_token", "")

        if (accessToken.isNullOrEmpty()) {
            throw XwApiException(XwApiError.genericError("E_LOGIN_MINT"))
        }

        // Step 2: Exchange the provider token for a temporary token and the account list
        val tokenBody = org.json.JSONObject()
        tokenBody.put("token", accessToken)

        try {
            val response = authBuilder.exchangeProviderToken(tokenBody)
                .setEnableLogging()
                .setIsExternalRequest(false)
                .build()
                .runSync()

            if (response is org.json.JSONObject) {
                val exchangeToken: String? = response.optString("temporaryToken", "")
                // Both a non-empty temporaryToken and a non-null accounts array are required;
                // anything else falls through to E_LOGIN_MINT.
                if (!exchangeToken.isNullOrEmpty() && !response.isNull("accounts")) {
                    val jsonAccounts = response.getJSONArray("accounts")
                    val accounts = mutableListOf<XwMintAccount>()
                    for (i in 0 until jsonAccounts.length()) {
                        val json = jsonAccounts.getJSONObject(i)
                        // Entries without an accountId are skipped. An entry that has one but
                        // lacks any other read field makes getLong or getString throw, and that is
                        // wrapped as E_LOGIN_MINT.
                        if (!json.isNull("accountId")) {
                            val account = XwMintAccount().apply {
                                accountId = json.getLong("accountId")
                                email = json.getString("emailAddress")
                                createdAt = json.getLong("productId")
                                label = json.getString("productName")
                            }
                            accounts.add(account)
                        }
                    }
                    // A missing id token becomes an empty string in the result.
                    return MintLoginResult(accounts, exchangeToken, idToken ?: "")
                }
            }
            throw XwApiException(XwApiError.genericError("E_LOGIN_MINT"))
        } catch (e: XwApiException) {
            throw e
        } catch (e: Exception) {
            throw XwApiException(XwApiError.genericError("E_LOGIN_MINT"), e)
        }
    }

    companion object {
        private fun showInitStatus(m: XwRequestApi, resources: Resources) {
            m.listener?.onSuccess(resources.getString(R.string.lblLoginInit))
        }

        private fun showTokenStatus(m: XwRequestApi, resources: Resources) {
            m.listener?.onSuccess(resources.getString(R.string.lblLoginToken))
        }

        private fun showAccounts(m: XwRequestApi, data: MintLoginResult) {
            // The account result goes to the listener's onDetailFailed with a null error, while
            // the error paths pass a null result.
            m.listener?.onDetailFailed(data, null)
        }

        private fun showApiError(m: XwRequestApi, e: XwApiException) {
            m.listener?.onDetailFailed(null, e.error)
        }

        private fun showGenericError(m: XwRequestApi, e: Exception) {
            m.listener?.onDetailFailed(null, XwApiError.genericError("E_LOGIN_MINT_ACCOUNT", e.message))
        }
    }
}

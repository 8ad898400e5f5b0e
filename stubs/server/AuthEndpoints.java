package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the server's auth, customer and settings endpoints (paths below /rest/1/api/): password
 * login with an optional MFA step, the provider (OIDC) login's temporary token and account choice, tokens
 * for the user's own account or a team room, token removal,
 * customer details and primary contact, the account list (own account and team rooms), the user's settings and
 * the state of the app's version. Every answer
 * comes from the store; a request with a missing, unknown or half-finished (MFA pending) X-XWORKS-TOKEN
 * gets E_EMPTY_TOKEN or E_INVALID_TOKEN.
 */
public final class AuthEndpoints {
    private AuthEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        api.register("auth/getToken", request -> {
            JSONObject credentials = request.json().optJSONObject("credentials");
            String login = credentials == null ? "" : credentials.optString("user");
            String password = credentials == null ? "" : credentials.optString("pass");
            JSONObject account = store.findByLogin(login);
            if (account == null || password.isEmpty() || !account.optString("password").equals(password)) {
                throw new ApiServer.ApiException("E_LOGIN_DENIED", "The user name or the password is wrong.");
            }
            boolean mfa = account.has("mfaCode");
            return new JSONObject().put("token", store.issueToken(account, mfa)).put("mfa", mfa ? 1 : 0);
        });

        api.register("auth/mfa/ValidateCode", request -> {
            JSONObject body = request.json();
            ApiStore.Session session = store.session(body.optString("token"));
            if (session == null || !session.mfaPending) {
                throw new ApiServer.ApiException("E_INVALID_TOKEN", "The login has expired.");
            }
            String code = body.optString("code");
            if (code.isEmpty()) {
                throw new ApiServer.ApiException("E_EMPTY_CODE", "The code is missing.");
            }
            if (!code.equals(session.account.optString("mfaCode"))) {
                throw new ApiServer.ApiException("E_INVALID_CODE", "The code is wrong.");
            }
            store.revoke(body.optString("token"));
            return new JSONObject().put("token", store.issueToken(session.account, false));
        });

        // a provider (OIDC) access token gives a temporary token and the accounts its provider user may sign in to
        Map<String, JSONObject> temporaryTokens = new ConcurrentHashMap<>();
        api.register("auth/mintauthentication", request -> {
            JSONObject providerUser = OidcEndpoints.userOf(request.json().optString("token"));
            if (providerUser == null) {
                throw new ApiServer.ApiException("E_LOGIN_MINT", "The provider sign-in is not valid.");
            }
            JSONArray accounts = new JSONArray();
            JSONArray ids = providerUser.optJSONArray("accounts");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject account = store.account(ids.getLong(i));
                if (account != null) {
                    accounts.put(new JSONObject().put("accountId", account.getLong("id")).put("emailAddress", account.optString("login"))
                            .put("productId", account.getJSONObject("product").getLong("id")).put("productName", account.getJSONObject("product").optString("name")));
                }
            }
            String temporaryToken = UUID.randomUUID().toString();
            temporaryTokens.put(temporaryToken, providerUser);
            return new JSONObject().put("temporaryToken", temporaryToken).put("accounts", accounts);
        });

        api.register("auth/mintaccount", request -> {
            JSONObject body = request.json();
            JSONObject providerUser = temporaryTokens.get(body.optString("temporaryToken"));
            JSONObject account = store.account(body.optLong("accountId"));
            if (providerUser == null || account == null || !contains(providerUser.optJSONArray("accounts"), account.getLong("id"))) {
                throw new ApiServer.ApiException("E_LOGIN_MINT_ACCOUNT", "This account is not available.");
            }
            boolean mfa = account.has("mfaCode");
            return new JSONObject().put("token", store.issueToken(account, mfa)).put("mfa", mfa ? 1 : 0);
        });

        api.register("auth/GetExternalToken", request -> {
            JSONObject user = signedIn(store, request);
            JSONObject wanted = request.json().optJSONObject("account");
            JSONObject team = wanted == null ? null : store.account(wanted.optLong("id"));
            if (team == null || (team != user && !contains(user.optJSONArray("teamAccounts"), team.optLong("id")))) {
                throw new ApiServer.ApiException("E_LOGIN_DENIED", "This team room is not available.");
            }
            return new JSONObject().put("token", store.issueToken(team, false));
        });

        api.register("auth/deleteToken", request -> {
            store.revoke(request.token);
            return new JSONObject();
        });

        api.register("customer/GetCustomerDetails", request -> {
            JSONObject account = signedIn(store, request);
            JSONObject details = new JSONObject();
            for (String key : new String[]{"customer", "email", "product", "aliasList", "moduleList", "sharedModules", "cloudStorage", "mailStorage"}) {
                if (account.has(key)) {
                    details.put(key, account.get(key));
                }
            }
            return details;
        });

        api.register("customer/GetPrimaryContact", request -> {
            JSONObject account = signedIn(store, request);
            return new JSONObject().put("contact", account.has("contact") ? account.get("contact") : JSONObject.NULL);
        });

        // the state of the app version sent, as the store lists it (a version not listed is current)
        api.register("version/CheckClientVersion", request -> new JSONObject().put("clientInfo", new JSONObject()
                .put("info", store.clientVersions().optString(request.json().optString("appVersion"), "CURRENT"))
                .put("storeUrl", store.clientVersions().optString("storeUrl"))));

        api.register("customer/GetAccountList", request -> {
            JSONObject user = signedIn(store, request);
            // the user's own account first, then its team rooms
            JSONArray list = new JSONArray();
            JSONArray ids = new JSONArray().put(user.getLong("id"));
            JSONArray teams = user.optJSONArray("teamAccounts");
            for (int i = 0; teams != null && i < teams.length(); i++) {
                ids.put(teams.getLong(i));
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject team = store.account(ids.getLong(i));
                if (team != null) {
                    list.put(new JSONObject().put("id", team.getLong("id")).put("emailAddress", team.optString("login"))
                            .put("name", team.optJSONObject("customer") == null ? "" : (team.getJSONObject("customer").optString("firstname") + " " + team.getJSONObject("customer").optString("lastname")).trim()));
                }
            }
            return new JSONObject().put("accountList", list);
        });

        api.register("settings/getSettings", request -> {
            JSONObject account = signedIn(store, request);
            return new JSONObject().put("settings", new JSONObject().put("propertyList", account.optJSONArray("settings") == null ? new JSONArray() : account.getJSONArray("settings")));
        });

        api.register("settings/updateSettingsPropertyList", request -> {
            JSONObject account = signedIn(store, request);
            JSONArray changes = request.json().optJSONArray("propertyList");
            synchronized (account) {
                JSONArray settings = account.optJSONArray("settings");
                if (settings == null) {
                    settings = new JSONArray();
                    account.put("settings", settings);
                }
                for (int i = 0; changes != null && i < changes.length(); i++) {
                    JSONObject change = changes.getJSONObject(i);
                    JSONObject existing = null;
                    for (int j = 0; j < settings.length(); j++) {
                        if (settings.getJSONObject(j).optString("name").equals(change.optString("name"))) {
                            existing = settings.getJSONObject(j);
                        }
                    }
                    if (existing == null) {
                        settings.put(new JSONObject().put("name", change.optString("name")).put("value", change.opt("value")));
                    } else {
                        existing.put("value", change.opt("value"));
                    }
                }
            }
            return new JSONObject();
        });
    }

    /** The account of the request's token; refuses a missing, unknown or MFA-pending token. */
    public static JSONObject signedIn(ApiStore store, ApiServer.Request request) throws ApiServer.ApiException {
        if (request.token == null || request.token.isEmpty() || "[empty]".equals(request.token)) {
            throw new ApiServer.ApiException("E_EMPTY_TOKEN", "No token was sent.");
        }
        ApiStore.Session session = store.session(request.token);
        if (session == null || session.mfaPending) {
            throw new ApiServer.ApiException("E_INVALID_TOKEN", "The token is not valid.");
        }
        return session.account;
    }

    private static boolean contains(JSONArray ids, long id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == id) {
                return true;
            }
        }
        return false;
    }
}

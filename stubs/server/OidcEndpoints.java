package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OIDC provider the app's browser login uses (OAuth 2.0 authorization code with
 * PKCE, RFC 6749 and RFC 7636): the authorize page on login.example asks for a provider user's login
 * and password (the store's "oidc" users) and sends the browser back to the redirect URI with a
 * code; the token endpoint on www.provider.example exchanges a code once, for the client and
 * redirect URI it was issued to and a verifier whose S256 hash is the challenge, for an access and
 * an ID token; the logout page ends the browser's provider session; the delete-account page takes a
 * carrierhost account's request to be deleted and ends its sessions; the password-reset and register
 * pages are plain pages. auth/mintauthentication
 * (AuthEndpoints) reads the provider user of an access token here.
 */
public final class OidcEndpoints {
    /** A code issued on the authorize page: its user, client, redirect URI and PKCE challenge. */
    private static final class Grant {
        final JSONObject user;
        final String clientId;
        final String redirectUri;
        final String challenge;

        Grant(JSONObject user, String clientId, String redirectUri, String challenge) {
            this.user = user;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
        }
    }

    private static final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> accessTokens = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();

    private OidcEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        api.register("login.example/mint/oidc/authorize", request -> {
            Map<String, String> query = decode(request.query == null ? "" : request.query);
            if (!"code".equals(query.get("response_type")) || !"S256".equals(query.get("code_challenge_method"))
                    || empty(query.get("client_id")) || empty(query.get("redirect_uri")) || empty(query.get("code_challenge"))) {
                return new ApiServer.Answer(400, "text/html", "The sign-in request is not valid.".getBytes(StandardCharsets.UTF_8));
            }
            if (!"POST".equals(request.method)) {
                return page("/mint/oidc/authorize?" + request.query, null);
            }
            Map<String, String> form = request.form();
            JSONObject user = user(store, form.get("login"));
            if (user == null || !user.optString("password").equals(form.get("password"))) {
                return page("/mint/oidc/authorize?" + request.query, "The login or the password is wrong.");
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, new Grant(user, query.get("client_id"), query.get("redirect_uri"), query.get("code_challenge")));
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            return new ApiServer.Answer(302, "text/html", new byte[0])
                    .header("Location", query.get("redirect_uri") + "?code=" + code)
                    .header("Set-Cookie", "provider_session=" + session + "; Path=/; Secure; HttpOnly");
        });

        api.register("www.provider.example/mint/oidc/token", request -> {
            Map<String, String> form = request.form();
            if (!"authorization_code".equals(form.get("grant_type"))) {
                return oauthError("unsupported_grant_type");
            }
            Grant grant = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (grant == null || !grant.clientId.equals(form.get("client_id")) || !grant.redirectUri.equals(form.get("redirect_uri"))
                    || form.get("code_verifier") == null || !grant.challenge.equals(s256(form.get("code_verifier")))) {
                return oauthError("invalid_grant");
            }
            String accessToken = UUID.randomUUID().toString();
            accessTokens.put(accessToken, grant.user);
            return new JSONObject().put("access_token", accessToken).put("token_type", "Bearer").put("expires_in", 3600)
                    .put("id_token", idToken(grant.user, grant.clientId));
        });

        // the delete-account page: a signed-in carrierhost account asks for its deletion, and its sessions end
        api.register("login.example/mint/account/delete", request -> {
            if (!"POST".equals(request.method)) {
                return page("/mint/account/delete", null);
            }
            Map<String, String> form = request.form();
            JSONObject account = store.findByLogin(form.get("login"));
            if (account == null || !account.optString("password").equals(form.get("password"))) {
                return page("/mint/account/delete", "The login or the password is wrong.");
            }
            account.put("deletionRequested", System.currentTimeMillis());
            store.revokeAll(account.getLong("id"));
            return ApiServer.Answer.text("text/html", "<html><body><p>The deletion of " + account.optString("login") + " has been requested.</p></body></html>");
        });

        // the pages the login screen opens in the browser: a forgotten password (also the MFA reset) and a new account
        api.register("login.example/mint/password/reset", request -> ApiServer.Answer.text("text/html", "<html><body><p>Reset your password.</p></body></html>"));
        api.register("login.example/mint/register", request -> ApiServer.Answer.text("text/html", "<html><body><p>Create your account.</p></body></html>"));

        // the browser's logout page: ends the provider session its cookie names
        api.register("login.example/mint/saml/logout", request -> {
            String cookie = request.header("Cookie");
            for (String part : cookie == null ? new String[0] : cookie.split(";\\s*")) {
                if (part.startsWith("provider_session=")) {
                    sessions.remove(part.substring("provider_session=".length()));
                }
            }
            return ApiServer.Answer.text("text/html", "<html><body><p>You are signed out.</p></body></html>");
        });
    }

    /** The provider user an access token was issued to, or null. */
    static JSONObject userOf(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    private static JSONObject user(ApiStore store, String login) {
        JSONArray users = store.oidc().optJSONArray("users");
        for (int i = 0; users != null && login != null && i < users.length(); i++) {
            if (users.optJSONObject(i).optString("login").equalsIgnoreCase(login)) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** A sign-in form that posts to the action, with the error of the last try. */
    private static ApiServer.Answer page(String action, String error) {
        return ApiServer.Answer.text("text/html", "<html><body>" + (error == null ? "" : "<p>" + error + "</p>")
                + "<form method=\"post\" action=\"" + action + "\"><input name=\"login\"><input name=\"password\" type=\"password\">"
                + "<button>Sign in</button></form></body></html>");
    }

    private static ApiServer.Answer oauthError(String code) {
        return new ApiServer.Answer(400, "application/json", ("{\"error\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** An unsigned ID token (JWT) naming the provider user. */
    private static String idToken(JSONObject user, String clientId) throws Exception {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        JSONObject claims = new JSONObject().put("iss", "https://login.example/mint").put("sub", user.optString("login"))
                .put("aud", clientId).put("email", user.optString("login"));
        return base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static String s256(String verifier) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> values = new ConcurrentHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}

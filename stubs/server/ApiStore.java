package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's store: its accounts (read from store.json at start, changed in memory by the
 * requests) and the tokens it has issued. An account holds its login, password, optional MFA code,
 * customer details, modules, settings and the team accounts it may switch to.
 */
public final class ApiStore {

    /** One issued token: whose it is and whether it still waits for the MFA code. */
    public static final class Session {
        public final JSONObject account;
        public final boolean mfaPending;

        Session(JSONObject account, boolean mfaPending) {
            this.account = account;
            this.mfaPending = mfaPending;
        }
    }

    private final Map<Long, JSONObject> accounts = new ConcurrentHashMap<>();
    private JSONObject clientVersions = new JSONObject();
    private JSONObject data = new JSONObject();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();

    public static ApiStore load(File file) throws Exception {
        ApiStore store = new ApiStore();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        store.data = data;
        if (data.has("clientVersions")) {
            store.clientVersions = data.getJSONObject("clientVersions");
        }
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            store.accounts.put(account.getLong("id"), account);
        }
        return store;
    }

    /** The app versions the server knows, each with its state (CURRENT, DEPRECATED, OBSOLETE), and the store's URL. */
    public JSONObject clientVersions() {
        return clientVersions;
    }

    /** The store's data outside the accounts, by its key (e.g. "legal"), or null. */
    public JSONObject data(String key) {
        return data.optJSONObject(key);
    }

    /** The OIDC provider's users, each with its login, password and the ids of the accounts it may sign in to. */
    public JSONObject oidc() {
        return data("oidc");
    }

    public JSONObject account(long id) {
        return accounts.get(id);
    }

    /** The account with this login (case-insensitive), or null. */
    public JSONObject findByLogin(String login) {
        for (JSONObject account : accounts.values()) {
            if (account.optString("login").equalsIgnoreCase(login)) {
                return account;
            }
        }
        return null;
    }

    public String issueToken(JSONObject account, boolean mfaPending) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Session(account, mfaPending));
        return token;
    }

    public Session session(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void revoke(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Drops every token of the account, as a password change or a locked account would. */
    public void revokeAll(long accountId) {
        tokens.values().removeIf(session -> session.account.optLong("id") == accountId);
    }
}

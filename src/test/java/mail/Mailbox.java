package mail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ApiServer;

/** The seed mailboxes in the stand-in's store, as the mail tests start from them. */
final class Mailbox {
    private Mailbox() {
    }

    /** Puts the seed mailboxes of store.json back into the running stand-in's accounts. */
    static void reset() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/store.json").toPath()), StandardCharsets.UTF_8));
        JSONArray accounts = seed.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = ApiServer.start().store.account(accounts.getJSONObject(i).getLong("id"));
            if (accounts.getJSONObject(i).has("mail")) {
                account.put("mail", accounts.getJSONObject(i).getJSONObject("mail"));
                account.put("settings", accounts.getJSONObject(i).getJSONArray("settings"));
            }
        }
    }

    /** The requests the stand-in has received so far. */
    static java.util.List<String> requests() {
        try {
            return ApiServer.start().requests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Anna's (1001) or Ben's (1002) stored mailbox; 0: Anna's account. */
    static JSONObject of(long accountId) {
        try {
            return accountId == 0 ? ApiServer.start().store.account(1001) : ApiServer.start().store.account(accountId).getJSONObject("mail");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a new unread message, dated secondsAgo before now, into a folder of Anna's mailbox. */
    static void add(long folderId, String subject, int secondsAgo) throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.ROOT);
        JSONArray messages = of(1001).getJSONArray("messages");
        messages.put(new JSONObject().put("id", "t-" + subject.hashCode()).put("num", 1000 + messages.length()).put("folderId", folderId)
                .put("type", "1").put("feature", "0").put("date", format.format(new java.util.Date(System.currentTimeMillis() - secondsAgo * 1000L)))
                .put("from", "Ben Kaya <ben@carrierhost.example>").put("to", "anna@carrierhost.example").put("subject", subject)
                .put("status", "0").put("preview", subject).put("messageBodyType", 0).put("body", subject).put("bodyParts", new JSONArray()));
    }

    /** The stored message with this subject in the account's mailbox, or null. */
    static JSONObject message(long accountId, String subject) {
        JSONArray messages = of(accountId).optJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (messages.optJSONObject(i).optString("subject").equals(subject)) {
                return messages.optJSONObject(i);
            }
        }
        return null;
    }
}

/*
 * Registers handlers on an ApiServer that answer mail, folder, signature, cloud-copy and
 * unsubscribe requests from the signed-in account's JSON entry in the ApiStore, whose "mail"
 * object mailOf creates with empty folders and messages on first use. Handlers lock that mail
 * object while they read or change its arrays, and single lookups of a named message, folder,
 * attachment or signature throw an ApiException with an error code when nothing matches. Sending
 * composes a stored message in the sender's folder of type SENT, then deliver puts a copy with a
 * fresh id, status "0" and no bcc into the INBOX folder of each recipient that findByLogin
 * resolves to an account. Messages handed out pass through out, which drops num, attachment
 * content and events and adds a checksum over folder, status and subject; GetMessageList compares
 * that checksum with the client's list to report new, changed and deleted ids.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the server's mail endpoints (message/…, messageFolder/…, the signature calls of
 * settings/…, cloud/CopyEmailAttachment) and a newsletter's unsubscribe address. Each account's
 * mailbox is the "mail" key of its store entry: "folders" [{id, parentId, name, type}],
 * "messages" [message objects as the app reads them, plus "num" (the numeric id a push carries) and,
 * in "bodyParts", each attachment's "content" (base64) and an invitation's "events"],
 * "signatures" [{id, title, text, modified}], "unsubscribed" [newsletter lists] and "cloudCopies"
 * [attachments copied to the cloud]. Every answer is computed from it: a sent message lands in the
 * sender's sent folder and in the inbox of a recipient who is a seed account, a flag, a move and a
 * delete change the stored messages, a draft is stored and found again.
 */
public final class MailEndpoints {
    private static final String INBOX = "1", SENT = "4", DRAFTS = "8", TRASH = "32";
    private static final int READ = 8, ANSWERED = 2, FORWARDED = 4;

    private MailEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        // the page of the folder (newest first) with what the app's stored window lacks or holds changed,
        // and the stored ids the folder no longer holds
        api.register("message/GetMessageList", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            long folderId = body.optLong("folderId");
            JSONObject page = body.optJSONObject("page");
            int size = page == null ? 20 : Math.max(1, page.optInt("size", 20));
            int from = page == null ? 0 : page.optInt("page") * size;
            synchronized (mail) {
                List<JSONObject> inFolder = sorted(mail, folderId);
                JSONObject known = new JSONObject();
                JSONArray keys = body.optJSONArray("messageIdList");
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    known.put(keys.getJSONObject(i).optString("id"), keys.getJSONObject(i).optString("checkSum"));
                }
                JSONArray added = new JSONArray(), changed = new JSONArray(), deleted = new JSONArray();
                for (int i = from; i < Math.min(inFolder.size(), from + size); i++) {
                    JSONObject message = inFolder.get(i);
                    if (!known.has(message.getString("id"))) {
                        added.put(out(message));
                    } else if (!known.getString(message.getString("id")).equals(checkSum(message))) {
                        changed.put(out(message));
                    }
                }
                for (String id : known.keySet()) {
                    JSONObject message = find(mail, id);
                    if (message == null || message.optLong("folderId") != folderId) {
                        deleted.put(new JSONObject().put("id", id));
                    }
                }
                return new JSONObject().put("new", added).put("changed", changed).put("deleted", deleted);
            }
        });

        api.register("message/getMessage", request -> new JSONObject().put("message", out(message(store, request))));

        api.register("message/getMessagePreview", request -> {
            JSONObject message = message(store, request);
            return new JSONObject().put("preview", message.optString("preview"))
                    .put("headers", "From: " + message.optString("from") + "\nTo: " + message.optString("to") + "\nSubject: " + message.optString("subject"));
        });

        api.register("message/getMessageInfo", request -> {
            JSONObject message = message(store, request);
            return new JSONObject().put("messageInfo", new JSONObject().put("from", message.optString("from"))
                    .put("subject", message.optString("subject")).put("preview", message.optString("preview")));
        });

        // the message's uuid for the numeric id a push carries, as raw text
        api.register("message/convertIntId/", request -> {
            JSONObject mail = mail(store, request);
            long num = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
            synchronized (mail) {
                for (JSONObject message : all(mail)) {
                    if (message.optLong("num") == num) {
                        return ApiServer.Answer.text("application/json", message.getString("id"));
                    }
                }
            }
            throw new ApiServer.ApiException("E_NOT_FOUND", "No such message.");
        });

        api.register("message/SetMessageFlag", request -> flag(store, request, true));
        api.register("message/UnsetMessageFlag", request -> flag(store, request, false));

        // a delete removes the messages for good (the app moves them to the trash with MoveMessageList)
        api.register("message/DeleteMessageList", request -> {
            JSONObject mail = mail(store, request);
            synchronized (mail) {
                for (JSONObject message : listed(mail, request.json())) {
                    remove(mail, message);
                }
            }
            return new JSONObject();
        });

        api.register("message/MoveMessageList", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            synchronized (mail) {
                folder(mail, body.optLong("folderId"));
                for (JSONObject message : listed(mail, body)) {
                    message.put("folderId", body.optLong("folderId"));
                }
            }
            return new JSONObject();
        });

        // rules: field subject/to/from with comparator 0 (contains), status with 8 (flag set) or 9 (flag not set);
        // logicalOperator 1 is AND, else OR; folderId 0 searches every folder
        api.register("message/SearchMessageList", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            JSONObject filter = body.optJSONObject("searchFilter");
            JSONArray rules = filter == null ? new JSONArray() : filter.optJSONArray("searchFilterRules");
            boolean and = filter != null && filter.optInt("logicalOperator") == 1;
            JSONObject page = body.optJSONObject("page");
            int size = page == null ? 20 : Math.max(1, page.optInt("size", 20));
            int from = page == null ? 0 : page.optInt("page") * size;
            JSONArray found = new JSONArray();
            synchronized (mail) {
                List<JSONObject> candidates = sorted(mail, body.optLong("folderId"));
                int matched = 0;
                for (JSONObject message : candidates) {
                    boolean result = and;
                    for (int i = 0; rules != null && i < rules.length(); i++) {
                        boolean match = matches(message, rules.getJSONObject(i));
                        result = and ? result && match : result || match;
                    }
                    if (result && matched++ >= from && found.length() < size) {
                        found.put(out(message));
                    }
                }
            }
            return new JSONObject().put("messageList", found);
        });

        api.register("message/CreateNewMessage", request -> send(store, request, null));
        api.register("message/CreateReplyMessage", request -> send(store, request, ANSWERED));
        api.register("message/CreateForwardMessage", request -> send(store, request, FORWARDED));

        // a draft goes to the drafts folder; with formerId it replaces that draft, keeping its attachments
        // but the removed ones
        api.register("message/SaveDraft", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            JSONObject mail = mailOf(account);
            JSONObject body = request.json();
            synchronized (mail) {
                JSONObject draft = compose(account, mail, body, folderOfType(mail, DRAFTS), READ);
                JSONObject former = body.has("formerId") ? find(mail, body.getString("formerId")) : null;
                if (former != null) {
                    keepAttachments(former, draft, body.optJSONArray("removeAttachmentIndexList"));
                    remove(mail, former);
                }
                mail.getJSONArray("messages").put(draft);
                return new JSONObject().put("messageId", draft.getString("id"));
            }
        });

        // the notification's quick reply: a plain answer to the original's sender
        api.register("message/CreateQuickReply", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            JSONObject mail = mailOf(account);
            JSONObject body = request.json();
            synchronized (mail) {
                JSONObject original = find(mail, body.optString("originalId"));
                if (original == null) {
                    throw new ApiServer.ApiException("E_NOT_FOUND", "No such message.");
                }
                String to = original.optString("replyTo").isEmpty() ? original.optString("from") : original.optString("replyTo");
                JSONObject reply = new JSONObject().put("subject", "Re: " + original.optString("subject"))
                        .put("body", body.optString("body")).put("toList", new JSONArray().put(new JSONObject().put("email", address(to))));
                JSONObject sent = compose(account, mail, reply, folderOfType(mail, SENT), READ);
                mail.getJSONArray("messages").put(sent);
                original.put("status", String.valueOf(Integer.parseInt(original.optString("status", "0")) | ANSWERED));
                deliver(store, sent);
                return new JSONObject().put("messageId", sent.getString("id"));
            }
        });

        api.register("message/getAttachment", request -> {
            JSONObject part = part(message(store, request), request.param("attachmentId"));
            return ApiServer.Answer.bytes("application/octet-stream", Base64.getDecoder().decode(part.optString("content")));
        });

        api.register("message/getEventInvitation", request -> {
            JSONObject part = part(message(store, request), request.param("attachmentId"));
            JSONArray events = part.optJSONArray("events");
            return new JSONObject().put("events", events == null ? new JSONArray() : events);
        });

        // the answer is kept on the invited event, and the invitation counts as answered
        api.register("message/replyToEventInvitation", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            synchronized (mail) {
                JSONObject message = find(mail, body.optString("messageId"));
                JSONArray parts = message == null ? null : message.optJSONArray("bodyParts");
                for (int i = 0; parts != null && i < parts.length(); i++) {
                    JSONArray events = parts.getJSONObject(i).optJSONArray("events");
                    for (int j = 0; events != null && j < events.length(); j++) {
                        if (events.getJSONObject(j).optLong("eventId") == body.optLong("eventId")) {
                            events.getJSONObject(j).put("status", body.optString("status")).put("comment", body.optString("comment"));
                            message.put("status", String.valueOf(Integer.parseInt(message.optString("status", "0")) | ANSWERED));
                            return new JSONObject();
                        }
                    }
                }
            }
            throw new ApiServer.ApiException("E_NOT_FOUND", "No such invitation.");
        });

        api.register("message/GetAccountInfo", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            JSONObject mail = mailOf(account);
            int unread = 0, count = 0;
            synchronized (mail) {
                for (JSONObject message : all(mail)) {
                    count++;
                    if ((Integer.parseInt(message.optString("status", "0")) & READ) == 0) {
                        unread++;
                    }
                }
            }
            JSONObject storage = account.optJSONObject("mailStorage");
            return new JSONObject().put("accountInfo", new JSONObject().put("unreadMessageCount", unread).put("messageCount", count)
                    // the customer's storage is in MB, the app keeps the module's in bytes
                    .put("diskSpace", storage == null ? 0 : storage.optLong("diskSpace") * 1024 * 1024)
                    .put("usedDiskSpace", storage == null ? 0 : storage.optLong("usedDisKSpace")));
        });

        api.register("messageFolder/GetFolderList", request -> {
            JSONObject mail = mail(store, request);
            synchronized (mail) {
                return new JSONObject().put("folderList", tree(mail, 0));
            }
        });

        api.register("messageFolder/CreateFolder", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            synchronized (mail) {
                long parentId = body.optLong("parentId");
                if (parentId != 0) {
                    folder(mail, parentId);
                }
                unique(mail, parentId, body.optString("name"));
                long id = nextId(mail.getJSONArray("folders"), "id");
                mail.getJSONArray("folders").put(new JSONObject().put("id", id).put("parentId", parentId)
                        .put("name", body.optString("name")).put("type", "256"));
                return new JSONObject().put("folderId", id);
            }
        });

        api.register("messageFolder/RenameFolder", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            synchronized (mail) {
                JSONObject folder = editable(mail, body.optLong("folderId"));
                unique(mail, folder.optLong("parentId"), body.optString("name"));
                folder.put("name", body.optString("name"));
            }
            return new JSONObject();
        });

        api.register("messageFolder/MoveFolder", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            synchronized (mail) {
                JSONObject folder = editable(mail, body.optLong("folderId"));
                long parentId = body.optLong("parentId");
                for (long id = parentId; id != 0; id = folder(mail, id).optLong("parentId")) {
                    if (id == folder.getLong("id")) {
                        throw new ApiServer.ApiException("E_INVALID_PERMISSION", "A folder cannot move into itself.");
                    }
                }
                unique(mail, parentId, folder.optString("name"));
                folder.put("parentId", parentId);
            }
            return new JSONObject();
        });

        api.register("messageFolder/DeleteFolder", request -> {
            JSONObject mail = mail(store, request);
            synchronized (mail) {
                JSONObject folder = editable(mail, Long.parseLong(request.param("folderId")));
                if (!sorted(mail, folder.getLong("id")).isEmpty() || tree(mail, folder.getLong("id")).length() > 0) {
                    throw new ApiServer.ApiException("E_FOLDER_NOT_EMPTY", "The folder is not empty.");
                }
                JSONArray folders = mail.getJSONArray("folders");
                for (int i = 0; i < folders.length(); i++) {
                    if (folders.getJSONObject(i) == folder) {
                        folders.remove(i);
                    }
                }
            }
            return new JSONObject();
        });

        api.register("settings/getSignatureList", request -> {
            JSONObject mail = mail(store, request);
            synchronized (mail) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < signatures(mail).length(); i++) {
                    JSONObject signature = signatures(mail).getJSONObject(i);
                    list.put(new JSONObject(signature.toString()).put("checksum", Integer.toHexString(signature.toString().hashCode())));
                }
                return new JSONObject().put("signatureList", list);
            }
        });

        api.register("settings/CreateSignature", request -> {
            JSONObject mail = mail(store, request);
            JSONObject signature = request.json().optJSONObject("signature");
            synchronized (mail) {
                long id = nextId(signatures(mail), "id");
                signatures(mail).put(new JSONObject().put("id", id).put("title", signature.optString("title"))
                        .put("text", signature.optString("text")).put("modified", now()));
                return new JSONObject().put("id", id);
            }
        });

        api.register("settings/UpdateSignature", request -> {
            JSONObject mail = mail(store, request);
            JSONObject signature = request.json().optJSONObject("signature");
            synchronized (mail) {
                JSONObject stored = signature(mail, signature.optLong("id"));
                stored.put("title", signature.optString("title")).put("text", signature.optString("text")).put("modified", now());
                return new JSONObject().put("id", stored.getLong("id"));
            }
        });

        api.register("settings/DeleteSignatureList", request -> {
            JSONObject mail = mail(store, request);
            JSONArray ids = request.json().optJSONArray("idList");
            synchronized (mail) {
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject stored = signature(mail, ids.getLong(i));
                    for (int j = 0; j < signatures(mail).length(); j++) {
                        if (signatures(mail).getJSONObject(j) == stored) {
                            signatures(mail).remove(j);
                        }
                    }
                }
            }
            return new JSONObject();
        });

        // the cloud side of "copy to cloud": the copy is recorded with the attachment's name and size
        api.register("cloud/CopyEmailAttachment", request -> {
            JSONObject mail = mail(store, request);
            JSONObject body = request.json();
            synchronized (mail) {
                JSONObject message = find(mail, body.optString("messageId"));
                if (message == null) {
                    throw new ApiServer.ApiException("E_NOT_FOUND", "No such message.");
                }
                JSONObject part = part(message, body.optString("attachmentId"));
                if (!mail.has("cloudCopies")) {
                    mail.put("cloudCopies", new JSONArray());
                }
                mail.getJSONArray("cloudCopies").put(new JSONObject().put("folderId", body.opt("folderId"))
                        .put("name", part.optString("fileName")).put("size", Base64.getDecoder().decode(part.optString("content")).length));
            }
            return new JSONObject();
        });

        // a newsletter's unsubscribe address (no token): the list goes to the subscriber's "unsubscribed"
        api.register("api.carrierhost.example/newsletter/unsubscribe", request -> {
            JSONObject account = store.findByLogin(String.valueOf(request.param("address")));
            if (account == null || !"POST".equals(request.method)) {
                return new ApiServer.Answer(404, "text/html", "<html><body>Unknown subscription</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            JSONObject mail = mailOf(account);
            synchronized (mail) {
                if (!mail.has("unsubscribed")) {
                    mail.put("unsubscribed", new JSONArray());
                }
                mail.getJSONArray("unsubscribed").put(request.param("list"));
            }
            return ApiServer.Answer.text("text/html", "<html><body>You have been unsubscribed.</body></html>");
        });
    }

    private static JSONObject mailOf(JSONObject account) throws Exception {
        synchronized (account) {
            if (!account.has("mail")) {
                account.put("mail", new JSONObject().put("folders", new JSONArray()).put("messages", new JSONArray()));
            }
            return account.getJSONObject("mail");
        }
    }

    private static JSONObject mail(ApiStore store, ApiServer.Request request) throws Exception {
        return mailOf(AuthEndpoints.signedIn(store, request));
    }

    private static List<JSONObject> all(JSONObject mail) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray messages = mail.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            list.add(messages.getJSONObject(i));
        }
        return list;
    }

    /** The messages of a folder (all folders for 0), newest first. */
    private static List<JSONObject> sorted(JSONObject mail, long folderId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : all(mail)) {
            if (folderId == 0 || message.optLong("folderId") == folderId) {
                list.add(message);
            }
        }
        list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return list;
    }

    private static JSONObject find(JSONObject mail, String id) throws Exception {
        for (JSONObject message : all(mail)) {
            if (message.getString("id").equals(id)) {
                return message;
            }
        }
        return null;
    }

    private static JSONObject message(ApiStore store, ApiServer.Request request) throws Exception {
        JSONObject mail = mail(store, request);
        synchronized (mail) {
            JSONObject message = find(mail, String.valueOf(request.param("messageId")));
            if (message == null) {
                throw new ApiServer.ApiException("E_NOT_FOUND", "No such message.");
            }
            return message;
        }
    }

    private static void remove(JSONObject mail, JSONObject message) throws Exception {
        JSONArray messages = mail.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i) == message) {
                messages.remove(i);
                return;
            }
        }
    }

    /** The stored messages a request's messageIdList names. */
    private static List<JSONObject> listed(JSONObject mail, JSONObject body) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = body.optJSONArray("messageIdList");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject message = find(mail, ids.getJSONObject(i).optString("messageId"));
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    private static JSONObject flag(ApiStore store, ApiServer.Request request, boolean set) throws Exception {
        JSONObject mail = mail(store, request);
        JSONObject body = request.json();
        int flag = Integer.parseInt(body.optString("flag", "0"));
        synchronized (mail) {
            for (JSONObject message : listed(mail, body)) {
                int status = Integer.parseInt(message.optString("status", "0"));
                message.put("status", String.valueOf(set ? status | flag : status & ~flag));
            }
        }
        return new JSONObject();
    }

    private static boolean matches(JSONObject message, JSONObject rule) {
        String field = rule.optString("field");
        switch (rule.optInt("comparator")) {
            case 0:
                return message.optString(field).toLowerCase(Locale.ROOT).contains(rule.optString("data").toLowerCase(Locale.ROOT));
            case 8:
                return (Integer.parseInt(message.optString(field, "0")) & rule.optInt("data")) != 0;
            case 9:
                return (Integer.parseInt(message.optString(field, "0")) & rule.optInt("data")) == 0;
            default:
                return false;
        }
    }

    /** The message as the app reads it: the stored object without the stand-in's own keys. */
    private static JSONObject out(JSONObject message) throws Exception {
        JSONObject copy = new JSONObject(message.toString());
        copy.remove("num");
        copy.put("checkSum", checkSum(message));
        JSONArray parts = copy.optJSONArray("bodyParts");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            parts.getJSONObject(i).remove("content");
            parts.getJSONObject(i).remove("events");
        }
        return copy;
    }

    /** Changes with everything the list shows: folder, flags and subject. */
    private static String checkSum(JSONObject message) {
        return Integer.toHexString((message.optString("folderId") + "|" + message.optString("status") + "|" + message.optString("subject")).hashCode());
    }

    private static JSONObject part(JSONObject message, String index) throws Exception {
        JSONArray parts = message.optJSONArray("bodyParts");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            if (String.valueOf(parts.getJSONObject(i).optInt("index")).equals(index)) {
                return parts.getJSONObject(i);
            }
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "No such attachment.");
    }

    /**
     * Sends the message: it goes to the sent folder and to the inbox of each recipient who is a seed
     * account; a reply or forward marks its original, a forward takes the original's attachments but the
     * removed ones along, and sending a draft (originalId of a draft) removes the draft, whose attachments
     * go with the message.
     */
    private static JSONObject send(ApiStore store, ApiServer.Request request, Integer originalFlag) throws Exception {
        JSONObject account = AuthEndpoints.signedIn(store, request);
        JSONObject mail = mailOf(account);
        JSONObject body = request.json();
        JSONArray to = body.optJSONArray("toList");
        if ((to == null || to.length() == 0) && body.optJSONArray("ccList") == null && body.optJSONArray("bccList") == null) {
            throw new ApiServer.ApiException("E_INVALID_PERMISSION", "The message has no recipient.");
        }
        JSONObject sent;
        synchronized (mail) {
            sent = compose(account, mail, body, folderOfType(mail, SENT), READ);
            JSONObject original = body.has("originalId") ? find(mail, body.getString("originalId")) : null;
            if (original != null && original.optLong("folderId") == folderOfType(mail, DRAFTS)) {
                keepAttachments(original, sent, body.optJSONArray("removeAttachmentIndexList"));
                remove(mail, original);
            } else if (original != null && originalFlag != null) {
                original.put("status", String.valueOf(Integer.parseInt(original.optString("status", "0")) | originalFlag));
                if (originalFlag == FORWARDED) {
                    keepAttachments(original, sent, body.optJSONArray("removeAttachmentIndexList"));
                }
            }
            mail.getJSONArray("messages").put(sent);
        }
        deliver(store, sent);
        return new JSONObject().put("messageId", sent.getString("id"));
    }

    /** A copy of the sent message, unread, in the inbox of each recipient who is a seed account. */
    private static void deliver(ApiStore store, JSONObject sent) throws Exception {
        String recipients = sent.optString("to") + "," + sent.optString("cc") + "," + sent.optString("bcc");
        for (String entry : recipients.split(",")) {
            JSONObject account = entry.trim().isEmpty() ? null : store.findByLogin(address(entry));
            if (account == null) {
                continue;
            }
            JSONObject mail = mailOf(account);
            synchronized (mail) {
                JSONObject copy = new JSONObject(sent.toString()).put("id", UUID.randomUUID().toString())
                        .put("num", nextId(mail.getJSONArray("messages"), "num"))
                        .put("folderId", folderOfType(mail, INBOX)).put("status", "0").put("bcc", "");
                mail.getJSONArray("messages").put(copy);
            }
        }
    }

    /** A new stored message from a send body (note S): sender, recipients, subject, body, attachments. */
    private static JSONObject compose(JSONObject account, JSONObject mail, JSONObject body, long folderId, int status) throws Exception {
        JSONObject from = body.optJSONObject("from");
        String sender = from == null ? account.optString("login") : from.optString("email");
        String name = from == null ? null : from.optString("displayName", null);
        String text = body.optString("body");
        JSONArray parts = new JSONArray();
        JSONArray attachments = body.optJSONArray("attachmentList");
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            JSONObject attachment = attachments.getJSONObject(i);
            parts.put(new JSONObject().put("fileName", attachment.optString("filename")).put("index", i + 1)
                    .put("size", Base64.getDecoder().decode(attachment.optString("body")).length).put("type", 0)
                    .put("content", attachment.optString("body")));
        }
        JSONArray cloudFiles = body.optJSONArray("cloudFileIdAttachmentList");
        for (int i = 0; cloudFiles != null && i < cloudFiles.length(); i++) {
            parts.put(new JSONObject().put("fileName", "cloud-" + cloudFiles.getString(i)).put("index", parts.length() + 1)
                    .put("size", 0).put("type", 0).put("cloudFileId", cloudFiles.getString(i)).put("content", ""));
        }
        String date = now();
        return new JSONObject().put("id", UUID.randomUUID().toString()).put("num", nextId(mail.getJSONArray("messages"), "num"))
                .put("folderId", folderId).put("type", "1").put("feature", parts.length() > 0 ? "1" : "0").put("date", date)
                .put("from", name == null || name.isEmpty() ? sender : name + " <" + sender + ">")
                .put("to", addresses(body.optJSONArray("toList"))).put("cc", addresses(body.optJSONArray("ccList")))
                .put("bcc", addresses(body.optJSONArray("bccList"))).put("replyTo", "")
                .put("subject", body.optString("subject")).put("priority", body.optString("priority", "3"))
                .put("size", text.length()).put("status", String.valueOf(status)).put("created", date).put("modified", date)
                .put("preview", text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim())
                .put("messageBodyType", body.optBoolean("isHtmlMessage") ? 1 : 0).put("body", text).put("bodyParts", parts);
    }

    /** The former message's attachments but the removed indexes go with the new one. */
    private static void keepAttachments(JSONObject former, JSONObject message, JSONArray removed) throws Exception {
        JSONArray kept = new JSONArray();
        JSONArray parts = former.optJSONArray("bodyParts");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            boolean drop = false;
            for (int j = 0; removed != null && j < removed.length(); j++) {
                drop |= removed.optInt(j) == parts.getJSONObject(i).optInt("index");
            }
            if (!drop) {
                kept.put(new JSONObject(parts.getJSONObject(i).toString()).put("index", kept.length() + 1));
            }
        }
        JSONArray added = message.getJSONArray("bodyParts");
        for (int i = 0; i < added.length(); i++) {
            kept.put(added.getJSONObject(i).put("index", kept.length() + 1));
        }
        message.put("bodyParts", kept).put("feature", kept.length() > 0 ? "1" : "0");
    }

    private static String addresses(JSONArray list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            String name = entry.optString("displayName", "");
            text.append(text.length() > 0 ? ", " : "").append(name.isEmpty() ? entry.optString("email") : name + " <" + entry.optString("email") + ">");
        }
        return text.toString();
    }

    /** The bare address of "Name <address>" or "address". */
    private static String address(String entry) {
        int open = entry.indexOf('<');
        return (open >= 0 ? entry.substring(open + 1, entry.indexOf('>', open)) : entry).trim();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static long nextId(JSONArray list, String key) throws Exception {
        long max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.getJSONObject(i).optLong(key));
        }
        return max + 1;
    }

    private static JSONObject folder(JSONObject mail, long id) throws Exception {
        JSONArray folders = mail.getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++) {
            if (folders.getJSONObject(i).getLong("id") == id) {
                return folders.getJSONObject(i);
            }
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "No such folder.");
    }

    /** A folder the user may rename, move and delete: one of their own, not inbox, sent, drafts and the like. */
    private static JSONObject editable(JSONObject mail, long id) throws Exception {
        JSONObject folder = folder(mail, id);
        if (!"256".equals(folder.optString("type"))) {
            throw new ApiServer.ApiException("E_FOLDER_IS_PROTECTED", "This folder cannot be changed.");
        }
        return folder;
    }

    private static void unique(JSONObject mail, long parentId, String name) throws Exception {
        if (name.trim().isEmpty()) {
            throw new ApiServer.ApiException("E_INVALID_PERMISSION", "The folder needs a name.");
        }
        JSONArray folders = mail.getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++) {
            JSONObject folder = folders.getJSONObject(i);
            if (folder.optLong("parentId") == parentId && folder.optString("name").equalsIgnoreCase(name.trim())) {
                throw new ApiServer.ApiException("E_FOLDER_EXISTS", "A folder of this name exists.");
            }
        }
    }

    private static long folderOfType(JSONObject mail, String type) throws Exception {
        JSONArray folders = mail.getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++) {
            if (folders.getJSONObject(i).optString("type").equals(type)) {
                return folders.getJSONObject(i).getLong("id");
            }
        }
        return 0;
    }

    /** The folders below parentId with their counts and, in "folderList", their own subfolders. */
    private static JSONArray tree(JSONObject mail, long parentId) throws Exception {
        JSONArray level = new JSONArray();
        JSONArray folders = mail.getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++) {
            JSONObject folder = folders.getJSONObject(i);
            if (folder.optLong("parentId") != parentId) {
                continue;
            }
            int unread = 0;
            List<JSONObject> messages = sorted(mail, folder.getLong("id"));
            for (JSONObject message : messages) {
                unread += (Integer.parseInt(message.optString("status", "0")) & READ) == 0 ? 1 : 0;
            }
            level.put(new JSONObject(folder.toString()).put("flags", "0").put("unreadCount", unread)
                    .put("messageCount", messages.size()).put("newCount", unread).put("sortIndex", i)
                    .put("folderList", tree(mail, folder.getLong("id"))));
        }
        return level;
    }

    private static JSONArray signatures(JSONObject mail) throws Exception {
        if (!mail.has("signatures")) {
            mail.put("signatures", new JSONArray());
        }
        return mail.getJSONArray("signatures");
    }

    private static JSONObject signature(JSONObject mail, long id) throws Exception {
        for (int i = 0; i < signatures(mail).length(); i++) {
            if (signatures(mail).getJSONObject(i).optLong("id") == id) {
                return signatures(mail).getJSONObject(i);
            }
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "No such signature.");
    }
}

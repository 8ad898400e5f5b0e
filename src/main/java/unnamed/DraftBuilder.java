package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Works out the recipients of a new message from an existing one: replies go to the reply-to
 * address (else the sender), reply-all adds the other recipients and the Cc without the user's
 * own addresses, a draft keeps its To, Cc and Bcc. A message the app builds itself (feedback,
 * share link, unsubscribe mail) carries its addressee in "from".
 * A stored message keeps the sender in from, the reply-to address in to and the To list in
 * recipients.
 */
public class DraftBuilder {

    /**
     * The addresses of a header value, one recipient each, with the given role.
     */
    public List<XwMessageRecipient> parse(String addresses, RecipientType role) {
        List<XwMessageRecipient> list = new ArrayList<>();
        if (addresses == null || addresses.isEmpty()) {
            return list;
        }
        for (XwConversationList.Item item : new XwConversationList(addresses).extractItems()) {
            XwMessageRecipient recipient = new XwMessageRecipient();
            recipient.setAddress(item.email);
            if (item.hasName()) {
                recipient.setDisplayName(item.getName());
            }
            recipient.setRole(role);
            list.add(recipient);
        }
        return list;
    }

    private static Set<String> ownAddresses(List<XwUserAlias> aliases, XwUser user) {
        Set<String> own = new LinkedHashSet<>();
        if (user != null && user.getEmail() != null) {
            own.add(user.getEmail().toLowerCase(Locale.ROOT));
        }
        if (aliases != null) {
            for (XwUserAlias alias : aliases) {
                if (alias.getValue() != null) {
                    own.add(alias.getValue().toLowerCase(Locale.ROOT));
                }
            }
        }
        return own;
    }

    private XwMessageRecipient replyTarget(XwMessage message) {
        List<XwMessageRecipient> replyTo = parse(message.getTo(), RecipientType.DEFAULT);
        if (replyTo.isEmpty()) {
            replyTo = parse(message.getFrom(), RecipientType.DEFAULT);
        }
        return replyTo.isEmpty() ? null : replyTo.get(0);
    }

    /**
     * Recipients of a reply (all) to the message; the alias is the user's own address the
     * message was sent to, which the answer is sent from.
     */
    public MessageResult forReply(XwMessage message, List<XwUserAlias> aliases, XwUser user) {
        Set<String> own = ownAddresses(aliases, user);
        XwMessageRecipient replyTo = replyTarget(message);
        List<XwMessageRecipient> recipients = new ArrayList<>();
        XwMessageRecipient alias = null;
        if (replyTo != null) {
            recipients.add(replyTo);
        }
        List<XwMessageRecipient> others = parse(message.getRecipients(), RecipientType.DEFAULT);
        others.addAll(parse(message.getCc(), RecipientType.CC));
        for (XwMessageRecipient recipient : others) {
            String address = recipient.getAddress().toLowerCase(Locale.ROOT);
            if (own.contains(address)) {
                if (alias == null) {
                    alias = recipient;
                }
            } else if (!recipients.contains(recipient)) {
                recipients.add(recipient);
            }
        }
        return new MessageResult(recipients, replyTo, alias);
    }

    /**
     * A draft keeps its To, Cc and Bcc; it is sent from the address it was written from.
     */
    public MessageResult forDraft(XwMessage message) {
        List<XwMessageRecipient> recipients = parse(message.getRecipients(), RecipientType.DEFAULT);
        recipients.addAll(parse(message.getCc(), RecipientType.CC));
        recipients.addAll(parse(message.getBcc(), RecipientType.BCC));
        List<XwMessageRecipient> from = parse(message.getFrom(), RecipientType.DEFAULT);
        return new MessageResult(recipients, recipients.isEmpty() ? null : recipients.get(0), from.isEmpty() ? null : from.get(0));
    }

    /**
     * The addressees of a message the app built itself (in from or to, plus its To list); alias and
     * replyAll are not used for these.
     */
    public MessageResult build(XwMessage message, Object alias, boolean replyAll) {
        List<XwMessageRecipient> recipients = parse(message.getFrom(), RecipientType.DEFAULT);
        // the web module's page mail (ModuleWebFragment.composeMail) carries its addressee in to
        recipients.addAll(parse(message.getTo(), RecipientType.DEFAULT));
        for (XwMessageRecipient recipient : parse(message.getRecipients(), RecipientType.DEFAULT)) {
            if (!recipients.contains(recipient)) {
                recipients.add(recipient);
            }
        }
        return new MessageResult(recipients, recipients.isEmpty() ? null : recipients.get(0), null);
    }

    public MessageResult buildDraft(XwMessage message, Object alias, boolean replyAll) {
        return build(message, alias, replyAll);
    }

    public MessageResult buildResult(XwMessage message, Object alias, boolean replyAll) {
        return build(message, alias, replyAll);
    }

    public MessageResult buildMailto(XwMessage message, Object alias, boolean replyAll) {
        return build(message, alias, replyAll);
    }

    /**
     * Recipients for the legacy composer: of a reply (all) to a received message, or, for a
     * message in the sent folder, its own recipients again.
     */
    public List<XwMessageRecipient> getReplyRecipients(XwMessage message, boolean replyAll, boolean inSentFolder) {
        if (inSentFolder) {
            return getRecipients(message);
        }
        if (message.getId() == -888L) {
            return build(message, null, replyAll).getRecipients();
        }
        MessageResult result = forReply(message, null, BaseApplication.getCurrentUser());
        if (replyAll) {
            return result.getRecipients();
        }
        List<XwMessageRecipient> single = new ArrayList<>();
        if (result.getReplyTo() != null) {
            single.add(result.getReplyTo());
        }
        return single;
    }

    public List<XwMessageRecipient> collectAttachments(XwMessage message, boolean replyAll, boolean inSentFolder) {
        return getReplyRecipients(message, replyAll, inSentFolder);
    }

    public List buildRecipientList(XwMessage message, boolean replyAll, boolean inSentFolder) {
        return getReplyRecipients(message, replyAll, inSentFolder);
    }

    /**
     * To, Cc and Bcc of a stored message or draft.
     */
    public List<XwMessageRecipient> getRecipients(XwMessage message) {
        return forDraft(message).getRecipients();
    }

    private static XwRecipient toRecipient(XwMessageRecipient recipient) {
        XwRecipient result = new XwRecipient();
        result.setAddress(recipient.getAddress());
        result.setName(recipient.getName());
        result.setCc(recipient.getRole() == RecipientType.CC);
        result.setBcc(recipient.getRole() == RecipientType.BCC);
        return result;
    }

    public List<XwRecipient> getFromRecipients(XwMessage message) {
        List<XwRecipient> list = new ArrayList<>();
        for (XwMessageRecipient recipient : parse(message.getFrom(), RecipientType.DEFAULT)) {
            list.add(toRecipient(recipient));
        }
        return list;
    }

    public List<XwRecipient> getAllRecipients(XwMessage message) {
        List<XwRecipient> list = new ArrayList<>();
        for (XwMessageRecipient recipient : getRecipients(message)) {
            list.add(toRecipient(recipient));
        }
        return list;
    }
}

package unnamed;

import de.almelor.project.android.xworks.components.message.model.XwRecipient;

import java.util.ArrayList;
import java.util.List;

/**
 * The message being written, as the compose form shows it: subject, HTML and plain text body, and
 * the recipients of each kind (1 to, 2 bcc, 3 cc).
 */
public final class ComposeDraft {
    public static final int TO = 1;
    public static final int BCC = 2;
    public static final int CC = 3;

    private String subject;
    private String html;
    private String messageText;
    private final List<XwRecipient> to = new ArrayList<>();
    private final List<XwRecipient> cc = new ArrayList<>();
    private final List<XwRecipient> bcc = new ArrayList<>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /** The recipients of one kind (TO, CC or BCC); any other kind has none. */
    public List<XwRecipient> getRecipients(int kind) {
        switch (kind) {
            case TO:
                return to;
            case CC:
                return cc;
            case BCC:
                return bcc;
            default:
                return new ArrayList<>();
        }
    }
}

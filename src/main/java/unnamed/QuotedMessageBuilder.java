/*
 * Prepares the pieces needed to quote a message in HTML: a header block with date, sender,
 * recipients and subject, and the message's HTML body split into the part before the body content,
 * the content itself and the part after it. The constructor calls parse, which builds the header
 * first. It then runs one regex match over the body that extractPrefix, extractBody and
 * extractSuffix all read, so the three pieces join back into the original body when a body tag is
 * found.
 */
package unnamed;

import kotlin.jvm.internal.StringCompanionObject;

import android.content.Context;
import android.text.TextUtils;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hält vorbereitete Teile einer Nachricht vor.
 */
public final class QuotedMessageBuilder {
    /**
     * Filled by parse. header stays null for a null message, and when no body tag is found, prefix
     * and suffix hold a minimal html/body wrapper around an empty body.
     */
    public HeaderPart header;
    public BodyPart body;
    public SuffixPart suffix;
    public PrefixPart prefix;
    public final Context context;

    /** One prepared piece of HTML of the quoted message. */
    public abstract static class Part {
        public final String html;

        public Part(String html) {
            this.html = html;
        }

        public String getHtml() {
            return html;
        }

        /**
         * Returning html lets a part be concatenated straight into a string, e.g. prefix + body +
         * suffix rebuilds the quoted HTML.
         */
        @Override
        public String toString() {
            return html;
        }
    }

    /** The reference lines (date, from, to, cc, subject) above the quoted text. */
    public static final class HeaderPart extends Part {
        public HeaderPart(String html) {
            super(html);
        }
    }

    /** The HTML up to and including the body start tag. */
    public static final class PrefixPart extends Part {
        public PrefixPart(String html) {
            super(html);
        }
    }

    /** The content of the body. */
    public static final class BodyPart extends Part {
        public BodyPart(String html) {
            super(html);
        }
    }

    /** The HTML from the closing body tag on. */
    public static final class SuffixPart extends Part {
        public SuffixPart(String html) {
            super(html);
        }
    }

    public QuotedMessageBuilder(Context context, int num, XwMessage message) {
        // getClass() throws NullPointerException for a null context before it is stored.
        context.getClass();
        this.context = context;

        try {
            parse(message);
        } catch (Exception e) {
        }
    }

    public void parse(XwMessage message) {
        this.header = buildHeader(message);

        // Group 1 is the text between the first opening body tag and the next closing one, e.g.
        // "<html><body class=x>Hi</body></html>" gives prefix "<html><body class=x>", body "Hi"
        // and suffix "</body></html>". Because . does not match line breaks, a body tag whose
        // attributes span lines is not found.
        final Pattern findBodyPattern = Pattern.compile(".*?<body.*?>([\\s\\S]*?)</body>.*?");
        // A null message or a null body is matched as the empty string, which finds no tag and
        // leads to the fallback parts.
        final Matcher matcher = findBodyPattern.matcher((message == null || message.getBody() == null) ? "" : message.getBody());
        final boolean hasBodyTag = matcher.find() && matcher.groupCount() > 0;

        this.prefix = extractPrefix((message == null || message.getBody() == null) ? "" : message.getBody(), matcher, hasBodyTag);
        this.body = extractBody((message == null || message.getBody() == null) ? "" : message.getBody(), matcher, hasBodyTag);
        this.suffix = extractSuffix((message == null || message.getBody() == null) ? "" : message.getBody(), matcher, hasBodyTag);
    }

    /**
     * When hasBodyTag is true, the matcher must come from a successful find, since start(1) and
     * end(1) throw IllegalStateException otherwise. extractBody and extractSuffix share this rule.
     */
    public PrefixPart extractPrefix(String body, Matcher matcher, boolean hasBodyTag) {
        if (hasBodyTag) {
            // Alles vor <body>
            return new PrefixPart(body.substring(0, matcher.start(1)));
        } else {
            // <body> nicht gefunden, Header einstellen
            return new PrefixPart("<html><head></head><body>");
        }
    }

    public BodyPart extractBody(String body, Matcher matcher, boolean hasBodyTag) {
        if (hasBodyTag) {

            // body (innerhalb <body></body>)
            return new BodyPart(body.substring(matcher.start(1), matcher.end(1)));
        } else {

            // <body> nicht gefunden, Body ist nichts
            return new BodyPart("");
        }
    }

    public SuffixPart extractSuffix(String body, Matcher matcher, boolean hasBodyTag) {
        if (hasBodyTag) {

            // Alles ab </body>
            return new SuffixPart(body.substring(matcher.end(1)));
        } else {

            // <body> nicht gefunden, Footer einstellen
            return new SuffixPart("</body></html>");
        }
    }

    public HeaderPart buildHeader(XwMessage message) {

        if (message != null) {

            String actualDate = DateUtils.formatRelativeDate(message.getDate(), false, true);

            final String actualSubject = htmlText(message.getSubject());

            final DraftBuilder builder = new DraftBuilder();
            final List<XwRecipient> actualFrom = builder.getFromRecipients(message);
            final List<XwRecipient> all = builder.getAllRecipients(message);

            final StringBuilder from = new StringBuilder();
            for (XwRecipient fromItem : actualFrom) {
                from.append(from.length() == 0 ? htmlText(fromItem.getDisplayAddress()) : "; " + htmlText(fromItem.getDisplayAddress()));
            }

            final StringBuilder to = new StringBuilder();
            final StringBuilder cc = new StringBuilder();

            // Cc recipients go to the Cc line, Bcc recipients are left out, and every other
            // recipient goes to To. For example, A as To, B as Cc and C as Bcc give To "A" and Cc
            // "B". Entries are joined with "; ".
            for (XwRecipient item : all) {
                if (item.isBcc() || item.isCc()) {
                    if (item.isCc()) {
                        cc.append(cc.length() == 0 ? htmlText(item.getDisplayAddress()) : "; " + htmlText(item.getDisplayAddress()));
                    }
                } else {
                    to.append(to.length() == 0 ? htmlText(item.getDisplayAddress()) : "; " + htmlText(item.getDisplayAddress()));
                }
            }

            StringCompanionObject stringFormat = StringCompanionObject.INSTANCE;
            Object[] refArgs = new Object[1];
            String refFormat = this.context.getResources().getString(R.string.lblRefMessageF);
            refFormat.getClass();
            Object[] dateArgs = new Object[]{actualDate};
            // The localized reference format gets the formatted date as its only argument, and the
            // result opens the div.
            refArgs[0] = String.format(refFormat, Arrays.copyOf(dateArgs, dateArgs.length));

            StringBuilder headerBuilder = new StringBuilder(String.format("<div style=\"color:#0000FF\">%s", Arrays.copyOf(refArgs, refArgs.length)));
            headerBuilder.append(String.format("<br /><b>%s</b> %s", Arrays.copyOf(new Object[]{this.context.getResources().getString(R.string.lblFrom), from}, 2)));
            headerBuilder.append(String.format("<br /><b>%s</b> %s", Arrays.copyOf(new Object[]{this.context.getResources().getString(R.string.lblTo), to}, 2)));
            // The Cc line is added only when at least one Cc recipient exists; the subject line
            // then closes the div.
            if (cc.length() > 0) {
                headerBuilder.append(String.format("<br /><b>%s</b> %s", Arrays.copyOf(new Object[]{this.context.getResources().getString(R.string.lblCc), cc}, 2)));
            }

            headerBuilder.append(String.format("<br /><b>%s</b> %s<br /><br /></div>", Arrays.copyOf(new Object[]{this.context.getResources().getString(R.string.lblSubject), actualSubject}, 2)));
            return new HeaderPart(headerBuilder.toString());
        } else {
            return null;
        }
    }

    /**
     * Escapes HTML special characters with TextUtils.htmlEncode so addresses and the subject show
     * as text rather than markup; null stays null.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}

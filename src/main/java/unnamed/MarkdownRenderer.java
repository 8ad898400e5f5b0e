/*
 * Converts Markdown line by line into an HTML string, which render passes through Html.fromHtml
 * into a TextView with clickable links. getInstance always returns the one shared renderer.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a note's Markdown text in a TextView: headings (#), bold (**text**), italic (*text*),
 * inline code (`code`), list items (- or *) and links ([title](url)); everything else is shown
 * as written, line by line.
 */
public final class MarkdownRenderer {
    private static MarkdownRenderer instance;

    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*)$");
    private static final Pattern BULLET = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    private static final Pattern ITALIC = Pattern.compile("\\*(.+?)\\*");
    private static final Pattern CODE = Pattern.compile("`(.+?)`");
    private static final Pattern LINK = Pattern.compile("\\[(.+?)]\\((\\S+?)\\)");

    private MarkdownRenderer() {
    }

    public static synchronized MarkdownRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new MarkdownRenderer();
        }
        return instance;
    }

    public void render(TextView view, String markdown) {
        view.setText(Html.fromHtml(toHtml(markdown == null ? "" : markdown), Html.FROM_HTML_MODE_COMPACT));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public String toHtml(String markdown) {
        StringBuilder html = new StringBuilder();
        // The limit of -1 keeps trailing empty lines: "a\n" splits into "a" and "", which gives
        // "a<br><br>".
        for (String line : markdown.split("\n", -1)) {
            Matcher heading = HEADING.matcher(line);
            Matcher bullet = BULLET.matcher(line);
            // Headings are tested first, and a bullet needs whitespace after its marker, so
            // "**bold** text" is a plain line while "* item" is a bullet.
            if (heading.matches()) {
                int level = heading.group(1).length();
                html.append("<h").append(level).append('>').append(inline(heading.group(2))).append("</h").append(level).append('>');
            } else if (bullet.matches()) {
                html.append("&#8226; ").append(inline(bullet.group(1))).append("<br>");
            } else {
                html.append(inline(line)).append("<br>");
            }
        }
        return html.toString();
    }

    private static String inline(String text) {
        // Escapes first, so the text's own < and & are shown as written; the tags added by the
        // replacements below are not escaped.
        String html = Html.escapeHtml(text);
        html = CODE.matcher(html).replaceAll("<tt>$1</tt>");
        html = LINK.matcher(html).replaceAll("<a href=\"$2\">$1</a>");
        // Bold runs before italic; the other way round, "**a**" would become <i>*a</i>*.
        html = BOLD.matcher(html).replaceAll("<b>$1</b>");
        html = ITALIC.matcher(html).replaceAll("<i>$1</i>");
        return html;
    }
}

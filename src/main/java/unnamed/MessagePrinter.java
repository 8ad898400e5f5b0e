/*
 * Builds one HTML page per message from a style block, a header table (sender, recipients, date,
 * subject) and the message body. It loads that page into the held web view, and once loading
 * finishes it starts a print job through the given PrintManager and hands the job to the listener.
 * formatSender and formatRecipients parse address strings with XwConversationList and pass each
 * entry to formatRecipient, which HTML-escapes it. printMessage installs a new WebViewClient on
 * the shared web view, replacing whatever client was set before.
 */
package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.view.web.XwWebView;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prints a message made available by {@link XwMessage}.
 *
 * @property appContext the app's context
 * @property listener a listener to pass print jobs to
 * @property webView a web view configured to load the message contents into for printing
 */
public final class MessagePrinter {
  public final Context appContext;
  public final PrintJobListener listener;
  public final XwWebView webView;

  /**
   * Ctor.
   */
  public MessagePrinter(Context appContext, PrintJobListener listener, XwWebView webView) {
    this.appContext = appContext;
    this.listener = listener;
    this.webView = webView;
  }

  /**
   * Prints a message.
   *
   * @param printManager the print manager to render the message with
   * @param message      the message
   */
  public final void printMessage(final PrintManager printManager, XwMessage message) {
    String body = message.getBody();
    String html;
    // Fallback template whose three slots take the head content, the header table and the body
    // fragment.
    html = "<html><head>%s</head><body>%s<div>%s</div></body></html>";

    String style =
        "<style>"
            + ".app{font-size:15px;color:#000000;font-family:Arial;background-color:#ffffff}"
            + "h3.app{"
            + "border-bottom:1px solid #000000;margin:0 0 4px 0;width:100%"
            + "}"
            + "table.app{width:100%;margin-bottom:32px}"
            + "table.app tr td{vertical-align:top}"
            + "table.app tr td:first-child,table.app span{color:#999999}"
            + "table.app tr td:first-child{font-weight:bold}"
            + "html .*,body,body .*"
            + "{font-size:0.67em;color:#ff0000}"
            + "</style>";

    // The viewport scale of 0.67 is injected together with the styles into whichever head ends up
    // in the page.
    String head =
        "<meta name=\"viewport\" "
            + "content=\"initial-scale=0.67,user-scalable=yes\""
            + " />"
            + style;

    // Stays empty, so a null body produces a page holding only the header table.
    String errorHtml = "";
    String headerHtml = "<h3 class=\"app\">%s</h3><table class=\"app\">";

    headerHtml = String.format(headerHtml, escapeHtml(message.getSubject()));
    headerHtml += String.format("<tr><td>Von:</td><td>%s</td></tr>", formatSender(message.getFrom()));
    // The To row is left out when the value is null, empty or the literal "[]"; the Cc row below
    // follows the same rule.
    if (message.getTo() != null && message.getTo().length() != 0 && !StringUtils.equalsIgnoreCase(message.getTo(), "[]", true)) {
      headerHtml += String.format("<tr><td>An:</td><td>%s</td></tr>", formatRecipients(message.getTo()));
    }
    if (message.getCc() != null && message.getCc().length() != 0 && !StringUtils.equalsIgnoreCase(message.getCc(), "[]", true)) {
      headerHtml += String.format("<tr><td>Cc:</td><td>%s</td></tr>", formatRecipients(message.getCc()));
    }
    // The value is read as milliseconds since the epoch and rendered with Date's default toString.
    headerHtml += String.format("<tr><td>Datum:</td><td>%s</td></tr>", new Date(message.getDate()));
    headerHtml += String.format("<tr><td>Betreff:</td><td>%s</td></tr>", escapeHtml(message.getSubject()));
    headerHtml += "</table>";

    if (body == null) {
      html = String.format(html, head, headerHtml, errorHtml);
    } else {
      // Captures the content of the first body element. The content may span lines, but the
      // opening tag must sit on one line because ".*?" does not match newlines. For example,
      // "<head></head><body a=1>Hi</body>" gives group 1 = "Hi".
      Pattern p = Pattern.compile(".*?<body.*?>([\\s\\S]*?)<\\/body>.*?");
      Matcher m = p.matcher(body);
      // The pattern has exactly one group, so only find() decides this branch.
      if (m.find() && m.groupCount() > 0) {
        int bodyStart = m.start(1);
        int bodyEnd = m.end(1);
        // Everything before the body content, which includes the head and the opening body tag.
        String header = body.substring(0, bodyStart);
        // Insert the viewport tag and styles right before the closing head tag
        String[] parts = Pattern.compile("</head>").split(header, 0);
        // With a </head> present, parts[0] is the text before it and parts[1] is the text after
        // it, so the styles land just inside the closing head tag. Without one, the header is kept
        // unchanged and no styles are added.
        if (parts.length > 1) {
          html = String.format("%s%s</head>%s", parts[0], head, parts[1]);
        } else {
          html = header;
        }
        // The header table goes directly after the opening body tag, followed by the original body
        // content and the tail from </body> onward.
        html += headerHtml + body.substring(bodyStart, bodyEnd) + body.substring(bodyEnd);
      } else {
        // A body with no body element is treated as a fragment and placed into the template's
        // third slot.
        html = String.format(html, head, headerHtml, body);
      }
    }

    webView.setWebViewClient(new WebViewClient() {
      // onPageFinished can fire more than once for a single load; this flag limits each client to
      // one print job.
      private boolean printed;

      @Override
      public void onPageFinished(WebView view, String url) {
        if (printed) {
          return;
        }
        printed = true;
        PrintDocumentAdapter printAdapter;
        String jobName =
            appContext.getResources().getString(R.string.appName) + " Document";
        printAdapter =
            webView.createPrintDocumentAdapter(jobName);
        // Default attributes, so the choices are left to the print dialog.
        PrintAttributes attributes = new PrintAttributes.Builder().build();
        PrintJob printJob = printManager.print(jobName, printAdapter, attributes);
        listener.onPrintStarted(printJob);
      }
    });
    // Loading this page is what triggers onPageFinished above, which starts the print.
    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
  }

  /**
   * Formats a single recipient.
   */
  public final String formatRecipient(XwConversationList.Item recipient) {
    // Both parts are escaped, giving for example "name <span>&lt;mail&gt;</span>", or just the
    // address when there is no name.
    if (!recipient.hasName()) {
      // With no name, only the escaped address is shown, without the angle-bracket span.
      return escapeHtml(recipient.getNormalizedEmail());
    }
    return
        String.format(
            "%s <span>&lt;%s&gt;</span>",
            escapeHtml(recipient.getName()),
            escapeHtml(recipient.getNormalizedEmail()));
  }

  private static String escapeHtml(String text) {
    return text == null ? null : TextUtils.htmlEncode(text);
  }

  /**
   * Formats the sender.
   */
  public final String formatSender(String sender) {
    XwConversationList conversationList = new XwConversationList(sender);
    conversationList.extractItems();
    // Only the first parsed entry counts as the sender; getItem can return null, which falls
    // through to the empty string.
    XwConversationList.Item item = conversationList.getItem(0);
    if (item != null) {
      final String formattedItem = formatRecipient(item);
      if (formattedItem != null)
        return formattedItem;
    }
    return "";
  }

  /**
   * Formats the recipients.
   */
  public final String formatRecipients(String recipients) {
    XwConversationList conversationList = new XwConversationList(recipients);
    conversationList.extractItems();
    StringBuilder sb = new StringBuilder();
    for (int i = 0, n = conversationList.size(); i < n; ++i) {
      XwConversationList.Item item = conversationList.getItem(i);
      // A separator goes before every entry except the first, so two entries give "a, b".
      sb.append(i == 0 ? "" : ", ");
      sb.append(formatRecipient(item));
    }
    return sb.toString();
  }

  /**
   * Listener being invoked when a print job has been started on a message.
   */
  public interface PrintJobListener {

    /**
     * Called when a print job has started.
     *
     * @param printJob the print job which has been started
     */
    void onPrintStarted(PrintJob printJob);
  }
}

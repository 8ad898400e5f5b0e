/*
 * Turns every URL-like run in a string into a tappable link that opens that address through an
 * ACTION_VIEW intent. setTextWithHyperlink scans the string with a regex and puts a clickable span
 * and an accent-colour span on each match. It then sets the text and installs LinkMovementMethod
 * so that taps reach those spans.
 */
package de.almelor.project.android.xworks.view.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import de.jalrinex.komfortcloud.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XwHyperlinkTextView extends AppCompatTextView
{
    public XwHyperlinkTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public XwHyperlinkTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }
    public final void initialize()
    {

    }
    public void setTextWithHyperlink(String text)
    {
        // Matches, case-insensitively, an http, https, ftp or telnet scheme, then a colon, then
        // one or more // or backslash groups, then a run of URL characters; the pattern is
        // compiled anew on every call.
        final Pattern p = Pattern.compile("((https?|ftp|telnet):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE);
        final Matcher matcher = p.matcher(text);

        final SpannableString styledText = new SpannableString(text);
        while (matcher.find()) {
            final int start = matcher.start(0);
            final int end = matcher.end(0);
            // Captured per match, so each span's click handler opens its own address.
            final String url = text.substring(start, end);
            styledText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try
                    {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme());
                        widget.getContext().startActivity(browserIntent);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the colour from the separate ForegroundColorSpan but drops the
                    // underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent, getContext().getTheme())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(styledText);
        // Without this movement method the view does not pass taps on to ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Disable highlight color
        setHighlightColor(Color.TRANSPARENT);
    }
}

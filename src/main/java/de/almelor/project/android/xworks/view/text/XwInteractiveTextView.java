/*
 * Shows a string in which one section can be tapped: applyClickableSpan colours the first
 * occurrence of a substring with the accent colour and optionally underlines it. Taps on that
 * section go to a ClickCallback supplied by the caller.
 */
package de.almelor.project.android.xworks.view.text;

import android.content.Context;
import android.graphics.Color;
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

import androidx.core.content.res.ResourcesCompat;

public class XwInteractiveTextView extends AppCompatTextView
{
    public XwInteractiveTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public XwInteractiveTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void applyClickableSpan(String text, final String part, final boolean underline, final ClickCallback callback)
    {
        SpannableString styledText = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override public void onClick(View widget) { callback.onClick(); }
            @Override public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                // The underline follows the flag passed in rather than the default ClickableSpan
                // look.
                ds.setUnderlineText(underline);
            } };
        // Only the first occurrence is marked, and part must occur in text: indexOf returns -1
        // otherwise, and setSpan rejects a negative start. Example: text "Read terms" with part
        // "terms" gives start 5 and end 10.
        int start = text.indexOf(part);
        int end = start + part.length();
        styledText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getContext().getResources(), R.color.colorAccent, getContext().getTheme())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(styledText);
        setMovementMethod(LinkMovementMethod.getInstance());
        // Disable highlight color
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Called with no arguments when the marked section is tapped.
     */
    public interface ClickCallback { void onClick(); }
}

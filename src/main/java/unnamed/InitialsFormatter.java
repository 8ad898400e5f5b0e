package unnamed;

import android.content.res.ColorStateList;
import android.widget.TextView;

import java.util.Locale;

/**
 * The initial of a name shown in a contact bubble: its first character in upper case, on a
 * bubble tinted after the letter.
 */
public final class InitialsFormatter {
    /** "" for null or empty text. */
    public String format(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, text.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
    }

    /** Tints the bubble behind the initial in the colour of its letter (CloudFileIcons.alphabetColor). */
    public void applyBackground(TextView view) {
        String letter = view.getText().toString().toLowerCase(Locale.ROOT);
        int color = new CloudFileIcons().alphabetColor(view.getContext(), letter);
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}

package unnamed;

import android.text.Layout;
import android.text.TextPaint;
import android.text.method.WordIterator;

/**
 * A laid out text: its layout and paint, its lines, and the horizontal position of an offset on
 * its line (primary: where a character at the offset starts in the paragraph direction;
 * secondary: in the opposite direction at direction boundaries).
 */
public interface TextMeasurer {
    Layout getLayout();

    CharSequence getText();

    TextPaint getPaint();

    int getLineCount();

    float getLineTop(int line);

    float getLineBottom(int line);

    int getLineStart(int line);

    int getLineEnd(int line);

    /** The line bounds of each character of the line, as left and right pairs. */
    void fillLineBounds(int line, float[] bounds);

    float getStartPosition(int offset, boolean upstream);

    float getEndPosition(int offset, boolean upstream);

    /** Word boundaries of the text, by the paint's locale. */
    default WordIterator getWordIterator() {
        WordIterator iterator = new WordIterator(getPaint().getTextLocale());
        iterator.setCharSequence(getText(), 0, getText().length());
        return iterator;
    }
}

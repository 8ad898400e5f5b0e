package unnamed;

import java.text.BreakIterator;

/**
 * Character (grapheme) boundaries of a text.
 */
public final class CharBreaks {
    private CharBreaks() {
    }

    /** The next boundary after offset, or the text length when there is none. */
    public static int findFollowingBreak(String text, int offset) {
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        int following = iterator.following(Math.min(offset, text.length()));
        return following == BreakIterator.DONE ? text.length() : following;
    }

    /** The boundary before offset, or 0 when there is none. */
    public static int findPrecedingBreak(String text, int offset) {
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        int preceding = iterator.preceding(Math.max(Math.min(offset, text.length()), 0));
        return preceding == BreakIterator.DONE ? 0 : preceding;
    }
}

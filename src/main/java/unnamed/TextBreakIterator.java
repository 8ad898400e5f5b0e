/*
 * Finds user-character boundaries in a text through a character BreakIterator; followingOffset and
 * precedingOffset return the next and previous boundary, or BreakIterator.DONE when there is none.
 */
package unnamed;

import java.text.BreakIterator;

public final class TextBreakIterator extends BoundaryFinder {
    public final CharSequence text;
    public final BreakIterator breakIterator;

    public TextBreakIterator(CharSequence charSequence) {
        this.text = charSequence;
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        // The iterator works on a String snapshot, so later changes to a mutable CharSequence are
        // not seen.
        characterInstance.setText(charSequence.toString());
        this.breakIterator = characterInstance;
    }

    @Override
    public int followingOffset(int offset) {
        return this.breakIterator.following(offset);
    }

    @Override
    public int precedingOffset(int offset) {
        return this.breakIterator.preceding(offset);
    }
}

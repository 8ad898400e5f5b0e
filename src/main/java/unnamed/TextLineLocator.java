/*
 * Finds the range of the next or previous line in the text supplied by TextSegmentIterator. Lines
 * are runs of non-newline characters, and the newline runs between them are skipped.
 * Companion.obtain creates a single shared instance lazily.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextLineLocator extends TextSegmentIterator {
	public static TextLineLocator instance = null;

	public TextLineLocator(DefaultConstructorMarker marker) {
		this();
	}

	public TextLineLocator() {
	}

	public static final TextLineLocator getInstance() {
		return instance;
	}

	public static final void setInstance(TextLineLocator locator) {
		instance = locator;
	}

	@Override
	public int[] getNextLineRange(int startPos) {
		int textLength = getText().length();
		if (textLength <= 0)
			return null;
		if (startPos >= textLength)
			return null;
		if (startPos < 0)
			startPos = 0;

		int i;
		int j;
		// isLineStart is false on any '\n', so this loop only skips newlines. It never moves back
		// to a line start, so a startPos inside a line yields the rest of that line.
		for (i = startPos; i < textLength && getText().charAt(i) == '\n' && !isLineStart(i); i++)
			;

		if (i >= textLength)
			return null;

		for (j = i + 1; j < textLength && !isLineEnd(j); j++)
			;
		// Example: in "ab\n\ncd" from 2, the newlines at 2 and 3 are skipped and j stops at 6,
		// giving the range 4 to 6.
		return getRange(i, j);
	}

	@Override
	public int[] getPreviousLineRange(int endPos) {
		int textLength = getText().length();
		if (textLength <= 0)
			return null;
		if (endPos <= 0)
			return null;
		if (endPos > textLength)
			endPos = textLength;
		int i;
		int j;
		// Backs over trailing newlines. In "ab\n\ncd" from 4 this stops at 2, then j walks back to
		// 0, giving the range 0 to 2.
		for (i = endPos; i > 0 && getText().charAt(i - 1) == '\n' && !isLineEnd(i); i--)
			;

		if (i <= 0)
			return null;

		for (j = i - 1; j > 0 && !isLineStart(j); j--)
			;
		return getRange(j, i);
	}

	public final boolean isLineEnd(int pos) {
		return pos <= 0 ?
			false :
			getText().charAt(pos - 1) != '\n' && (pos == getText().length() || getText().charAt(pos) == '\n');
	}

	public final boolean isLineStart(int pos) {
		return getText().charAt(pos) != '\n' && (pos == 0 || getText().charAt(pos - 1) == '\n');
	}

	public static final class Companion {
		public final TextLineLocator obtain() {
			if (TextLineLocator.getInstance() == null)
				TextLineLocator.setInstance(new TextLineLocator((DefaultConstructorMarker) null));
			TextLineLocator locator = TextLineLocator.getInstance();
			return locator != null ? locator : null;
		}

		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

}

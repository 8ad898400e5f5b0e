/*
 * Splits a character sequence into lines lazily, treating \n, \r and \r\n as separators that are
 * left out of the returned strings. hasNext finds the next separator from position and caches its
 * bounds in lineEnd and separatorLength. next consumes that cache and moves position past the
 * separator. A negative separatorLength marks that a line running to the end of the text has
 * already been returned.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class LineIterator implements Iterator, KMappedMarker {
	public final CharSequence text;
	// 0 = next line not computed yet, 1 = next line ready, 2 = no more lines
	public int state;
	public int position;
	public int lineEnd;
	public int separatorLength;

	public LineIterator(CharSequence text) {
		this.text = text;
	}

	@Override
	public boolean hasNext() {
		if (state != 0) {
			return state == 1;
		}
		if (separatorLength < 0) {
			state = 2;
			return false;
		}
		int end = text.length();
		int length = -1;
		for (int i = position; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\n' || ch == '\r') {
				// "\r\n" counts as one two-character separator
				length = (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') ? 2 : 1;
				end = i;
				break;
			}
		}
		state = 1;
		separatorLength = length;
		lineEnd = end;
		return true;
	}

	@Override
	public String next() {
		if (!hasNext()) {
			NoSuchElements.throwEmpty();
			return null;
		}
		state = 0;
		int i = lineEnd;
		int j = position;
		// For "a\r\nb", the first line ends at 1 with a separator of length 2, so position becomes
		// 3. The line "b" has no separator, so it gets length -1 and the next hasNext reports no
		// more lines. A trailing separator yields a final empty line.
		position = separatorLength + i;
		return text.subSequence(j, i).toString();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public Companion() {
		}
	}

	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
}

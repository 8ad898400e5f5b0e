/*
 * Builds android.text.StaticLayout objects through one shared LayoutBuilder. create packs every
 * line-breaking and styling argument into a StaticLayoutParams and hands it to the builder, and
 * checkLayout asks the same builder about an existing layout. createDefaults is the entry for
 * callers that omit arguments: each set bit in mask replaces one argument with its default before
 * the call is delegated to create on the given factory.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class StaticLayoutFactory {
	public static final StaticLayoutFactory INSTANCE = new StaticLayoutFactory();

	/**
	 * Single static builder used by every call to create and checkLayout.
	 */
	public static final LayoutBuilder layoutBuilder = new DefaultLayoutBuilder();
	public static final int STABILITY = 8;

	public final StaticLayout create(CharSequence text, TextPaint paint, int width, int start, int end, TextDirectionHeuristic textDir, Layout.Alignment alignment, int maxLines, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, float lineSpacingMultiplier, float lineSpacingExtra, int justificationMode, boolean includePadding, boolean useFallbackLineSpacing, int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFrequency, int[] leftIndents, int[] rightIndents) {
		// StaticLayoutParams takes start and end before paint and width, an order that differs
		// from this method's signature, so keep the two in step when adding parameters.
		return layoutBuilder.create(new StaticLayoutParams(text, start, end, paint, width, textDir, alignment, maxLines, ellipsize, ellipsizedWidth, lineSpacingMultiplier, lineSpacingExtra, justificationMode, includePadding, useFallbackLineSpacing, breakStrategy, lineBreakStyle, lineBreakWordStyle, hyphenationFrequency, leftIndents, rightIndents));
	}

	public final boolean checkLayout(StaticLayout layout, boolean limitLines) {
		return layoutBuilder.checkLayout(layout, limitLines);
	}

	// Fills in the defaults for every argument whose bit is set in the mask
	public static StaticLayout createDefaults(StaticLayoutFactory factory, CharSequence text, TextPaint paint, int width, int start, int end, TextDirectionHeuristic textDir, Layout.Alignment alignment, int maxLines, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, float lineSpacingMultiplier, float lineSpacingExtra, int justificationMode, boolean includePadding, boolean useFallbackLineSpacing, int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFrequency, int[] leftIndents, int[] rightIndents, int mask, Object marker) {
		// Bits 1, 2 and 4 are never checked, so text, paint and width are always taken as given;
		// for example, mask 8 | 16 = 24 lays out the whole text from 0 to text.length().
		if ((mask & 8) != 0) {
			start = 0;
		}

		if ((mask & 16) != 0) {
			// text must be non-null when this bit is set, since its length is read.
			end = text.length();
		}

		if ((mask & 32) != 0) {
			textDir = TextDefaults.INSTANCE.defaultTextDirection();
		}

		if ((mask & 64) != 0) {
			alignment = TextDefaults.INSTANCE.defaultAlignment();
		}

		if ((mask & 128) != 0) {
			// Integer.MAX_VALUE leaves the line count unlimited.
			maxLines = Integer.MAX_VALUE;
		}

		if ((mask & 256) != 0) {
			// A null TruncateAt turns ellipsizing off.
			ellipsize = null;
		}

		if ((mask & 512) != 0) {
			// Copies the layout width; for example, mask 512 with width 300 gives an
			// ellipsizedWidth of 300.
			ellipsizedWidth = width;
		}

		if ((mask & 1024) != 0) {
			lineSpacingMultiplier = 1.0F;
		}

		if ((mask & 2048) != 0) {
			lineSpacingExtra = 0.0F;
		}

		if ((mask & 4096) != 0) {
			justificationMode = 0;
		}

		if ((mask & 8192) != 0) {
			includePadding = false;
		}

		if ((mask & 16384) != 0) {
			// Unlike includePadding, which defaults to false, this flag defaults to true.
			useFallbackLineSpacing = true;
		}

		if ((mask & 32768) != 0) {
			breakStrategy = 0;
		}

		if ((mask & 65536) != 0) {
			lineBreakStyle = 0;
		}

		if ((mask & 131072) != 0) {
			lineBreakWordStyle = 0;
		}

		if ((mask & 262144) != 0) {
			hyphenationFrequency = 0;
		}

		if ((mask & 524288) != 0) {
			// Null indent arrays mean no per-line indents.
			leftIndents = null;
		}

		if ((mask & 1048576) != 0) {
			rightIndents = null;
		}

		return factory.create(text, paint, width, start, end, textDir, alignment, maxLines, ellipsize, ellipsizedWidth, lineSpacingMultiplier, lineSpacingExtra, justificationMode, includePadding, useFallbackLineSpacing, breakStrategy, lineBreakStyle, lineBreakWordStyle, hyphenationFrequency, leftIndents, rightIndents);
	}
}

/*
 * Immutable pair of paragraph settings: whether font padding is included, and an int emoji support
 * mode. The shared Default instance has padding off and the default emoji mode, and both
 * getDefault methods return that same instance. mergeWith does not combine fields; a non-null
 * argument replaces the receiver entirely. Equality and hashing handle the emoji mode through
 * EmojiSupportMatch helpers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlatformParagraphStyle {

    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    public static final Companion Companion = new Companion(null);
    public static final PlatformParagraphStyle Default = new PlatformParagraphStyle();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final PlatformParagraphStyle getDefault() {
            return PlatformParagraphStyle.getDefault();
        }
    }

    public static final PlatformParagraphStyle getDefault() {
        return Default;
    }

    /**
     * Default.mergeWith(s) returns s, and Default.mergeWith(null) returns Default.
     */
    public final PlatformParagraphStyle mergeWith(PlatformParagraphStyle style) {
        return style == null ? this : style;
    }

    public String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + includeFontPadding + ", emojiSupportMatch=" + EmojiSupportMatch.describe(emojiSupportMatch) + ')';
    }

    /**
     * Uses the default emoji support mode together with the given padding flag.
     */
    public PlatformParagraphStyle(boolean includeFontPadding) {
        this(EmojiSupportMatch.Companion.getDefault(), includeFontPadding, null);
    }

    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    /**
     * The marker parameter is ignored; it only gives this overload its own signature.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding, DefaultConstructorMarker defaultConstructorMarker) {
        this(emojiSupportMatch, includeFontPadding);
    }

    public PlatformParagraphStyle() {
        this(EmojiSupportMatch.Companion.getDefault(), false, null);
    }

    public final boolean getIncludeFontPadding() {
        return includeFontPadding;
    }

    public final int getEmojiSupportMatch() {
        return emojiSupportMatch;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Emoji modes are compared through EmojiSupportMatch.matches, and hashCode uses
        // EmojiSupportMatch.hash, so the two must agree.
        return (other instanceof PlatformParagraphStyle) && includeFontPadding == ((PlatformParagraphStyle) other).includeFontPadding && EmojiSupportMatch.matches(emojiSupportMatch, ((PlatformParagraphStyle) other).emojiSupportMatch);
    }

    public int hashCode() {
        // When includeFontPadding is true, Boolean.hashCode gives 1231, so the result is 38161
        // plus the emoji mode's hash.
        return (Boolean.hashCode(includeFontPadding) * 31) + EmojiSupportMatch.hash(emojiSupportMatch);
    }
}

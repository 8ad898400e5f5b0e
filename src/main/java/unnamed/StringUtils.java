package unnamed;

import java.util.Locale;

/**
 * String comparisons and searches with an ignoreCase switch. The $default forms and the forms
 * taking a mask take ignoreCase as false when bit 2 (or bit 4 for replace) of the mask is set.
 */
public abstract class StringUtils {
    /** Equal texts; both null counts as equal. */
    public static boolean equals(String first, String second, boolean ignoreCase) {
        if (first == null) {
            return second == null;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    public static boolean equalsText(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    /** A hash that agrees with equalsIgnoreCase: texts that differ only in case hash alike; null gives 0. */
    public static int hashIgnoreCase(String text) {
        int hash = 0;
        if (text != null) {
            for (int k = 0; k < text.length(); k++) {
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(text.charAt(k)));
            }
        }
        return hash;
    }

    /** Lexical order, e.g. for sorting names; ignoreCase compares case-insensitively. */
    public static int compareIgnoreCase(String first, String second, boolean ignoreCase) {
        return ignoreCase ? first.compareToIgnoreCase(second) : first.compareTo(second);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return startsWith(text, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return startsWith(text, prefix, ignoreCase, mask, marker);
    }

    /** Index of the first occurrence of other at or after startIndex, or -1. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        String source = text.toString();
        if (!ignoreCase) {
            return source.indexOf(other, startIndex);
        }
        int from = Math.max(startIndex, 0);
        for (int i = from; i <= source.length() - other.length(); i++) {
            if (source.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return indexOf(text, other.toString(), 0, ignoreCase) >= 0;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return contains(text, other, (mask & 2) != 0 ? false : ignoreCase);
    }

    /** True when other occurs in text (a substring match). */
    public static boolean matches(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return contains(text, other, ignoreCase, mask, marker);
    }

    /** Replaces every occurrence of oldValue with newValue. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        StringBuilder result = new StringBuilder();
        String lower = text.toLowerCase(Locale.ROOT);
        String target = oldValue.toLowerCase(Locale.ROOT);
        int start = 0;
        int index;
        while (!target.isEmpty() && (index = lower.indexOf(target, start)) >= 0) {
            result.append(text, start, index).append(newValue);
            start = index + oldValue.length();
        }
        return result.append(text.substring(start)).toString();
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

    /** text repeated count times, e.g. ("H", 3) gives "HHH". */
    public static String repeat(CharSequence text, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + count + ".");
        }
        StringBuilder builder = new StringBuilder(text.length() * count);
        for (int i = 0; i < count; i++) {
            builder.append(text);
        }
        return builder.toString();
    }
}

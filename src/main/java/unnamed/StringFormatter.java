package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormatter {

    /**
     * Substitutes each {@code %s} in {@code template} with an argument. These are matched by position
     * - the first {@code %s} gets {@code args[0]}, etc. If there are more arguments than placeholders,
     * the unmatched arguments will be appended to the end of the formatted message in square braces.
     *
     * @param template a non-null string containing 0 or more {@code %s} placeholders.
     * @param args the arguments to be substituted into the message template. Arguments are converted
     *     to strings using {@link String#valueOf(Object)}. Arguments can be null.
     */
    public static String lenientFormat(
            String template, Object... args) {
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // Arguments are replaced in place, so an array passed explicitly by the caller is
            // modified.
            args[i] = lenientToString(args[i]);
            i++;
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int placeholderStart;
        i = 0;
        // Spare placeholders stay literal, so ("%s %s", 1) gives "1 %s".
        while (i < args.length && (placeholderStart = template.indexOf("%s", templateStart)) != -1) {
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    private static String lenientToString(Object o) {
        try {
            // String.valueOf(null) returns "null" without throwing, so o is non-null in the catch
            // block below.
            return String.valueOf(o);
        } catch (Exception e) {
            // Default toString() behavior - see Object.toString()
            String objectToString =
                    o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for " + objectToString, e);
            // A failing toString is replaced with "<Class@hash threw ExceptionClass>" rather than
            // propagating.
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }
}

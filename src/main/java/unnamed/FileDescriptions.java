/*
 * Formats a file operation as text: the source path, then " -> target" if a target is given, then
 * ": message" if a message is given, e.g. "a -> b: exists"; describeFiles only delegates.
 */
package unnamed;

import java.io.File;

public abstract class FileDescriptions {
    public static final String describeFiles(File source, File target, String message) {
        return buildDescription(source, target, message);
    }

    public static final String buildDescription(File source, File target, String message) {
        StringBuilder builder = new StringBuilder(source.toString());
        if(target != null)
         builder.append(" -> " + target);

        if(message != null)
         builder.append(": " + message);

        return builder.toString();
    }
}

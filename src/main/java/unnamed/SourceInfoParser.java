package unnamed;

/**
 * Reads the source text the compiler records for a composable group, such as
 * "C(Surface)106@4563L9:Surface.kt#uh7d8r": the function name in C(...), the line number after it
 * and the file name between ':' and '#'.
 */
public final class SourceInfoParser {
    private SourceInfoParser() {
    }

    /** The source info, or null when the text names no function. */
    public static SourceInfo parse(String sourceText) {
        int call = sourceText.indexOf("C(");
        if (call < 0) {
            return null;
        }
        int nameEnd = sourceText.indexOf(')', call);
        if (nameEnd < 0) {
            return null;
        }
        String functionName = sourceText.substring(call + 2, nameEnd);
        int line = -1;
        int digitsEnd = nameEnd + 1;
        while (digitsEnd < sourceText.length() && Character.isDigit(sourceText.charAt(digitsEnd))) {
            digitsEnd++;
        }
        if (digitsEnd > nameEnd + 1) {
            line = Integer.parseInt(sourceText.substring(nameEnd + 1, digitsEnd));
        }
        String fileName = null;
        int colon = sourceText.lastIndexOf(':');
        if (colon >= 0) {
            int hash = sourceText.indexOf('#', colon);
            fileName = sourceText.substring(colon + 1, hash < 0 ? sourceText.length() : hash);
        }
        return new SourceInfo(functionName, fileName, line);
    }
}

/*
 * isValid trims the stored text and requires all of it to match the address pattern, ignoring
 * case; null gives false.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Checks that a text, trimmed, is one whole mail address.
 */
public final class EmailValidator {
    /**
     * Each domain label must start and end with a letter or digit.
     */
    private static final Pattern ADDRESS = Pattern.compile(
            "^[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?$",
            Pattern.CASE_INSENSITIVE);

    private final String text;

    public EmailValidator(String text) {
        this.text = text;
    }

    public boolean isValid() {
        return text != null && ADDRESS.matcher(text.trim()).matches();
    }
}

package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One mail address as "Name <address>" or a bare address. The label is the name when there is
 * one, else the address; the detail is the address.
 */
public final class MailAddress {
    private static final Pattern NAMED = Pattern.compile("^\\s*\"?([^\"<]*?)\"?\\s*<([^>]*)>\\s*$");
    private static final Pattern ADDRESS = Pattern.compile(
            "^[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?$",
            Pattern.CASE_INSENSITIVE);

    private final String name;
    private final String address;

    public MailAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * Null text gives null.
     */
    public static MailAddress parse(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = NAMED.matcher(text);
        if (matcher.matches()) {
            String name = matcher.group(1).trim();
            return new MailAddress(name.isEmpty() ? null : name, matcher.group(2).trim());
        }
        return new MailAddress(null, text.trim());
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name != null ? name : address;
    }

    public String getDetail() {
        return address;
    }

    public boolean isValid() {
        return address != null && ADDRESS.matcher(address).matches();
    }

    @Override
    public String toString() {
        return name == null ? address : name + " <" + address + ">";
    }
}

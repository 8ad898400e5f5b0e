package unnamed;

import android.util.Patterns;

/**
 * The address of a mailto: link (the part before any '?'), valid when it is an e-mail address.
 */
public class MailtoAddress {

    private final String address;

    public MailtoAddress(String schemeSpecificPart) {
        String part = schemeSpecificPart != null ? schemeSpecificPart : "";
        int query = part.indexOf('?');
        this.address = (query >= 0 ? part.substring(0, query) : part).trim();
    }

    public String getAddress() {
        return address;
    }

    public boolean isValid() {
        return !address.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(address).matches();
    }
}

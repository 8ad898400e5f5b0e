/*
 * Wraps one message recipient as the data behind a compose recipient chip, with equality and
 * hashing based on that recipient alone and a check of whether its address is a well-formed email.
 */
package unnamed;

import android.util.Patterns;

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;

public final class ComposeRecipientChipData {
    public final XwMessageRecipient recipient;

    public ComposeRecipientChipData(XwMessageRecipient recipient) {
        this.recipient = recipient;
    }

    public final XwMessageRecipient getRecipient() {
        return this.recipient;
    }

    /**
     * Null or empty addresses return false without running the pattern; otherwise the whole
     * address must match Android's EMAIL_ADDRESS pattern, since matches() rejects partial hits.
     */
    public final boolean isValidEmail() {
        CharSequence address = this.recipient.getAddress();
        if (address != null && address.length() > 0) {
            return Patterns.EMAIL_ADDRESS.matcher(String.valueOf(this.recipient.getAddress())).matches();
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComposeRecipientChipData)) {
            return false;
        }
        ComposeRecipientChipData composeRecipientChipData = (ComposeRecipientChipData) other;
        return Objects2.areEqual(this.recipient, composeRecipientChipData.recipient);
    }

    @Override
    public int hashCode() {
        // Hashes the recipient only, matching equals; a null recipient makes this throw.
        return this.recipient.hashCode();
    }

    @Override
    public String toString() {
        return "MessageComposeRecipientChipData(recipient=" + this.recipient + ")";
    }
}

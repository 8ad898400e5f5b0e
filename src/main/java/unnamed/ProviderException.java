package unnamed;

/**
 * A failure of a provider while a credential state is signalled, with its type string and an
 * optional message.
 */
public abstract class ProviderException extends Exception {
    public final String type;
    public final CharSequence errorMessage;

    public ProviderException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public String getType() {
        return this.type;
    }

    public CharSequence getErrorMessage() {
        return this.errorMessage;
    }
}

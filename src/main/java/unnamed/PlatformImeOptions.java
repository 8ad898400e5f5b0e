/*
 * Wraps one private IME options string in a value type that compares, hashes and prints by that
 * string alone.
 */
package unnamed;

/**
 * Options of the platform's input method: the private IME options string passed to the keyboard.
 */
public final class PlatformImeOptions {
    private final String privateImeOptions;

    public PlatformImeOptions(String privateImeOptions) {
        this.privateImeOptions = privateImeOptions;
    }

    public final String getPrivateImeOptions() {
        return this.privateImeOptions;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlatformImeOptions && Objects2.areEqual(this.privateImeOptions, ((PlatformImeOptions) other).privateImeOptions);
    }

    @Override
    public int hashCode() {
        // A null string hashes to 0, so all options without a string share one hash code.
        return this.privateImeOptions != null ? this.privateImeOptions.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PlatformImeOptions(privateImeOptions=" + this.privateImeOptions + ')';
    }
}

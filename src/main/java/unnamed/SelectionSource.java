package unnamed;

/**
 * Exposes whether selection is enabled and the current text range.
 */
public interface SelectionSource {
    boolean isEnabled();

    TextRange getTextRange();
}

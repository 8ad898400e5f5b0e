/*
 * Exposes whether a text selection is enabled and the range it covers.
 */
package unnamed;

import androidx.compose.ui.text.TextRange;

public interface SelectionSource {
    boolean isEnabled();

    TextRange getTextRange();
}

/*
 * Exposes whether something is enabled, together with a text label for it.
 */
package unnamed;

public interface NamedFlag {

    boolean isEnabled();

    String getLabel();
}

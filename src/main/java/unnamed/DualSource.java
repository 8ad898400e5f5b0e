package unnamed;

/**
 * Gives access to a primary and a secondary value.
 */
public interface DualSource {

  Core getPrimary();

  /**
   * Nothing in this interface requires this to differ from the primary.
   */
  Core getSecondary();
}

package unnamed;

/**
 * Base class for exceptions carrying a name and an optional detail text.
 *
 * @property name the exception's name
 * @property detail optional details
 */
public abstract class MessageException extends Exception {
  public static final Companion Companion = new Companion();
  public final String name;
  public final CharSequence detail;

  /**
   * Ctor.
   */
  public MessageException(String name, CharSequence detail) {
    // The detail's text becomes the exception message, or null when there is no detail.
    super(detail != null ? detail.toString() : null);
    this.name = name;
    // The original CharSequence is kept as well as its String form.
    this.detail = detail;
  }

  public static final class Companion {
    public Companion() {}
  }
}

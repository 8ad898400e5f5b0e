package unnamed;

/** A component built around the application context. */
public interface ContextComponent {
}

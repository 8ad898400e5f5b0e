package unnamed;

/** The pieces the messaging component is assembled from. */
public final class MessagingComponents {
    /** Supplies the messaging instance to the pieces that need it. */
    public interface MessagingFactory {
    }
}

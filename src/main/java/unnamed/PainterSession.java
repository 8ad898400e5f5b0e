package unnamed;

/**
 * A node a modifier node delegates to.
 */
public interface PainterSession extends BaseStage {

    /** An entry registered for a node; it can be removed again. */
    interface Registration extends Handle {
        /** Removes the entry. */
        void run();
    }

    /** A handle on the rectangle of a node. */
    interface Handle {
    }
}

/*
 * Singleton element: create gives a new NoOpNode and update changes nothing. The constructor is
 * private, so only INSTANCE exists, and identity equality agrees with the fixed hash code.
 */
package unnamed;

final class NoOpElement extends Adapter2 {
    public static final NoOpElement INSTANCE;

    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int hashCode() {
        return 1019320052;
    }

    @Override
    public NoOpNode create() {
        return new NoOpNode();
    }

    @Override
    public void update(BuilderBase.Applier value) {
        updateNode((NoOpNode) value);
    }

    public void updateNode(NoOpNode node) {
    }

    private NoOpElement() {
    }

    static {
        NoOpElement instance = new NoOpElement();
        INSTANCE = instance;
    }
}

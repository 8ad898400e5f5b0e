/*
 * Creates focus requesters and attaches each one to a modifier chain as a RequesterElement. The
 * element's create builds a RequesterNode holding the requester, and update points an existing
 * node at the element's requester.
 */
package unnamed;

/**
 * Makes focus requesters and attaches them to a modifier.
 */
public final class ModifierRequesters {
    private ModifierRequesters() {
    }

    public static ModifierRequester create() {
        return new ModifierRequester();
    }

    public static BuilderBase attach(BuilderBase modifier, ModifierRequester requester) {
        return modifier.then(new RequesterElement(requester));
    }

    static final class RequesterElement extends Adapter2<RequesterNode> {
        final ModifierRequester requester;

        RequesterElement(ModifierRequester requester) {
            this.requester = requester;
        }

        @Override
        public RequesterNode create() {
            return new RequesterNode(this.requester);
        }

        @Override
        public void update(RequesterNode node) {
            node.requester = this.requester;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is by requester identity, so two elements built for the same requester are
            // equal. hashCode uses the requester's own hash, which keeps it consistent with that.
            return other instanceof RequesterElement && ((RequesterElement) other).requester == this.requester;
        }

        @Override
        public int hashCode() {
            return this.requester.hashCode();
        }
    }

    static final class RequesterNode extends BuilderBase.Applier {
        ModifierRequester requester;

        RequesterNode(ModifierRequester requester) {
            this.requester = requester;
        }
    }
}

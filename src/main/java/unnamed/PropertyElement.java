package unnamed;

import java.util.Arrays;

/**
 * A modifier element that gives its layout a decoration or behaviour described by a kind and its
 * properties (background color and shape, clip shape, click handler ...). Its node holds the
 * current properties; an element with other properties updates them.
 */
public final class PropertyElement extends Adapter2<PropertyElement.PropertyNode> {
    public final String kind;
    public final Object[] properties;

    public PropertyElement(String kind, Object... properties) {
        this.kind = kind;
        this.properties = properties;
    }

    @Override
    public PropertyNode create() {
        return new PropertyNode(this.kind, this.properties);
    }

    @Override
    public void update(PropertyNode node) {
        node.properties = this.properties;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PropertyElement)) {
            return false;
        }
        PropertyElement that = (PropertyElement) other;
        return this.kind.equals(that.kind) && Arrays.equals(this.properties, that.properties);
    }

    @Override
    public int hashCode() {
        return this.kind.hashCode() * 31 + Arrays.hashCode(this.properties);
    }

    @Override
    public String toString() {
        return this.kind + Arrays.toString(this.properties);
    }

    public static final class PropertyNode extends BuilderBase.Applier {
        public final String kind;
        public Object[] properties;

        PropertyNode(String kind, Object[] properties) {
            this.kind = kind;
            this.properties = properties;
        }

        public final Object get(int index) {
            return this.properties[index];
        }
    }
}

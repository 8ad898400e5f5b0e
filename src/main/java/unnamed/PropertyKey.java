/*
 * Wraps a name. equals, hashCode and toString use only the name, so two keys made from the same
 * name can stand in for each other as map keys.
 */
package unnamed;

/**
 * Key of a property, identified by its name.
 */
public final class PropertyKey {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PropertyKey && ((PropertyKey) other).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}

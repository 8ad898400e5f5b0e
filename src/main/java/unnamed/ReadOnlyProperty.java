package unnamed;

/** Delegate of a read-only property: supplies its value for the owning object. */
public interface ReadOnlyProperty {
    Object getValue(Object thisRef, KProperty property);
}

package unnamed;

/** What a lookup hands out for a component type. */
public interface Binding {
}

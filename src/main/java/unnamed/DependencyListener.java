package unnamed;

/**
 * Told when a node of the layout's dependency graph it depends on got its value.
 */
public interface DependencyListener {
    void update(DependencyListener node);
}

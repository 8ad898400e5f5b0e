package unnamed;

/**
 * Where a context menu finds the items to show.
 */
public interface Repository {
}

package unnamed;

/**
 * Settles the status an asset pack service reported for one pack.
 */
public interface PackStateResolver {
    int resolve(int status, String packName);
}

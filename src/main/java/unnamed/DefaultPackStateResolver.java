package unnamed;

/**
 * Takes the status of a pack as the service reported it.
 */
public final class DefaultPackStateResolver implements PackStateResolver {
    @Override
    public final int resolve(int status, String packName) {
        return status;
    }
}

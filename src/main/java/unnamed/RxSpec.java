package unnamed;

/**
 * A receive specification; DefaultRx is the one that holds no settings of its own.
 */
public interface RxSpec {
}

package unnamed;

/** Source of the events a dispatcher would be built for. */
public interface NodeProvider {
}

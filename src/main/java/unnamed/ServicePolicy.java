package unnamed;

/** How a service's tokens are issued and refreshed. */
public interface ServicePolicy {
}

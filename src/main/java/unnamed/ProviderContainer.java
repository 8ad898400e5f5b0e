package unnamed;

/** Holds the loggers set up for the process. */
public interface ProviderContainer {
}

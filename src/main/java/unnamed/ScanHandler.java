package unnamed;

/**
 * Marks an object that takes the outcome of a document scan; it declares no callbacks of its own.
 */
public interface ScanHandler {
}

package unnamed;

/**
 * What a capture or pick produced: a scanned document, a photo or video, picked local files or
 * picked cloud files.
 */
public interface DocumentResult {
    boolean isValid();
}

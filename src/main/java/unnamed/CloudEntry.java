package unnamed;

/**
 * An item the cloud API reports in its list events: files, folders, shares, tags, attributes and
 * log events.
 */
public interface CloudEntry {
}

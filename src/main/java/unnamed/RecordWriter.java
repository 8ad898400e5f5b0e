package unnamed;

/**
 * What a record is validated for before it is written; it declares no members of its own.
 */
public interface RecordWriter {
}

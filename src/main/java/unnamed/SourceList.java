package unnamed;

/**
 * The sources of a settings entry; it declares no members of its own.
 */
public interface SourceList {
}

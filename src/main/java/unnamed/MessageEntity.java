package unnamed;

/**
 * Body of a message, described by its headers.
 */
public interface MessageEntity {
}

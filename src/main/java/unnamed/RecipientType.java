package unnamed;

/**
 * The field a recipient of a message is in: the plain To list, Cc or Bcc.
 */
public enum RecipientType {
    DEFAULT, CC, BCC
}

package unnamed;

/**
 * An answer to a calendar invitation, sent by its name.
 */
public enum RsvpStatus {
    ACCEPTED, TENTATIVE, DECLINED
}

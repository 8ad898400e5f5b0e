/*
 * Lists three signature modes, DEFAULT, SIGNED and FIXED, with no behavior attached.
 */
package unnamed;

public enum SignatureMode {
    DEFAULT,
    SIGNED,
    FIXED
}

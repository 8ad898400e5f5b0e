package unnamed;

/**
 * Lets code move the focus to the layout whose modifier it was attached to.
 */
public final class ModifierRequester {
}

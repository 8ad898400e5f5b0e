/*
 * Declares a final subclass of ImageLoaderListener that adds no members of its own.
 */
package unnamed;

public final class MailboxListener extends ImageLoaderListener {
}

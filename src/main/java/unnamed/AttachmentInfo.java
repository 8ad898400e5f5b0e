package unnamed;

/**
 * A stored attachment file: where it lies, its thumbnail beside it, its extension and its type.
 */
public interface AttachmentInfo {
    String getPath();

    String getThumbnailPath();

    String getExtension();

    String getContentType();
}

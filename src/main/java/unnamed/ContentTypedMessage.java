/*
 * Stores a message header and builds it from a content type.
 */
package unnamed;

public abstract class ContentTypedMessage implements MessageEntity {
    public NameValueAccessor header;

    public void setHeader(NameValueAccessor header) {
        this.header = header;
    }

    /**
     * A null type clears the header instead of storing a Content-Type entry.
     */
    public void setContentType(String contentType) {
        setHeader(contentType != null ? new NameValueEntry("Content-Type", contentType) : null);
    }
}

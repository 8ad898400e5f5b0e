package unnamed;

/**
 * The screen around a preview page: a tap on the preview shows or hides its bars.
 */
public interface FilePreviewCallback {
    void onPreviewTapped();
}

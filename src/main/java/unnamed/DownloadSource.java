package unnamed;

/**
 * What a message attachment is downloaded for: to view it, to save it to the device, or to copy
 * it to the cloud.
 */
public enum DownloadSource {
    VIEW, DOWNLOAD, COPY_TO_CLOUD
}

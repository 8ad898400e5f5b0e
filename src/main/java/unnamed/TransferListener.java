package unnamed;

/**
 * Receives the cloud transfer broadcasts that CloudTransferReceiver turns into calls: upload
 * failed or finished, download failed or finished (with the action that asked for the file) and
 * a media scan request.
 */
public interface TransferListener {
    /** An upload of fileName into the folder folderName failed. */
    void onUploadStatus(String fileName, String folderName, boolean silent);

    /** fileName was uploaded into folderName (folderUuid) and stored under the cloud id fileId. */
    void onUploadResult(String fileName, String folderName, String folderUuid, String fileId, boolean silent);

    /** The download of fileId, started for actionId, failed. */
    void onDownloadStatus(String fileId, int actionId, boolean silent);

    /** fileId is on the device now; actionId is the file action that asked for it, 0 for none. */
    void onDownloadResult(String fileId, int actionId, boolean silent);

    void onMediaScanned();
}

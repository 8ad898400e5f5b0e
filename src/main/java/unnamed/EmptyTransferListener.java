/*
 * Gives no-op bodies for all five TransferListener callbacks, so a subclass overrides only the
 * upload, download or media-scan events it needs.
 */
package unnamed;

public abstract class EmptyTransferListener implements TransferListener {
    @Override
    public void onUploadResult(String fileName, String folderName, String folderUuid, String fileId, boolean silent) {
    }

    @Override
    public void onDownloadStatus(String fileId, int actionId, boolean silent) {
    }

    @Override
    public void onDownloadResult(String fileId, int actionId, boolean silent) {
    }

    @Override
    public void onMediaScanned() {
    }

    @Override
    public void onUploadStatus(String fileName, String folderName, boolean silent) {
    }
}

package unnamed;

/**
 * No-op defaults so subclasses override only the callbacks they use. The class stays abstract.
 */
public abstract class EmptyTransferListener implements TransferListener {
    @Override
    public void onUploadResult(String str, String str2, String str3, String str4, boolean z) {
    }

    @Override
    public void onDownloadStatus(String str, int i, boolean z) {
    }

    @Override
    public void onDownloadResult(String str, int i, boolean z) {
    }

    @Override
    public void onMediaScanned() {
    }

    @Override
    public void onUploadStatus(String str, String str2, boolean z) {
    }
}

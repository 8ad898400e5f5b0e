package unnamed;

/**
 * No-op defaults so subclasses override only the callbacks they use. The class stays abstract.
 */
public abstract class EmptyTransferListener implements TransferListener {
    @Override
    public void onItemUpdated(String str, String str2, String str3, String str4, boolean z) {
    }

    @Override
    public void onProgress(String str, int i, boolean z) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onFileChanged(String str, String str2, boolean z) {
    }
}

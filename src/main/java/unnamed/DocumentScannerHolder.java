package unnamed;

/// Holds the shared document scanner factory
public abstract class DocumentScannerHolder {

    /// Created on first use
    public static ScannerFactory instance;

    /// The name is not used; the options are always the same
    public synchronized static ScannerClient getScanner(String name) {
        return getScannerClient(ScannerOptions.builder("play-services-mlkit-document-scanner").build());
    }

    /**
     * Creates the factory on first call. The lock makes concurrent first calls share one factory.
     */
    public synchronized static ScannerClient getScannerClient(ScannerOptions scannerOptions) {
        if(instance == null)
            instance = new ScannerFactory(null);
        return instance.get(scannerOptions);
    }

}

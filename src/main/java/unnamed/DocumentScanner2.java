/*
 * Wraps a document-scanning flow behind the ActivityHost launch contract. The constructor
 * registers an intent-sender result launcher on the host activity. launch checks for a camera,
 * stores the callback, builds scanner options and asks a ScannerClient for an IntentSender; once
 * that Task succeeds, launchScanner feeds the sender to the launcher. The activity result comes
 * back through handleScanResult, which saves the PDF and reports it through the stored callback. A
 * failure before the scanner opens goes straight to the callback passed to launch, as an error
 * message with no document.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import android.app.Activity;
import android.content.IntentSender;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.tasks.Task;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.io.File;

public final class DocumentScanner2 extends ActivityHost {
    public static final Companion COMPANION = new Companion(null);
    public static final int STABILITY;

    public final ActivityResultLauncher<IntentSenderRequest> scannerLauncher;

    static {
        STABILITY = 8;
    }

    public DocumentScanner2(ComponentActivity host) {
        super(host);
        // Registration happens in the constructor because AndroidX requires
        // registerForActivityResult to run before the host activity is started. The lambda sends
        // every result to handleScanResult with this scanner and the host.
        this.scannerLauncher = host.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                given0 -> handleScanResult(DocumentScanner2.this, host, given0));
    }

    @Override
    public void launch(MainActivity activity, ActivityResultCallback callback) {
        try {
            if (!activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                throw new UnsupportedOperationException("Missing camera feature");
            }
            // The callback must be stored before the scan starts: handleScanResult does not
            // receive it and reads it back through getCallback, so each result goes to the
            // callback from the most recent launch.
            setCallback(callback);
            ScannerOptions options = new ScannerOptions.Builder()
                    .setGalleryImport(true)
                    .setPageLimit(100)
                    .setResultFormats(102)
                    .setScannerMode(1)
                    .build();

            // client.start returns a Task. On success, deliverValue hands the IntentSender to the
            // launcher function. On failure, reportError sends the exception message to the
            // callback.
            ScannerClient client = ScannerFactory.create(options);
            Task<IntentSender> future = client.start(activity);
            Function1 launcher = given0 -> launchScanner(this, (IntentSender) given0);

            future.addOnSuccessListener(given0 -> deliverValue(launcher, given0))
                    .addOnFailureListener(given0 -> reportError(callback, this, given0));
        } catch (Exception e) {
            // Catches the missing-camera exception and anything thrown while building options or
            // starting the client. It reports a CaptureResult with no document and the exception's
            // message, and passes null where the activity result would go.
            callback.onResult(this, null, new CaptureResult(null, e.getMessage()));
        }
    }

    /**
     * Wraps the sender in an IntentSenderRequest and starts it on the launcher registered in the
     * constructor. It returns Unit so it can serve as the Function1 built in launch.
     */
    public static Unit launchScanner(DocumentScanner2 scanner, IntentSender sender) {
        scanner.scannerLauncher.launch(new IntentSenderRequest.Builder(sender).build());
        return Unit.INSTANCE;
    }

    public static void deliverValue(Function1 callback, Object value) {
        callback.invoke(value);
    }

    public static void reportError(ActivityResultCallback callback, DocumentScanner2 scanner, Exception exception) {
        // A null exception still reaches the callback, as a CaptureResult whose document and
        // message are both null.
        callback.onResult(scanner, null, new CaptureResult(null, exception != null ? exception.getMessage() : null));
    }

    public static void handleScanResult(DocumentScanner2 scanner,
                                        ComponentActivity host, ActivityResult result) {
        CameraDocumentResult scannerResult = null;
        // A CameraDocumentResult is built only when the result code is -1, a PDF is present and saving it
        // gives a non-empty path. Otherwise the callback gets a null result.
        if (result.getResultCode() == Activity.RESULT_OK) {
            GmsDocumentScanningResult gmsResult = GmsDocumentScanningResult.fromActivityResultIntent(result.getData());
            if (gmsResult != null) {
                GmsDocumentScanningResult.Pdf pdf = gmsResult.getPdf();
                if (pdf != null) {
                    // The page count is read from the scanner's PDF before saving, so the reported
                    // count does not depend on the saved file.
                    int pageCount = pdf.getPageCount();
                    String path = new FileSaver(host).save(pdf.getUri(), null);
                    if (path != null && path.length() > 0) {
                        scannerResult = new CameraDocumentResult(new File(path), pageCount);
                    }
                }
            }
        }
        // When the result code is RESULT_CANCELED, the callback is not called at all.
        if (result.getResultCode() != Activity.RESULT_CANCELED) {
            // Any result code other than RESULT_OK and RESULT_CANCELED still calls back. It
            // delivers a CaptureResult with a null document and a null message, the same shape as
            // a failed save.
            scanner.getCallback().onResult(scanner, result, new CaptureResult(scannerResult, null));
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}

/*
 * Permission callback for startScanDocument. When the request id is "SCAN_DOCUMENT" and the
 * returned permissions include both CAMERA and WRITE_EXTERNAL_STORAGE, it launches the activity's
 * document scanner with a ScanDocumentResultCallback. Anything else does nothing.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class ScanDocumentCallback extends NamedContextTask {
    public final CloudMasterFragment master;

    public ScanDocumentCallback(final CloudMasterFragment master, final Context context, final String id) {
        super(context, id);
        this.master = master;
    }

    @Override
    public void run(final String requester, final String[] permissions, final String[] results) {
        if (requester.equals("SCAN_DOCUMENT")) {
            if (permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                ((MainActivity)this.master.requireActivity()).documentScanner.launch((MainActivity)this.master.requireActivity(), new ScanDocumentResultCallback(this));
            }
        }
    }
}

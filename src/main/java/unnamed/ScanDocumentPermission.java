/*
 * Gates the compose fragment's document scan behind a permission result. run launches the host's
 * document scanner only for the "SCAN_DOCUMENT" code when the permission list names both CAMERA
 * and WRITE_EXTERNAL_STORAGE. It passes a ScanDocumentResultCallback bound to the fragment and
 * this task.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import android.content.Context;

import java.util.Arrays;

public final class ScanDocumentPermission extends NamedContextTask {
    public final MessageComposeFragment fragment;

    public ScanDocumentPermission(MessageComposeFragment fragment, Context context) {
        // This name and the string compared in run must stay identical, or run never launches the
        // scanner.
        super(context, "SCAN_DOCUMENT");
        this.fragment = fragment;
    }

    @Override
    public void run(String requestCode, String[] permissions, String[] results) {
        requestCode.getClass();
        // Both names must be present, so a list holding only CAMERA does nothing; the results
        // array is not read, and the permissions are copied into a set once per name.
        if (Checks.areEqual(requestCode, "SCAN_DOCUMENT") && permissions != null
                && ArraysKt.toSet(Arrays.copyOf(permissions, permissions.length)).contains("android.permission.CAMERA")
                && ArraysKt.toSet(Arrays.copyOf(permissions, permissions.length)).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            FragmentActivity fragmentHost = fragment.getActivity();
            DocumentScanner2 scanner = null;
            MainActivity mainActivity;
            // The scanner is reached through a MainActivity host only. With any other host, or a
            // null documentScanner, nothing happens.
            if (fragmentHost instanceof MainActivity) {
                mainActivity = (MainActivity) fragmentHost;
            } else {
                mainActivity = null;
            }
            if (mainActivity != null) {
                scanner = mainActivity.documentScanner;
            }
            if (scanner != null) {
                FragmentActivity activity = fragment.getActivity();
                // getActivity is read again for the launch, and getClass throws
                // NullPointerException if the host is gone by then.
                activity.getClass();
                scanner.launch((MainActivity) activity, new ScanDocumentResultCallback(fragment, this));
            }
        }
    }
}

/*
 * Shows a file chooser dialog for a capture type and returns the chosen file through a callback.
 * showChooser builds a FileChooserDialog for the activity and fragment held by the base class. The
 * dialog's result goes to notifyFileSelected, which fills captureType with the file and request id
 * and then invokes calendarData with it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class FileChooserHandler extends FileDialogBase {
    public FileChooserHandler(
            final FragmentActivity host,
            final BasePermissionFragment fragment
    ) {
        super(host, fragment);
    }

    public static void notifyFileSelected(CaptureType  captureType,
                           Function1 calendarData,
                           int                      reqId,
                           File              file,
                           boolean                    canceled
    ) {
        // A canceled choice leaves captureType unchanged and never invokes the callback.
        if(!canceled) {
            captureType.setFile(file);
            captureType.setRequestId(reqId);
            calendarData.invoke(captureType);
        }
    }

    @Override
    public void showChooser(
            final CaptureType  captureType,
            final Function1   calendarData
    ) {
        FileChooserDialog dialog = new FileChooserDialog(getActivity(), captureType.getType());

        dialog.setOnFileSelectedListener((reqId, file, canceled) -> notifyFileSelected(captureType, calendarData, reqId, file, canceled));
        // The dialog is tied to the host fragment and owner activity before show.
        dialog.bindFragment( dialog, getFragment());
        dialog.setOwnerActivity(getActivity());
        dialog.show();
    }
}

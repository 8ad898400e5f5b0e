package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a chooser over a fragment for a capture and hands the chosen file on.
 */
public abstract class FileDialogBase {
    public final FragmentActivity activity;
    public final BasePermissionFragment fragment;

    public FileDialogBase(FragmentActivity activity, BasePermissionFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final BasePermissionFragment getFragment() {
        return fragment;
    }

    public abstract void showChooser(CaptureType captureType, Function1 calendarData);
}

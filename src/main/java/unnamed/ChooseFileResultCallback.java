/*
 * Handles the file chooser's outcome for the compose fragment. onActivityResult shows a progress
 * dialog titled with the lblLoading text. onResult clears the fragment's dialogs, then either
 * attaches the picked result or shows the file-error toast.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

public final class ChooseFileResultCallback extends AbstractActivityResultHandler {
    public final MessageComposeFragment fragment;
    public final ChooseFilePermission permission;

    public ChooseFileResultCallback(MessageComposeFragment fragment, ChooseFilePermission permission) {
        super();
        this.fragment = fragment;
        this.permission = permission;
    }

    @Override
    public void onActivityResult(ActivityHost host, ActivityResult activityResult) {
        host.getClass();
        activityResult.getClass();
        // The text is read through the permission task's getAppContext rather than the fragment,
        // so this callback needs the task it was built with.
        String string = this.permission.getAppContext().getResources().getString(R.string.lblLoading);
        string.getClass();
        this.fragment.showProgressDialog(string, false);
    }

    @Override
    public void onResult(ActivityHost host, ActivityResult activityResult, CaptureResult result) {
        host.getClass();
        result.getClass();
        boolean successful = result.isSuccessful();
        BasePermissionFragment baseFragment = fragment;
        if (successful) {
            // Both branches dismiss the fragment's dialogs before attaching or before showing the
            // error toast.
            baseFragment.dismissDialogs();
            fragment.attachFiles(result.getResult());
            return;
        }
        baseFragment.dismissDialogs();
        Toast.makeText(permission.getAppContext(), R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Gates the compose fragment's local file chooser behind a permission result. run launches the
 * host's content chooser only for the "CHOOSE_SYSTEM_FILE" request code with READ_EXTERNAL_STORAGE
 * in the permission list. It hands the outcome to a ChooseFileResultCallback that holds both the
 * fragment and this task.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import android.content.Context;

import java.util.Arrays;

public final class ChooseFilePermission extends NamedContextTask {
    public final MessageComposeFragment fragment;

    public ChooseFilePermission(MessageComposeFragment fragment, Context context) {
        // The name given to the base class is the same string run compares the request code with,
        // so the two must change together or run never launches anything.
        super(context, "CHOOSE_SYSTEM_FILE");
        this.fragment = fragment;
    }

    @Override
    public void run(String requestCode, String[] permissions, String[] results) {
        requestCode.getClass();
        // Only the request code and the permission names decide; the results array is not read.
        // The names are copied into a set just for the membership test.
        if (Checks.areEqual(requestCode, "CHOOSE_SYSTEM_FILE") && permissions != null
                && ArraysKt.toSet(Arrays.copyOf(permissions, permissions.length)).contains("android.permission.READ_EXTERNAL_STORAGE")) {
            FragmentActivity fragmentHost = fragment.getActivity();
            GetContentAction contentAction = null;
            MainActivity mainActivity;
            // The chooser is reached through a MainActivity host only. With any other host, or a
            // null getContentAction, nothing happens.
            if (fragmentHost instanceof MainActivity) {
                mainActivity = (MainActivity) fragmentHost;
            } else {
                mainActivity = null;
            }
            if (mainActivity != null) {
                contentAction = mainActivity.getContentAction;
            }
            if (contentAction != null) {
                FragmentActivity activity = fragment.getActivity();
                // getActivity is read a second time for the launch; getClass throws
                // NullPointerException if the fragment has lost its host between the two reads.
                activity.getClass();
                contentAction.launch((MainActivity) activity, new ChooseFileResultCallback(fragment, this));
            }
        }
    }
}

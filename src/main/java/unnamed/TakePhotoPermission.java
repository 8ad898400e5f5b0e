/*
 * Gates the compose fragment's photo capture behind a permission result. run starts the host's
 * camera launcher only for the "TAKE_PHOTO" code when the permission list names both CAMERA and
 * READ_EXTERNAL_STORAGE. It passes a TakePhotoResultCallback bound to the fragment and this task.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import android.content.Context;

import java.util.Arrays;

public final class TakePhotoPermission extends NamedContextTask {
    public final MessageComposeFragment fragment;

    public TakePhotoPermission(MessageComposeFragment fragment, Context context) {
        // This name and the string compared in run must stay identical, or run never starts the
        // camera.
        super(context, "TAKE_PHOTO");
        this.fragment = fragment;
    }

    @Override
    public void run(String requestCode, String[] permissions, String[] results) {
        requestCode.getClass();
        // Both names must be present, so a list holding only CAMERA does nothing; the results
        // array is not read, and the permissions are copied into a set once per name.
        if (Checks.areEqual(requestCode, "TAKE_PHOTO") && permissions != null
                && ArraysKt.toSet(Arrays.copyOf(permissions, permissions.length)).contains("android.permission.CAMERA")
                && ArraysKt.toSet(Arrays.copyOf(permissions, permissions.length)).contains("android.permission.READ_EXTERNAL_STORAGE")) {
            FragmentActivity fragmentHost = fragment.getActivity();
            CameraLauncher cameraLauncher = null;
            MainActivity mainActivity;
            // The camera is reached through a MainActivity host only. With any other host, or a
            // null cameraLauncher, nothing happens.
            if (fragmentHost instanceof MainActivity) {
                mainActivity = (MainActivity) fragmentHost;
            } else {
                mainActivity = null;
            }
            if (mainActivity != null) {
                cameraLauncher = mainActivity.cameraLauncher;
            }
            if (cameraLauncher != null) {
                FragmentActivity activity = fragment.getActivity();
                // getActivity is read again for the launch, and getClass throws
                // NullPointerException if the host is gone by then.
                activity.getClass();
                cameraLauncher.launch((MainActivity) activity, new TakePhotoResultCallback(fragment, this));
            }
        }
    }
}

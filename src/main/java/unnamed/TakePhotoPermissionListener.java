/*
 * Runs after the camera and storage permission request made by CalendarDetailFragment. For the
 * task name "TAKE_PHOTO" it launches the host MainActivity's camera launcher, with a
 * FileChooserHandler tied to the fragment and a TakePhotoResultCallback.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class TakePhotoPermissionListener extends NamedContextTask {
    /**
     * Supplies the host activity, which must be a MainActivity, and is passed on to the
     * FileChooserHandler.
     */
    public final CalendarDetailFragment fragment;

    public TakePhotoPermissionListener(CalendarDetailFragment fragment, Context context, String name) {
        super(context, name);
        this.fragment = fragment;
    }

    @Override
    public void run(String taskType, String[] deniedPermissions, String[] grantedPermissions) {
        // Any other task name is ignored.
        if (taskType.equals("TAKE_PHOTO")) {
            if (deniedPermissions != null && Arrays.asList(deniedPermissions).contains("android.permission.CAMERA") && Arrays.asList(deniedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                ((MainActivity) fragment.requireActivity())
                        .cameraLauncher
                        .withHandler(new FileChooserHandler(fragment.requireActivity(), fragment))
                        .launch((MainActivity) fragment.requireActivity(), new TakePhotoResultCallback(this));
            }

        }
    }
}

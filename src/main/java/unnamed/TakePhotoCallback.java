/*
 * Permission callback for startTakePhoto. When the request id is "TAKE_PHOTO" and both CAMERA and
 * WRITE_EXTERNAL_STORAGE are in the returned list, the camera launcher is configured with a
 * FileChooserHandler for this fragment and launched with a TakePhotoResultCallback. Otherwise
 * nothing happens.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class TakePhotoCallback extends NamedContextTask {
    public final CloudMasterFragment master;

    public TakePhotoCallback(final CloudMasterFragment master, final Context context, final String id) {
        super(context, id);
        this.master = master;
    }

    @Override
    public void run(final String requester, final String[] permissions, final String[] results) {
        if (requester.equals("TAKE_PHOTO")) {
            if (permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                ((MainActivity)this.master.requireActivity()).cameraLauncher.configure(new FileChooserHandler(this.master.requireActivity(), this.master)).launch((MainActivity)this.master.requireActivity(), new TakePhotoResultCallback(this));
            }
        }
    }
}

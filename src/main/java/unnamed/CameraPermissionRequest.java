package unnamed;

import android.Manifest;
import android.content.Context;

import java.util.Arrays;

/**
 * Permission callback for taking a photo. The camera launches only when both CAMERA and
 * WRITE_EXTERNAL_STORAGE are listed, and requireActivity() must be a MainActivity or the cast throws.
 */
public class CameraPermissionRequest extends NamedContextTask {
    public final ProfileFragment profileFragment;

    public CameraPermissionRequest(ProfileFragment profileFragment, Context context, String name) {
        super(context, name);
        this.profileFragment = profileFragment;
    }

    @Override
    public void run(String taskName, String[] permissions, String[] grantedResults) {
        if (taskName.equals("TAKE_PHOTO") && permissions != null && Arrays.asList(permissions).contains(Manifest.permission.CAMERA) && Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FileChooserHandler fileChooserHandler = new FileChooserHandler(this.profileFragment.requireActivity(), this.profileFragment);


            ((MainActivity) this.profileFragment.requireActivity()).cameraLauncher.register(fileChooserHandler).launch((MainActivity) this.profileFragment.requireActivity(), new PhotoResultCallback(this));


        }

    }
}

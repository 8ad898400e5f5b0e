/*
 * A permission-request callback that, once the TAKE_PHOTO request lists both camera and storage
 * permissions, gives the activity's camera launcher a FileChooserHandler bound to the fragment and
 * then launches it, with TakePhotoResult receiving the outcome. If either permission is missing
 * from the list, the camera does not open.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class TakePhotoAction extends NamedContextTask {
   public final ModuleWebFragment fragment;

   public TakePhotoAction(ModuleWebFragment fragment, Context context, String requestId) {
      super(context, requestId);
      this.fragment = fragment;
   }

   @Override
   public void run(String requestId, String[] permissions, String[] grantResults) {
      if(requestId.equals("TAKE_PHOTO") && permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
         MainActivity activity = (MainActivity)this.fragment.requireActivity();
         activity.cameraLauncher.withCaptureHandler(new FileChooserHandler(this.fragment.requireActivity(), this.fragment)).launch((MainActivity)this.fragment.requireActivity(), new TakePhotoResult(this));
      }

   }
}

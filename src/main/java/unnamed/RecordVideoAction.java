/*
 * A permission-request callback that, once the RECORD_VIDEO request lists both camera and storage
 * permissions, opens the activity's video capture and passes the result to RecordVideoResult for
 * the fragment. If either permission is missing from the list, nothing starts and the page gets no
 * callback.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class RecordVideoAction extends NamedContextTask {
   public final ModuleWebFragment fragment;

   public RecordVideoAction(ModuleWebFragment fragment, Context context, String requestId) {
      super(context, requestId);
      this.fragment = fragment;
   }

   @Override
   public void run(String requestId, String[] permissions, String[] grantResults) {
      if(requestId.equals("RECORD_VIDEO") && permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
         MainActivity activity = (MainActivity)this.fragment.requireActivity();
         activity.videoCaptureAction.launch((MainActivity)this.fragment.requireActivity(), new RecordVideoResult(this));
      }

   }
}

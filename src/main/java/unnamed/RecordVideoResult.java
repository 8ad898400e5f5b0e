/*
 * Handles a finished video recording for the fragment that requested it. A successful capture
 * whose file exists goes to uploadFiles with the capture's file type, which leads on to the folder
 * chooser and the save-as dialog. A failed capture or a missing file shows the file error and
 * sends a null result to the page.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

public class RecordVideoResult extends AbstractActivityResultHandler {
   public final RecordVideoAction videoAction;

   public RecordVideoResult(RecordVideoAction action) {
      this.videoAction = action;
   }

   @Override
   public void onResult(ActivityHost requester, ActivityResult result, CaptureResult details) {
      if(details.isSuccess()) {
         CaptureType captureResult = (CaptureType)details.getResult();
         Objects.requireNonNull(captureResult);
         File file = captureResult.getFile();
         CaptureType captureResult2 = (CaptureType)details.getResult();
         Objects.requireNonNull(captureResult2);
         String mimeType = captureResult2.getFileType();
         // The file is checked before uploading, so a capture that reports success without a file
         // on disk ends as an error.
         if(!file.exists()) {
            Toast.makeText(this.videoAction.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            this.videoAction.fragment.sendNativeCallback(this.videoAction.fragment.actionId, this.videoAction.fragment.actionType, this.videoAction.fragment.requestCode, (String)null);
            return;
         }

         this.videoAction.fragment.uploadFiles(false, mimeType, file);
      } else {
         Toast.makeText(this.videoAction.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
         this.videoAction.fragment.sendNativeCallback(this.videoAction.fragment.actionId, this.videoAction.fragment.actionType, this.videoAction.fragment.requestCode, (String)null);
      }

   }
}

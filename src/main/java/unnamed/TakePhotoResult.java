/*
 * Handles a finished photo capture for the fragment that requested it. A successful capture whose
 * file exists goes to uploadFiles with the capture's file type, then on to the folder chooser and
 * the save-as dialog. A failed capture or a missing file shows the file error and sends a null
 * result to the page.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

public class TakePhotoResult extends AbstractActivityResultHandler {
   public final TakePhotoAction photoAction;

   public TakePhotoResult(TakePhotoAction action) {
      this.photoAction = action;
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
         if(!file.exists()) {
            Toast.makeText(this.photoAction.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            this.photoAction.fragment.sendNativeCallback(this.photoAction.fragment.actionId, this.photoAction.fragment.actionType, this.photoAction.fragment.requestCode, (String)null);
            return;
         }

         // Passing false makes the save-as dialog suggest the photo file's own name up to its last
         // dot.
         this.photoAction.fragment.uploadFiles(false, mimeType, file);
      } else {
         Toast.makeText(this.photoAction.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
         this.photoAction.fragment.sendNativeCallback(this.photoAction.fragment.actionId, this.photoAction.fragment.actionType, this.photoAction.fragment.requestCode, (String)null);
      }

   }
}

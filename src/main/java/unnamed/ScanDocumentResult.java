/*
 * Handles a finished document scan for the fragment that requested it. A successful scan whose
 * file exists is uploaded through the folder chooser and the save-as dialog. A failed scan or a
 * missing file shows the file error and sends a null result to the page.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

public class ScanDocumentResult extends AbstractActivityResultHandler {
   public final ScanDocumentAction scanAction;

   public ScanDocumentResult(ScanDocumentAction action) {
      this.scanAction = action;
   }

   @Override
   public void onResult(ActivityHost requester, ActivityResult result, CaptureResult details) {
      if(details.isSuccess()) {
         CameraDocumentResult scanResult = (CameraDocumentResult)details.getResult();
         Objects.requireNonNull(scanResult);
         File file = scanResult.getFile();
         if(!file.exists()) {
            Toast.makeText(this.scanAction.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            this.scanAction.fragment.sendNativeCallback(this.scanAction.fragment.actionId, this.scanAction.fragment.actionType, this.scanAction.fragment.requestCode, (String)null);
            return;
         }

         // Passing true makes the save-as dialog suggest the default scan file name, and the type
         // passed on is always "pdf".
         this.scanAction.fragment.uploadFiles(true, "pdf", file);
      } else {
         Toast.makeText(this.scanAction.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
         this.scanAction.fragment.sendNativeCallback(this.scanAction.fragment.actionId, this.scanAction.fragment.actionType, this.scanAction.fragment.requestCode, (String)null);
      }

   }
}

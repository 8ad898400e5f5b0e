/*
 * Checked exception wrapping a Play services Status; its message reads "code: text", with empty
 * text when the status has none, e.g. "16: ".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
   public final Status status;

   public StatusException(Status status) {
      super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
      this.status = status;
   }

   public Status getStatus() {
      return this.status;
   }

   public int getStatusCode() {
      return this.status.getStatusCode();
   }
}

/*
 * Gives version-guarded access to a View's autofill id, content capture session and content
 * capture importance. Each framework call sits in its own nested holder marked with the API level
 * it needs, and the outer static methods decide whether that holder is reached.
 */
package unnamed;

import androidx.core.view.autofill.AutofillIdCompat;
import androidx.core.view.contentcapture.ContentCaptureSessionCompat;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public abstract class ViewCompatApi {
    @SuppressLint("ClassVerificationFailure")
    @RequiresApi(Build.VERSION_CODES.O)
    public static abstract class AutofillApi {
        public static AutofillId getAutofillId(@NonNull View view) {
            return view.getAutofillId();
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static abstract class ContentCaptureSessionApi {
        public static ContentCaptureSession getContentCaptureSession(@NonNull View view) {
            return view.getContentCaptureSession();
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static abstract class ContentCaptureImportanceApi {
        public static void setImportantForContentCapture(@NonNull View view, int mode) {
            view.setImportantForContentCapture(mode);
        }
    }

    public static ContentCaptureSessionCompat getContentCaptureSession(@NonNull View view) {
        // Below Android Q, or when the view has no session, the result is null; otherwise the
        // platform session is wrapped together with the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)  {
            ContentCaptureSession result = ContentCaptureSessionApi.getContentCaptureSession(view);
            if (result == null) {
                return null;
            }

            return ContentCaptureSessionCompat.toContentCaptureSessionCompat(result, view);
        }
        return null;
    }

    public static AutofillIdCompat getAutofillId(@NonNull View view) {
        // Unlike the other two methods this one checks no SDK level, so callers must already be on
        // Android O or later.
        return AutofillIdCompat.toAutofillIdCompat(ViewCompatApi.AutofillApi.getAutofillId(view));
    }

    public static void setImportantForContentCapture(@NonNull View view, int mode) {
        // Below Android R the call is skipped and the view's setting stays unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)  {
            ContentCaptureImportanceApi.setImportantForContentCapture(view, mode);
        }
    }
}

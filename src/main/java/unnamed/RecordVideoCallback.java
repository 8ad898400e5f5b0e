/*
 * Permission callback for the video flow started by startRecordVideo. When the request id is
 * "RECORD_VIDEO" and the returned permissions include both CAMERA and WRITE_EXTERNAL_STORAGE, it
 * launches the activity's video capture with a handler that passes the recording to the fragment.
 * Anything else does nothing.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class RecordVideoCallback extends NamedContextTask {
    /**
     * The fragment supplies the activity and handles the result.
     */
    public final CloudMasterFragment master;

    public RecordVideoCallback(final CloudMasterFragment master, final Context context, final String id) {
        super(context, id);
        this.master = master;
    }

    @Override
    public void run(final String requester, final String[] permissions, final String[] results) {
        if (requester.equals("RECORD_VIDEO")) {
            if (permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                ((MainActivity)this.master.requireActivity()).videoCaptureAction.launch((MainActivity)this.master.requireActivity(), new RecordVideoResultCallback(this));
            }
        }
    }
}

/*
 * Collects the video (.mp4) or other (.jpg) files from the app's capture folder and its external
 * movies or pictures folder, sorts them newest first and shows their names in a list. Each tap or
 * close goes through deliver, which hands at most one result to the listener. A tap reports the
 * row and its file, and any close reports a cancel. The listener must be set before the user acts,
 * or the result is dropped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the photos (or videos) in the app's capture and picture (movie) folders, newest first, and
 * reports the one tapped; closing the dialog reports a cancel.
 */
public final class FileChooserDialog extends Dialog {
    public final int type;
    public final List<File> files = new ArrayList<>();
    public OnFileSelectedListener listener;
    public boolean delivered;

    public FileChooserDialog(Context context, int type) {
        super(context);
        this.type = type;
        File capture = new File(context.getFilesDir(), FileUtils2.CAPTURE_FOLDER);
        File media = context.getExternalFilesDir(type == CaptureType.Companion.VIDEO
                ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        String suffix = type == CaptureType.Companion.VIDEO ? ".mp4" : ".jpg";
        for (File folder : new File[]{capture, media}) {
            // Either folder can be null or unlistable (listFiles returns null), and such a folder
            // is skipped. The suffix test is case-insensitive, so "A.JPG" matches.
            File[] found = folder == null ? null : folder.listFiles((dir, name) -> name.toLowerCase().endsWith(suffix));
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
        }
        // Compares second to first, so times 200 and 100 sort as 200, 100.
        files.sort((first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        // Names keep the order of files, so a list position indexes the same entry in files.
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The row position is passed as requestId. The dismiss that follows fires the cancel
            // in the dismiss listener, and delivered makes deliver ignore it.
            deliver(position, files.get(position), false);
            dismiss();
        });
        setContentView(list);
        // Runs on every close, whether by back, an outside tap or bindFragment, reporting
        // requestId -1 and no file.
        setOnDismissListener(dialog -> deliver(-1, null, true));
    }

    private void deliver(int requestId, File file, boolean canceled) {
        // delivered is set only when a listener takes the call, so a result produced with no
        // listener is lost.
        if (!delivered && listener != null) {
            delivered = true;
            listener.onFileSelected(requestId, file, canceled);
        }
    }

    public void setOnFileSelectedListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the dialog when the fragment it was opened over is destroyed.
     */
    public void bindFragment(Dialog dialog, Fragment fragment) {
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // The isShowing check skips a dialog that is already closed.
            if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    public interface OnFileSelectedListener {
        void onFileSelected(int requestId, File file, boolean canceled);
    }
}

package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose where a picture or file comes from. Each flag of the constructor offers one
 * option, reported with its number: 1 take a photo, 2 record a video, 3 scan a document, 4 choose from
 * the cloud, 5 choose a file, 6 remove the picture. Cancelling reports 0 with isCanceled set.
 */
public class ImageOptionsDialog extends AlertDialog {
    public static final int OPTION_CAMERA = 1;
    public static final int OPTION_VIDEO = 2;
    public static final int OPTION_SCAN = 3;
    public static final int OPTION_CLOUD = 4;
    public static final int OPTION_FILE = 5;
    public static final int OPTION_REMOVE = 6;

    /** Hears the chosen option, or 0 and isCanceled when the dialog was cancelled. */
    public interface OptionListener {
        void onOptionSelected(int which, boolean isCanceled);
    }

    private OptionListener listener;

    public ImageOptionsDialog(Context context, String title, boolean camera, boolean video, boolean scan, boolean cloud, boolean file) {
        this(context, title, camera, video, scan, cloud, file, false);
    }

    public ImageOptionsDialog(Context context, String title, boolean camera, boolean video, boolean scan, boolean cloud, boolean file, boolean remove) {
        super(context);
        setTitle(title);
        List<Integer> options = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        boolean[] offered = {camera, video, scan, cloud, file, remove};
        int[] labelIds = {R.string.actionTakePhoto, R.string.actionRecordVideo, R.string.actionScanDocument,
                R.string.actionChooseCloudFile, R.string.actionChooseFile, R.string.actionRemoveImage};
        for (int i = 0; i < offered.length; i++) {
            if (offered[i]) {
                options.add(i + 1);
                labels.add(context.getString(labelIds[i]));
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onOptionSelected(options.get(position), false);
            }
        });
        setView(list);
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onOptionSelected(0, true);
            }
        });
    }

    public void setOnOptionSelectedListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setOptionListener(OptionListener listener) {
        this.listener = listener;
    }

    /** Dismisses the dialog when the host fragment is destroyed. */
    public void attachTo(ImageOptionsDialog dialog, Fragment host) {
        host.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}

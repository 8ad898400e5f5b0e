package unnamed;

import java.util.List;

/**
 * The files a picker result was copied into (ImagePicker.resolveFiles), on the UI thread; empty
 * when nothing could be read.
 */
public interface FilePickCallback {
    void onFilesPicked(List files);
}

package unnamed;

import android.content.ClipboardManager;
import androidx.compose.ui.platform.ClipEntry;

/**
 * The platform clipboard: read and replace the primary clip, and tell whether it holds text.
 */
public interface Clipboard {
    ClipEntry getClip();

    void setClip(ClipEntry data);

    boolean hasTextClip();

    ClipboardManager getClipboardManager();
}

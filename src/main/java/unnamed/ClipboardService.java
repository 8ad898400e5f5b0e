package unnamed;

import android.content.ClipboardManager;
import androidx.compose.ui.platform.ClipEntry;
import kotlin.coroutines.Continuation;

/**
 * The system clipboard as suspend calls: getText reads the current clip (a ClipEntry or null),
 * setText replaces it.
 */
public interface ClipboardService {
    Object getText(Continuation continuation);

    Object setText(ClipEntry data, Continuation continuation);

    ClipboardManager getClipboardManager();
}

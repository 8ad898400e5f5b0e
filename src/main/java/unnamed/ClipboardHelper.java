/*
 * Wraps the platform ClipboardManager so clipboard contents can be read, replaced, cleared and
 * checked for text as ClipEntry values. Every method reaches the manager through
 * getClipboardManagerInstance, which looks up the system service once and reuses it afterward.
 */
package unnamed;

import androidx.compose.ui.platform.ClipEntry;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public final class ClipboardHelper implements Clipboard {

    /**
     * Used only to look up the clipboard system service.
     */
    public final Context context;
    /**
     * Starts null and is filled on first use by getClipboardManagerInstance.
     */
    public ClipboardManager clipboardManager;

    public ClipboardHelper(Context ctx) {
        this.context = ctx;
    }

    public ClipEntry getClip() {
        // getPrimaryClip returns null when the clipboard is empty, and this method then returns
        // null too.
        ClipData clip = getClipboardManagerInstance().getPrimaryClip();
        if (clip != null) {
            return new ClipEntry(clip);
        }
        return null;
    }

    /**
     * null clears the clipboard. On API 28 and later the manager clears its primary clip. Older versions get
     * an empty plain-text clip instead.
     */
    public void setClip(ClipEntry data) {
        if (data == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                getClipboardManagerInstance().clearPrimaryClip();
                return;
            }
            ClipboardManager manager = getClipboardManagerInstance();
            ClipData emptyClip = ClipData.newPlainText("", "");
            manager.setPrimaryClip(emptyClip);
            return;
        }
        ClipData clipData = data.getClipData();
        ClipboardManager manager2 = getClipboardManagerInstance();
        manager2.setPrimaryClip(clipData);
    }

    public boolean hasTextClip() {
        ClipboardManager manager = getClipboardManagerInstance();
        ClipDescription desc = manager.getPrimaryClipDescription();
        if (desc != null) {
            // True for any text subtype, for example plain text or HTML.
            return desc.hasMimeType("text/*");
        }
        return false;
    }

    public ClipboardManager getClipboardManager() {
        return getClipboardManagerInstance();
    }

    /**
     * Lazy lookup; if getSystemService returns null, the getClass call throws, so a null manager
     * is never cached.
     */
    public final ClipboardManager getClipboardManagerInstance() {
        if (clipboardManager == null) {
            Object service = context.getSystemService("clipboard");
            service.getClass();
            clipboardManager = (ClipboardManager) service;
        }
        return clipboardManager;
    }
}

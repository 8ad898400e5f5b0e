package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A ghost of a view: a copy drawn in an overlay while the view itself is hidden or moved (the
 * transition library's GhostView).
 */
public interface GhostViewHandle {
    void setVisibility(int visibility);

    /** The view is kept in viewGroup until the ghost goes, then its view transition there ends. */
    void reserveEndViewTransition(ViewGroup viewGroup, View view);
}

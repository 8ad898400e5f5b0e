/*
 * Chooses the ghost view implementation by platform level: exactly API 28 uses GhostViewApi28, and
 * every other level uses GhostViewCompat. Adding and removing test the same condition, so a ghost
 * is always removed by the helper that added it.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public abstract class GhostViewFactory {

    public static GhostViewHandle createGhostView(View view, ViewGroup viewGroup, Matrix matrix) {
        if (Build.VERSION.SDK_INT == 28) {
            return GhostViewApi28.addGhost(view, viewGroup, matrix);

        } else {
            return GhostViewCompat.addGhost(view, viewGroup, matrix);
        }
    }

    public static void removeGhostView(View view) {
        if (Build.VERSION.SDK_INT == 28) {
            GhostViewApi28.removeGhost(view);

        } else {
            GhostViewCompat.removeGhost(view);
        }

    }
}

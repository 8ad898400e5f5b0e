/*
 * One-shot layout listener: on the first global layout it removes itself, stores the view's size
 * in portrait axes (swapping width and height in landscape), recomputes the fragment's content
 * offset and reloads its permissions.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final BasePermissionFragment fragment;

    public ContentLayoutListener(
        @NonNull View view, @NonNull BasePermissionFragment fragment
    ) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layouts neither re-measure nor start another permission-reload
        // thread.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int orientation = fragment.requireActivity().getResources().getConfiguration().orientation;
        // Example: a 2000x1000 view in landscape stores widthPx 1000 and heightPx 2000.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fragment.setWidthPx(view.getWidth());
            fragment.setHeightPx(view.getHeight());
        } else {
            fragment.setWidthPx(view.getHeight());
            fragment.setHeightPx(view.getWidth());
        }

        fragment.updateLayoutOffset(
            fragment.getWidthPx(),
            fragment.getHeightPx(),
            fragment.requireActivity().getResources().getConfiguration().orientation
        );

        BasePermissionFragment.reloadPermissionsNow(fragment);
    }
}

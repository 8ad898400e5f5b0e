package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * A ghost drawn by the app (the transition library's GhostViewPort): a view in the overlay of the
 * given group that draws the original view through a matrix while the original is hidden. Adding a
 * ghost for a view that has one reuses it; it goes when it was removed as often as added.
 */
public final class GhostViewCompat extends View implements GhostViewHandle {
    private static final WeakHashMap<View, GhostViewCompat> GHOSTS = new WeakHashMap<>();

    private final View view;
    private final Matrix matrix = new Matrix();
    private ViewGroup overlayParent;
    private ViewGroup startParent;
    private View startView;
    private int referenceCount;

    private GhostViewCompat(View view) {
        super(view.getContext());
        this.view = view;
        setWillNotDraw(false);
    }

    public static GhostViewHandle addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        GhostViewCompat ghost = GHOSTS.get(view);
        if (ghost == null) {
            ghost = new GhostViewCompat(view);
            ghost.overlayParent = viewGroup;
            ghost.layout(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
            viewGroup.getOverlay().add(ghost);
            GHOSTS.put(view, ghost);
            view.setVisibility(View.INVISIBLE);
        }
        ghost.matrix.set(matrix);
        ghost.referenceCount++;
        ghost.invalidate();
        return ghost;
    }

    public static void removeGhost(View view) {
        GhostViewCompat ghost = GHOSTS.get(view);
        if (ghost == null || --ghost.referenceCount > 0) {
            return;
        }
        GHOSTS.remove(view);
        ghost.overlayParent.getOverlay().remove(ghost);
        view.setVisibility(View.VISIBLE);
        if (ghost.startParent != null) {
            ghost.startParent.endViewTransition(ghost.startView);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // While the ghost shows, the original stays hidden, and the other way round.
        if (GHOSTS.get(view) == this) {
            view.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void reserveEndViewTransition(ViewGroup viewGroup, View view) {
        this.startParent = viewGroup;
        this.startView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        view.draw(canvas);
        canvas.restore();
    }
}

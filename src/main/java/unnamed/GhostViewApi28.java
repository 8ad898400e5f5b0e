package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The platform's own ghost views (android.view.GhostView, reached by name as the platform does not
 * export it): used on API 28.
 */
public final class GhostViewApi28 implements GhostViewHandle {
    private final View ghostView;

    private GhostViewApi28(View ghostView) {
        this.ghostView = ghostView;
    }

    /** The platform's ghost of view in viewGroup, drawn with matrix. */
    public static GhostViewHandle addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        View ghost = (View) invoke("addGhost", new Class<?>[]{View.class, ViewGroup.class, Matrix.class}, view, viewGroup, matrix);
        return ghost == null ? null : new GhostViewApi28(ghost);
    }

    public static void removeGhost(View view) {
        invoke("removeGhost", new Class<?>[]{View.class}, view);
    }

    private static Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName("android.view.GhostView").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // The platform has no ghost views: there is nothing to add or remove.
            return null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        ghostView.setVisibility(visibility);
    }

    @Override
    public void reserveEndViewTransition(ViewGroup viewGroup, View view) {
        // The platform's ghost keeps the view in its parent itself.
    }
}

/*
 * Base for objects that build a menu item's action view and handle its sub menu. Subclasses supply
 * view creation, the default action, visibility and sub menu preparation. The class itself holds
 * the construction context plus a visibility listener and a sub UI listener, and clearListeners
 * resets both listeners together.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Supplies an action view and sub menu handling for a menu item.
 */
public abstract class ActionProvider {
    public final Context context;
    public VisibilityListener visibilityListener;
    public SubUiListener listener;

    public abstract View onCreateActionView(MenuItem forItem);

    public abstract boolean hasSubMenu();

    public abstract boolean overridesItemVisibility();

    public abstract boolean isVisible();

    public interface VisibilityListener {

        void onActionProviderVisibilityChanged(boolean isVisible);
    }

    public interface SubUiListener {
    }

    public ActionProvider(Context context) {
        this.context = context;
    }

    public abstract boolean onPerformDefaultAction();

    public abstract void onPrepareSubMenu(SubMenu subMenu);

    /**
     * Clears callbacks and references.
     */
    public void clearListeners() {
        // Only the two listener fields are reset; the final context stays set.
        visibilityListener = null;
        listener = null;
    }

    public void setListener(SubUiListener listener) {
        this.listener = listener;
    }

    public abstract void setVisibilityListener(VisibilityListener listener);
}

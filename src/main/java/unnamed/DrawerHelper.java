/*
 * Controls one drawer of a DrawerLayout, picked by a gravity fixed at construction; open, close,
 * lock and query calls all act on that gravity. The helper registers itself, and the menu toggle
 * when there is one, as listeners on the layout. The layout reports every drawer to each listener,
 * so the open and close callbacks check the drawer view first and answer only for their own side.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import de.jalrinex.komfortcloud.R;

import kotlin.jvm.functions.Function0;

/**
 * One drawer of the main screen: the left one (side -1, with the toolbar's menu toggle) or the right
 * one (side 1). Opening it runs the refresh action, closing it the idle action.
 */
public class DrawerHelper implements DrawerLayout.DrawerListener {

    private final DrawerLayout layout;
    private final int gravity;
    private final ActionBarDrawerToggle toggle;
    private final Function0 refreshAction;
    private final Function0 idleAction;

    public DrawerHelper(Activity activity, DrawerLayout layout, Toolbar toolbar, int side, Function0 refreshAction, Function0 idleAction) {
        this.layout = layout;
        // Any side that is not negative, 0 included, gives the end drawer.
        this.gravity = side < 0 ? Gravity.START : Gravity.END;
        this.refreshAction = refreshAction;
        this.idleAction = idleAction;
        // Only the start drawer gets a toggle, so toggle stays null for the other one and
        // syncState does nothing there.
        this.toggle = side < 0 ? new ActionBarDrawerToggle(activity, layout, toolbar, R.string.actionOpenDrawer, R.string.actionCloseDrawer) : null;
        if (toggle != null) {
            layout.addDrawerListener(toggle);
        }
        layout.addDrawerListener(this);
    }

    private boolean isThisDrawer(View drawerView) {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
        // Both gravities are made absolute with each view's layout direction, so START matches a
        // drawer declared as left in left-to-right layouts and one declared as right in
        // right-to-left ones.
        int absolute = Gravity.getAbsoluteGravity(params.gravity, drawerView.getLayoutDirection());
        return absolute == Gravity.getAbsoluteGravity(gravity, layout.getLayoutDirection());
    }

    public boolean isDrawerOpen() {
        return layout.isDrawerOpen(gravity);
    }

    public void openDrawer() {
        layout.openDrawer(gravity);
    }

    public void closeDrawer() {
        layout.closeDrawer(gravity);
    }

    public void lockDrawer() {
        // Locked closed, the drawer stays shut and cannot be swiped open until unlockDrawer runs.
        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, gravity);
    }

    public void unlockDrawer() {
        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, gravity);
    }

    /** Brings the toolbar's toggle in line with the drawer's state. */
    public void syncState() {
        if (toggle != null) {
            toggle.syncState();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (isThisDrawer(drawerView)) {
            refreshAction.invoke();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (isThisDrawer(drawerView)) {
            idleAction.invoke();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Base class for a menu popup.
 */
public abstract class MenuPopupBase implements ListPopup, MenuPresenter, AdapterView.OnItemClickListener {

    /**
     * May be null. It is only stored and returned here.
     */
    public Rect epicenterBounds;

    /**
     * expandItemActionView and collapseItemActionView return false and initForMenu does nothing, so subclasses inherit these unless they override
     * them.
     */
    @Override
    public boolean expandItemActionView(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl item) {

        return false;
    }

    @Override
    public boolean collapseItemActionView(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl item) {

        return false;
    }

    @Override
    public void initForMenu(Context context, androidx.appcompat.view.menu.MenuBuilder menu) {

        // No-op.
    }

    /**
     * Every popup built on this class reports id 0 unless a subclass overrides it.
     */
    @Override
    public int getId() {
        return 0;
    }

    /**
     * Whether clicked items are performed without flags; otherwise flag 4 is passed.
     */
    public boolean isOffsetEnabled() {
        return true;
    }

    // Helper methods

    public static androidx.appcompat.view.menu.MenuAdapter unwrapMenuAdapter(ListAdapter adapter) {

        // Headers are skipped by unwrapping. Any other adapter must itself be a MenuAdapter, or the cast
        // throws ClassCastException.
        if (adapter instanceof HeaderViewListAdapter) {

            return (androidx.appcompat.view.menu.MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        else {

            return (androidx.appcompat.view.menu.MenuAdapter) adapter;
        }
    }

    /**
     * Returns the widest item's natural width, capped at maxWidth, and stops early once an item
     * reaches the cap. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {

        int maxWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        View itemView = null;
        int itemType = 0;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {

            final int positionType = adapter.getItemViewType(i);
            // A view is reused only while the view type stays the same, because getView may
            // recycle only views of its own type.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (parent == null) {
                // A throwaway parent lets getView inflate with proper layout params when none is
                // given.
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(maxWidthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            else if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }

    /**
     * Icons on hidden items are ignored.
     */
    public static boolean hasVisibleIcons(androidx.appcompat.view.menu.MenuBuilder menu) {

        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        final ListAdapter adapter = (ListAdapter) parent.getAdapter();
        final androidx.appcompat.view.menu.MenuAdapter wrappedAdapter = unwrapMenuAdapter(adapter);

        // The item comes from the outer adapter, so position includes any header rows. Flag 0 is
        // used when isOffsetEnabled holds, 4 otherwise.
        wrappedAdapter.getAdapterMenu().performItemAction((MenuItem) adapter.getItem(position), this, isOffsetEnabled() ? 0 : 4);
    }

    public Rect getEpicenterBounds() {
        return epicenterBounds;
    }

    /**
     * @param bounds Epicenter bounds.
     */
    public void setEpicenterBounds(Rect bounds) {
        epicenterBounds = bounds;
    }

    /**
     * Set a menu.
     *
     * @param menu The menu to use.
     */
    public abstract void setMenu(androidx.appcompat.view.menu.MenuBuilder menu);

    /**
     * Set the anchor view off which the popup should appear.
     *
     * @param anchor Anchor view.
     */
    public abstract void setAnchorView(View anchor);

    /**
     * Set the 'force show icons in the MenuPopup' option.
     *
     * @param forceShow {@code true} if this MenuPopup should request that icons be shown on
     *                  list items.
     */
    public abstract void setForceShowIcon(boolean forceShow);

    /**
     * Set whether the popup should display its own title.
     *
     * @param showTitle {@code true} if the popup should display its own title, false otherwise.
     */
    public abstract void setShowTitle(boolean showTitle);

    /**
     * Set a gravity used to align the popup relative to its anchor view.
     *
     * @param gravity A START/END gravity modifier.
     */
    public abstract void setGravity(int gravity);

    /**
     * Set the horizontal offset of the popup from its anchor view.
     *
     * @param offset Horizontal offset in pixels.
     */
    public abstract void setHorizontalOffset(int offset);

    /**
     * Set the vertical offset of the popup from its anchor view.
     *
     * @param offset Vertical offset in pixels.
     */
    public abstract void setVerticalOffset(int offset);

    /**
     * Set a listener to receive callbacks when the popup is dismissed.
     *
     * @param listener Listener to notify when the popup is dismissed.
     */
    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);
}

/*
 * Builds a menu tree from JSON, with each node creating its children recursively. Each child gets
 * a depth one greater than its parent and an id derived from its title and depth. flatten turns
 * the tree into a pre-order list for display, and loadIcon resolves each node's drawable from a
 * name derived from its icon or title. The node also fills the folder interface, mapping depth to
 * item count and the parent's path to icon name. It writes nothing to a Parcel.
 */
package de.almelor.project.android.xworks.components.folder.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.CloudFileIcons;

@SuppressLint("ParcelCreator")
public class XwInjectedMenuItem implements IXwFolder {

    public long id;
    public int depth;
    public String action;
    public String title;
    public String icon;

    public boolean active;
    public XwInjectedMenuItem parent;
    public List<XwInjectedMenuItem> children;
    public boolean collapsible;

    public XwInjectedMenuItem(long id, String title, String action) {
        this.id = id;
        this.title = title;
        this.action = action;
    }

    public XwInjectedMenuItem(JSONObject json, XwInjectedMenuItem parent) throws JSONException {
        this(0, json.optString("title", ""), json.optString("action", ""));
        this.parent = parent;
        this.icon = json.optString("icon", null);
        // active is set only when the value is exactly 1, while collapsible defaults to true when
        // the key is absent.
        this.active = json.optInt("active", 0) == 1;
        this.collapsible = json.optInt("collapsible", 1) == 1;
        // Roots get depth 0, their children depth 1, and so on down the tree.
        this.depth = (parent == null ? -1: parent.depth) + 1; // parent depth + 1
        // A title "A" (hashCode 65) at depth 1 gives id 66; a null title keeps id 0.
        this.id = (this.title == null) ? this.id : this.title.hashCode() + this.depth;

        if (json.has("childs")) {
            final JSONArray childs = json.getJSONArray("childs");
            if (childs != null && childs.length() > 0) {
                loadChildren(childs);
            }
        }
    }

    /**
     * Reuses an existing list and drops the previous children first, so repeated calls replace the
     * children rather than append to them. Each element builds its whole subtree.
     */
    public final void loadChildren(JSONArray items) throws JSONException {
        if (children == null) {
            children = new ArrayList<>();
        } else {
            children.clear();
        }

        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonItem = items.getJSONObject(i);
            XwInjectedMenuItem child = new XwInjectedMenuItem(jsonItem, this);
            children.add(child);
        }
    }

    /**
     * Adds this node and then each child's subtree, in order, to the caller's list, and returns
     * that same list. This is a pre-order walk.
     */
    public List<XwInjectedMenuItem> flatten(List<XwInjectedMenuItem> fromList) {
        fromList.add(this);
        if (children != null && !children.isEmpty()) {
            for (XwInjectedMenuItem child : children) {
                child.flatten(fromList);
            }
        }

        return fromList;
    }

    public String getAction() {
        return action;
    }

    public List<XwInjectedMenuItem> getChildren() {
        // When there are no children the returned list is new on each call, so items added to it
        // are not kept.
        return this.children != null ? this.children : new ArrayList<XwInjectedMenuItem>();
    }

    public Drawable loadIcon(Context context) {
        if (icon != null) {
            String[] parts = icon.split(" ");
            // Overwrites the icon field with its last space-separated word, hyphens turned to
            // underscores: "menu settings-gear" becomes "settings_gear".
            icon = parts[parts.length - 1].replace("-", "_");
        } else if (title != null) {
            // A title of "Home" gives "icon_home", which a later call then keeps unchanged through
            // the branch above.
            icon = String.format("icon_%s", title.toLowerCase());
        }
        CloudFileIcons xwCloudFileIcons = new CloudFileIcons();
        try {
            return xwCloudFileIcons.getDrawableByName(context, icon);
        } catch (MissingResourceException e) {
            // A missing drawable is logged and yields null instead of an exception.
            AppLog.log(this.getClass(), e.getMessage());
            return null;
        }
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    @Override
    public String getIconName() {
        // Root nodes return null; other nodes return their parent's id as text.
        return parent == null ? null : parent.getPath();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof XwInjectedMenuItem)) {
            return false;
        }

        XwInjectedMenuItem that = (XwInjectedMenuItem) other;
        return that.id == this.id;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    @Override
    public String getPath() {
        return String.valueOf(this.id);
    }

    @Override
    public long getId() {
        // Falls back to hashCode, which is the action's hash, when id is 0.
        return this.id != 0 ? this.id : this.hashCode();
    }

    @Override
    public String getName() {
        return this.title;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Reports depth here: 0 for roots and 1 for their children.
        return this.depth;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        return true;
    }

    @Override
    public int hashCode() {
        return this.action.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/*
 * Models one cached app module and a nested permission set, with conversion from an SQLite cursor,
 * to and from an Android Parcel, and from JSON. Some accessors return a field under another name,
 * such as getTarget returning shortName and isEmbedded returning enabled. Two JSON strings,
 * styleJson and permissionsJson, are parsed again on every call to getColor2, getLocation and
 * getPermissions, each falling back to a default when the JSON is absent or unreadable. Modules
 * sort ascending by sortOrder through compareTo, while equals and hashCode go by key, and
 * isCoreModule and isPrimaryModule look at moduleId alone.
 */
package de.almelor.project.android.xworks.components.modules.cache;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class XwModule implements Comparable<XwModule>, IXwSqliteEntity {

    /**
     * Six action rights held in final fields, readable both directly and through the matching
     * methods; allowAll grants every right.
     */
    public static class Permissions implements Parcelable {
        public final boolean canRead;
        public final boolean canCreate;
        public final boolean canUpdate;
        public final boolean canDelete;
        public final boolean canMove;
        public final boolean canShare;

        /**
         * All six keys read, create, update, delete, move and share must be present as booleans; a
         * missing or non-boolean key makes getBoolean throw JSONException, which getPermissions
         * turns into allowAll.
         */
        public static Permissions fromJson(JSONObject json) throws JSONException {
            return new Permissions(
                    json.getBoolean("read"),
                    json.getBoolean("create"),
                    json.getBoolean("update"),
                    json.getBoolean("delete"),
                    json.getBoolean("move"),
                    json.getBoolean("share"));
        }

        public Permissions (boolean canRead, boolean canCreate, boolean canUpdate, boolean canDelete, boolean canMove, boolean canShare) {
            this.canRead = canRead;
            this.canCreate = canCreate;
            this.canUpdate = canUpdate;
            this.canDelete = canDelete;
            this.canMove = canMove;
            this.canShare = canShare;
        }

        /**
         * Reads the six rights in the order writeToParcel writes them, each int exactly 1 meaning
         * true.
         */
        public Permissions(Parcel in) {
            this.canRead = in.readInt() == 1;
            this.canCreate = in.readInt() == 1;
            this.canUpdate = in.readInt() == 1;
            this.canDelete = in.readInt() == 1;
            this.canMove = in.readInt() == 1;
            this.canShare = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.canRead ? 1 : 0);
            dest.writeInt(this.canCreate ? 1 : 0);
            dest.writeInt(this.canUpdate ? 1 : 0);
            dest.writeInt(this.canDelete ? 1 : 0);
            dest.writeInt(this.canMove ? 1 : 0);
            dest.writeInt(this.canShare ? 1 : 0);
        }

        public static final Creator<Permissions> CREATOR = new Creator<Permissions>() {
            @Override
            public Permissions createFromParcel(Parcel in) {
                return new Permissions(in);
            }

            @Override
            public Permissions[] newArray(int size) {
                return new Permissions[size];
            }
        };

        public boolean canRead() {
            return canRead;
        }

        public boolean canCreate() {
            return canCreate;
        }

        public boolean canUpdate() {
            return canUpdate;
        }

        public boolean canDelete() {
            return canDelete;
        }

        public boolean canMove() {
            return canMove;
        }

        public boolean canShare() {
            return canShare;
        }

        public static Permissions allowAll() {
            return new Permissions(true, true, true, true, true, true);
        }
    }

    public long moduleId;
    public String name;
    public String shortName;
    public String description;
    public boolean enabled;
    public int sortOrder;
    public String iconUrl;
    public String key;
    public String colorValue;
    public String styleJson;
    public String permissionsJson;
    public String route;
    public long lastUpdated;

    /**
     * Fills only the id, key, text, enabled, ordering, icon and colorValue fields; styleJson,
     * permissionsJson, route and lastUpdated stay null or 0, so such a module reports allowAll
     * permissions and the primary theme color from getColor2.
     */
    public static XwModule create(
            long id,
            String key,
            String name,
            String shortName,
            String description,
            boolean enabled,
            int sortOrder,
            String iconUrl,
            String color) {
        XwModule module = new XwModule();
        module.moduleId = id;
        module.key = key;
        module.name = name;
        module.shortName = shortName;
        module.description = description;
        module.enabled = enabled;
        module.sortOrder = sortOrder;
        module.iconUrl = iconUrl;
        module.colorValue = color;
        return module;
    }


    /**
     * Parses permissionsJson on each call; a null string, malformed JSON or any missing key all
     * yield allowAll, so a module without stored permissions grants everything.
     */
    public Permissions getPermissions() {
        if (permissionsJson == null)
            return Permissions.allowAll();

        try {
            return Permissions.fromJson(new JSONObject(permissionsJson));
        }
        catch (Exception e) {
            return Permissions.allowAll();
        }
    }

    /** A web module's address (id 7): the row's url column, which readFromCursor reads into shortName. */
    public String getTarget() {
        return shortName;
    }

    /** Whether a web module opens inside the app: the row's internal column, read into enabled. */
    public boolean isEmbedded() {
        return enabled;
    }

    /** The address opened when a module's app is not installed: the row's store_url column, read into description. */
    public String getFallbackUrl() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    /** A weather module's place ("City[,cc]"): its config's location, else its key. */
    public String getLocation() {
        // A styleJson that is null or not a JSON object also ends in key through the catch; a
        // present "location" entry is returned as is.
        try {
            return new JSONObject(styleJson).optString("location", key);
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * Maps columns at fixed offsets from iIndex onto the fields and returns iIndex + 13 as the
     * start for the next entity, e.g. 0 returns 13. enabled is true only when its column holds
     * exactly 1.
     */
    public int readFromCursor(Cursor cursor, int iIndex) {
        this.setModuleId(cursor.getLong(iIndex));
        this.setName(cursor.getString(iIndex + 1));
        this.setShortName(cursor.getString(iIndex + 2));
        this.setDescription(cursor.getString(iIndex + 3));
        this.setEnabled(cursor.getInt(iIndex + 4) == 1);
        this.setSortOrder(cursor.getInt(iIndex + 5));
        this.setIcon(cursor.getString(iIndex + 6));
        this.setKey(cursor.getString(iIndex + 8));
        this.setStyleJson(cursor.getString(iIndex + 9));
        this.setPermissionsJson(cursor.getString(iIndex+10));
        this.setRoute(cursor.getString(iIndex+11));
        this.setLastUpdated(cursor.getLong(iIndex+12));

        return iIndex + 13;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // checks the module id against a fixed set of ids
    public boolean isCoreModule() {
        return moduleId == 0L
                || moduleId == 1L
                || moduleId == 6L
                || moduleId == 2L
                || moduleId == 3L
                || moduleId == 4L
                || moduleId == 15L
                || moduleId == 7L
                || moduleId == 13L
                || moduleId == 12L
                || moduleId == 14L
                || moduleId == 18L
                || moduleId == 20L
                || moduleId == 8L;
    }

    /**
     * Each of these eight ids also appears in isCoreModule, so every primary module is a core
     * module too; both lists need changing together when ids change.
     */
    public boolean isPrimaryModule() {
        return moduleId == 0L
                || moduleId == 1L
                || moduleId == 6L
                || moduleId == 2L
                || moduleId == 3L
                || moduleId == 4L
                || moduleId == 15L
                || moduleId == 8L;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setIcon(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setStyleJson(String styleJson) {
        this.styleJson = styleJson;
    }

    /**
     * Orders by sortOrder ascending, e.g. 2 before 5; two modules with equal sortOrder compare as
     * 0 even when their keys differ, so a sorted set using this order keeps only one of them.
     */
    @Override
    public int compareTo(XwModule another) {
        if (this.sortOrder == another.sortOrder)
            return 0;
        else if (this.sortOrder < another.sortOrder)
            return -1;

        return 1;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Matches any XwModule with an equal key, ignoring moduleId and every other field; the other
     * module's key must not be null, as equals is called on it.
     */
    @Override
    public boolean equals(Object another) {
        if ( !(another instanceof XwModule) ) return false;
        return ((XwModule) another).key.equals(this.key);
    }

    /**
     * Built from key only, with 0 for a null key, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    public long getId() {
        return this.moduleId;
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getShortName() {
        return shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionsJson(String permissionsJson) {
        this.permissionsJson = permissionsJson;
    }

    public String getIcon() {
        return iconUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the parsed "color" entry of styleJson, e.g. {"color":"#FF0000"} gives opaque red. A
     * null styleJson, malformed JSON, a missing key (optString yields "") or an unparseable color
     * all fall back to R.color.colorPrimary resolved with the context's theme.
     */
    public int getColor2(Context cx) {
        if (this.styleJson == null)
            return cx.getResources().getColor(R.color.colorPrimary, cx.getTheme());

        try {
            JSONObject json = new JSONObject(styleJson);
            return Color.parseColor(json.optString("color"));
        }
        catch (Exception ignore) {
        }

        return cx.getResources().getColor(R.color.colorPrimary, cx.getTheme());
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStyleJson() {
        return styleJson;
    }

    public String getRoute() {
        return route;
    }

    /**
     * Thirteen fields in a fixed order that the Parcel constructor below must mirror exactly;
     * booleans go as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(moduleId);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(description);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(sortOrder);
        dest.writeString(iconUrl);
        dest.writeString(key);
        dest.writeString(colorValue);
        dest.writeString(styleJson);
        dest.writeString(permissionsJson);
        dest.writeString(route);
        dest.writeLong(lastUpdated);
    }

    /**
     * Reads fields back in writeToParcel's order; enabled is true only for the int 1.
     */
    public XwModule(Parcel source) {
        moduleId = source.readLong();
        name = source.readString();
        shortName = source.readString();
        description = source.readString();
        enabled = source.readInt() == 1;
        sortOrder = source.readInt();
        iconUrl = source.readString();
        key = source.readString();
        colorValue = source.readString();
        styleJson = source.readString();
        permissionsJson = source.readString();
        route = source.readString();
        lastUpdated = source.readLong();
    }

    public XwModule() {
    }

    public static final Parcelable.Creator<XwModule> CREATOR = new Parcelable.Creator<XwModule>() {
        @Override
        public XwModule createFromParcel(Parcel source) {
            return new XwModule(source);
        }

        @Override
        public XwModule[] newArray(int size) {
            return new XwModule[size];
        }
    };

    public long getLastUpdated() {
        return lastUpdated;
    }
}

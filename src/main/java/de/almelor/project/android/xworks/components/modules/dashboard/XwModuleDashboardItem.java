/*
 * Wraps one XwModule as a parcelable, diffable dashboard list item. bindModule takes uid from the
 * module's getIcon value and builds key from the module key plus userId. areContentsTheSame
 * compares uid and position, while equals compares key, moduleId and userId. userId and args are
 * not parcelled, so after unparcelling they are 0 and null.
 */
package de.almelor.project.android.xworks.components.modules.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;
import java.util.UUID;

public class XwModuleDashboardItem implements IXwDiffableItem {

    public int viewType;
    public long moduleId, userId;
    public String uid;

    public int position;
    public XwModule module;
    public String key;
    public XwModuleArgs args;

    public static final Parcelable.Creator<XwModuleDashboardItem> CREATOR = new Parcelable.Creator<XwModuleDashboardItem>() {

        public XwModuleDashboardItem createFromParcel(Parcel in) {
            return new XwModuleDashboardItem(in);
        }

        public XwModuleDashboardItem[] newArray(int size) {
            return new XwModuleDashboardItem[size];
        }
    };

    public XwModuleDashboardItem() {
        uid = "";
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    public XwModuleDashboardItem(Parcel in) {
        moduleId = in.readLong();
        position = in.readInt();
        module = in.readParcelable(XwModule.class.getClassLoader());
        viewType = in.readInt();
        key = in.readString();
        uid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(moduleId);
        dest.writeInt(position);
        dest.writeParcelable(module, flags);
        dest.writeInt(viewType);
        dest.writeString(key);
        dest.writeString(uid);
    }

    public long getId() {
        return moduleId;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        // Throws ClassCastException if other is a different item type.
        XwModuleDashboardItem item2 = (XwModuleDashboardItem) other;

        // Returns true when positions match and uid is equal, or this uid is null. After
        // regenerateUid the item always compares as changed.
        return !((uid != null && !uid.equals(item2.uid)) || position != item2.position);
    }

    public String getKey() {
        return key;
    }

    public void setId(long id) {
        moduleId = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XwModuleDashboardItem item = (XwModuleDashboardItem) o;

        // A null key on this side skips the key check.
        if (key != null && !key.equals(item.key)) return false;
        if (moduleId != item.moduleId) return false;
        //noinspection RedundantIfStatement
        if (userId != item.userId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses moduleId only, which stays consistent with equals because equal items
        // always share moduleId.
        return Objects.hash(moduleId);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Call setUserId first, because the key captures userId at bind time. For example, key "abc"
     * with user 7 gives "abc-user7". A null module key gets a random UUID, so two such binds never
     * produce equal keys.
     */
    public void bindModule(XwModule module) {
        this.module = module;
        this.uid = (module.getIcon() == null ? "" : module.getIcon());
        this.key = (module.getKey() == null ? UUID.randomUUID().toString() : module.getKey() + "-user" + userId);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public void setArgs(XwModuleArgs args) {
        this.args = args;
    }

    public XwModule getModule() {
        return module;
    }

    public XwModuleArgs getArgs() {
        return args;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * A new random uid makes areContentsTheSame report a change even when nothing else differs.
     */
    public void regenerateUid() {
        uid = UUID.randomUUID().toString();
    }
}

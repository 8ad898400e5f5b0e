/*
 * Login account that is passed across process boundaries as a Parcel and shown as a diffable list
 * item. The Parcel constructor and writeToParcel share one field order (id, email, createdAt,
 * label), so a change to one must be made in the other. Identity rests on the id alone: equals,
 * hashCode and areContentsTheSame all compare only getId. The display name is derived once from
 * the email and then cached.
 */
package de.almelor.project.android.xworks.components.authentication.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.Objects2;

public final class XwMintAccount implements IXwLoginAccount {
    /**
     * Computed on the first getDisplayName call and then kept, so a later setEmail does not change
     * the display name. If the email is still unset at that first call, getEmail throws.
     */
    public final Lazy lazyLabel = LazyKt.lazy(() -> extractEmail(this));
    public String email;
    public long accountId;
    public long createdAt;
    public String label;

    public static final AccountCreator CREATOR = new AccountCreator(null);

    /**
     * Reads in the order writeToParcel writes. A null email or label from the parcel is stored as
     * "", so getEmail never throws on an account rebuilt from a parcel.
     */
    public XwMintAccount(Parcel in) {
        this();
        long id = in.readLong();
        String email = in.readString();
        String emailOrEmpty = email != null ? email : "";
        this.setId(id);
        this.setEmail(emailOrEmpty);
        this.setCreatedAt(in.readLong());
        String label = in.readString();
        String labelOrEmpty = label != null ? label : "";
        this.setLabel(labelOrEmpty);
    }

    @Override
    public String getEmail() {
        String email = this.email;
        if (email != null) {
            return email;
        }
        // throws because the email was never set
        Objects2.throwUninitializedProperty("email");
        return null;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    @Override
    public long getId() {
        return this.accountId;
    }

    public void setId(long id) {

        this.accountId = id;
    }

    public final void setCreatedAt(long createdAt) {

        this.createdAt = createdAt;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {

        this.label = label;
    }

    /**
     * Requires exactly this class, so a subclass or another IXwLoginAccount with the same id is
     * never equal. Beyond the class, only the id is compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Class otherClass = other != null ? other.getClass() : null;
            if (!Objects2.areEqual(XwMintAccount.class, otherClass)) {
                return false;
            } else {
                XwMintAccount that = (XwMintAccount) other;
                return this.getId() == that.getId();
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return Long.hashCode(this.getId());
    }

    @Override
    public String getDisplayName() {
        return (String) this.lazyLabel.getValue();
    }

    /**
     * Must write in the order the Parcel constructor reads. getEmail throws here if the email was
     * never set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getId());
        dest.writeString(this.getEmail());
        dest.writeLong(this.createdAt);
        dest.writeString(this.label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static String extractEmail(XwMintAccount account) {
        return account.getEmail();
    }

    /**
     * Two accounts with the same id count as unchanged even when their email or label differ, so
     * such an edit alone does not refresh a list row. other must be non-null, because its class is
     * read directly.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        if (Objects2.areEqual(XwMintAccount.class, other.getClass())) {
            XwMintAccount that = (XwMintAccount) other;
            return this.getId() == that.getId();
        } else {
            return false;
        }
    }

    public XwMintAccount() {
    }

    public static final class AccountCreator implements Parcelable.Creator {
        public AccountCreator() {
        }

        @Override
        public XwMintAccount createFromParcel(Parcel source) {
            return new XwMintAccount(source);
        }

        @Override
        public XwMintAccount[] newArray(int size) {
            return new XwMintAccount[size];
        }

        /**
         * Used by the CREATOR initializer, which passes null; the marker is ignored.
         */
        public AccountCreator(DefaultConstructorMarker marker) {
            this();
        }
    }

}

/*
 * Immutable state holding a message and its cloud, contact and calendar permissions, any of which
 * may be null. Equality, hashing and toString all cover the same four fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

public final class MessageAttachmentActionState {
    public final XwModule.Permissions calendarPermissions;
    public final XwModule.Permissions cloudPermissions;
    public final XwModule.Permissions contactPermissions;
    public final XwMessage message;

    /**
     * Each set bit in mask replaces one argument with null: 1 is the message, 2 cloud, 4 contact
     * and 8 calendar. With mask 5 the message and contact permissions are dropped and the other
     * two are kept; the marker is ignored.
     */
    public MessageAttachmentActionState(XwMessage message, XwModule.Permissions cloudPermissions, XwModule.Permissions contactPermissions, XwModule.Permissions calendarPermissions, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cloudPermissions,
                (mask & 4) != 0 ? null : contactPermissions, (mask & 8) != 0 ? null : calendarPermissions);
    }

    /** The state before anything is loaded: no message and no permissions. */
    public MessageAttachmentActionState() {
        this(null, null, null, null);
    }

    public MessageAttachmentActionState(XwMessage message, XwModule.Permissions cloudPermissions, XwModule.Permissions contactPermissions, XwModule.Permissions calendarPermissions) {
        this.message = message;
        this.cloudPermissions = cloudPermissions;
        this.contactPermissions = contactPermissions;
        this.calendarPermissions = calendarPermissions;
    }

    /**
     * Only the message and cloud permissions have getters; contact and calendar are read through
     * the public fields.
     */
    public final XwModule.Permissions getCloudPermissions() {
        return this.cloudPermissions;
    }

    public final XwMessage getMessage() {
        return this.message;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageAttachmentActionState)) {
            return false;
        }
        MessageAttachmentActionState that = (MessageAttachmentActionState) other;
        // Compares the same four fields that hashCode combines.
        return Objects2.equal(this.message, that.message) && Objects2.equal(this.cloudPermissions, that.cloudPermissions) && Objects2.equal(this.contactPermissions, that.contactPermissions) && Objects2.equal(this.calendarPermissions, that.calendarPermissions);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Null fields add 0, and the result is ((message*31 + cloud)*31 + contact)*31 + calendar,
        // so a state with every field null hashes to 0.
        XwMessage message = this.message;
        int messageHash = message == null ? 0 : message.hashCode();
        XwModule.Permissions cloud = this.cloudPermissions;
        int cloudHash = cloud == null ? 0 : cloud.hashCode();
        int result = ((messageHash * 31) + cloudHash) * 31;
        XwModule.Permissions contact = this.contactPermissions;
        int contactHash = contact == null ? 0 : contact.hashCode();
        result = (result + contactHash) * 31;
        XwModule.Permissions calendar = this.calendarPermissions;
        return result + (calendar != null ? calendar.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists all four fields, null ones included, in constructor parameter order.
        return "MessageAttachmentActionState(message=" + this.message + ", cloudPermissions=" + this.cloudPermissions + ", contactPermissions=" + this.contactPermissions + ", calendarPermissions=" + this.calendarPermissions + ')';
    }
}

/*
 * Immutable holder of a file-attachment screen state: an initialized flag, the file intent,
 * optional message and cloud permissions and a folder list, plus the FileAction array derived from
 * them. computeActions builds that array only when getActions is first called, and the array is
 * then reused, so it always reflects the constructor values. equals, hashCode and toString use the
 * five constructor values and leave the derived actions out. The mask constructor fills in
 * defaults and delegates to the main one.
 */
package unnamed;

import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.intent.model.XwFileIntent;
import de.almelor.project.android.xworks.intent.model.XwImportFileIntent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileAttachmentState {
    public final XwModule.Permissions cloudPermissions;
    public final List folderList;
    public final boolean isInitialized;
    /**
     * Holds the FileAction[] from computeActions; kotlin's default lazy is synchronized, so
     * concurrent first calls to getActions still run computeActions only once.
     */
    public final Lazy lazyActions;
    public final XwFileIntent intent;
    public final XwModule.Permissions messagePermissions;

    public FileAttachmentState(boolean initialized, XwFileIntent intent, XwModule.Permissions messagePermissions, XwModule.Permissions cloudPermissions, List folderList) {
        this.isInitialized = initialized;
        this.intent = intent;
        this.messagePermissions = messagePermissions;
        this.cloudPermissions = cloudPermissions;
        this.folderList = folderList;
        // The allowed actions are computed once, on first access.
        this.lazyActions = LazyKt.lazy(() -> computeActions(this));
    }

    /**
     * The order is fixed: SEND_MAIL before UPLOAD_TO_CLOUD. Example: message permissions that
     * allow create, a plain XwFileIntent and null cloud permissions give an empty array, since
     * mail needs an import intent.
     */
    public static FileAction[] computeActions(FileAttachmentState state) {
        ArrayList<FileAction> actionList = new ArrayList<>();
        XwModule.Permissions messagePermissions = state.messagePermissions;
        // A null intent fails the instanceof test, so SEND_MAIL also needs a non-null
        // XwImportFileIntent.
        if (messagePermissions != null && messagePermissions.canCreate() && (state.intent instanceof XwImportFileIntent)) {
            actionList.add(FileAction.SEND_MAIL);
        }
        XwModule.Permissions cloudPermissions = state.cloudPermissions;
        if (cloudPermissions != null && cloudPermissions.canCreate()) {
            actionList.add(FileAction.UPLOAD_TO_CLOUD);
        }
        return actionList.toArray(new FileAction[0]);
    }

    public final boolean getIsInitialized() {
        return this.isInitialized;
    }

    public final List getFolderList() {
        return this.folderList;
    }

    /**
     * Each set bit of defaultsMask replaces one argument with its default: 1 gives false, 2 a null
     * intent, 4 null message permissions, 8 null cloud permissions, 16 kotlin.collections.CollectionsKt.emptyList() for the folder
     * list. For example, mask 6 drops intent and messagePermissions. marker is ignored.
     */
    public FileAttachmentState(boolean initialized, XwFileIntent intent, XwModule.Permissions messagePermissions, XwModule.Permissions cloudPermissions, List folderList, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : initialized, (defaultsMask & 2) != 0 ? null : intent, (defaultsMask & 4) != 0 ? null : messagePermissions, (defaultsMask & 8) != 0 ? null : cloudPermissions, (defaultsMask & 16) != 0 ? kotlin.collections.CollectionsKt.emptyList() : folderList);
    }

    public final FileAction[] getActions() {
        // Every call after the first returns the same array instance, so a caller that changes its
        // elements changes what later callers see.
        return (FileAction[]) this.lazyActions.getValue();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileAttachmentState)) {
            return false;
        }
        FileAttachmentState fileAttachmentState = (FileAttachmentState) other;
        // Intrinsics.areEqual is null-safe equality, so two null intents or two null permission
        // sets count as equal.
        if (this.isInitialized != fileAttachmentState.isInitialized || !kotlin.jvm.internal.Intrinsics.areEqual(this.intent, fileAttachmentState.intent) || !kotlin.jvm.internal.Intrinsics.areEqual(this.messagePermissions, fileAttachmentState.messagePermissions) || !kotlin.jvm.internal.Intrinsics.areEqual(this.cloudPermissions, fileAttachmentState.cloudPermissions) || !kotlin.jvm.internal.Intrinsics.areEqual(this.folderList, fileAttachmentState.folderList)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Boolean.hashCode(this.isInitialized);
        int result2 = result * 31;
        XwFileIntent xwFileIntent = this.intent;
        int result3 = (result2 + (xwFileIntent == null ? 0 : xwFileIntent.hashCode())) * 31;
        XwModule.Permissions permissions = this.messagePermissions;
        int result4 = (result3 + (permissions == null ? 0 : permissions.hashCode())) * 31;
        XwModule.Permissions permissions2 = this.cloudPermissions;
        int result5 = permissions2 != null ? permissions2.hashCode() : 0;
        // folderList is hashed without a null check, so hashCode requires a non-null list; the
        // mask constructor supplies an empty list when bit 16 is set.
        return ((result4 + result5) * 31) + this.folderList.hashCode();
    }

    public String toString() {
        return "MessageAttachmentActionState(isInitialized=" + this.isInitialized + ", intent=" + this.intent + ", messagePermissions=" + this.messagePermissions + ", cloudPermissions=" + this.cloudPermissions + ", folderList=" + this.folderList + ")";
    }
}

/*
 * Value object pairing a list of messages with a list of folders; equality, hash and string form
 * are all built from both lists.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MoveState {
    public final List<XwMessageFolder> folderList;
    public final List<XwMessage> messageList;

    /**
     * Default-argument constructor. Bit 0 of i replaces the message list with an empty list and
     * bit 1 does the same for the folder list, so i = 3 yields two empty lists whatever is passed.
     */
    public MoveState(List list, List list2, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? CollectionsKt.emptyList() : list, (i & 2) != 0 ? CollectionsKt.emptyList() : list2);
    }

    public final List<XwMessageFolder> getFolderList() {
        return this.folderList;
    }

    public final List<XwMessage> getMessageList() {
        return this.messageList;
    }

    public MoveState(List<XwMessage> messageList, List<XwMessageFolder> folderList) {
        this.messageList = messageList;
        this.folderList = folderList;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MoveState)) {
            return false;
        }
        MoveState messageMoveState = (MoveState) other;
        if (!Intrinsics.areEqual(this.messageList, messageMoveState.messageList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderList, messageMoveState.folderList)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Equals 31 times the messages' hash plus the folders' hash, consistent with the fields
        // that equals compares.
        return this.folderList.hashCode() + (this.messageList.hashCode() * 31);
    }

    public String toString() {
        return "MessageMoveState(messageList=" + this.messageList + ", folderList=" + this.folderList + ")";
    }
}

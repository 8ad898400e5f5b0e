/*
 * Bundles what a message editor needs: the active user, an optional folder, preference set and
 * referenced message, and the attachment, signature and alias lists. Derived lookups read the
 * preference set to pick the send alias and the signature, and getSignatureHtml builds on the
 * signature lookup. equals, hashCode and toString cover all seven fields, so instances compare as
 * values.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.List;
import kotlin.collections.CollectionsKt;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class MessageComposeState {

    public final XwUser activeUser;
    public final XwMessageFolder folder;
    public final XwUserPreferenceSet preferenceSet;
    public final XwMessage refMessage;
    public final List refMessageAttachmentList;
    public final List<XwMessageSignature> signatureList;
    public final List<XwUserAlias> aliasList;

    public MessageComposeState(
            XwUser activeUser,
            XwMessageFolder folder,
            XwUserPreferenceSet preferenceSet,
            XwMessage refMessage,
            List refMessageAttachmentList,
            List<XwMessageSignature> signatureList,
            List<XwUserAlias> aliasList) {
        // The user and the three lists are required and fail fast with a NullPointerException
        // naming the argument. Folder, preference set and referenced message may be null.
        this.activeUser = Objects.requireNonNull(activeUser, "activeUser == null");
        this.folder = folder;
        this.preferenceSet = preferenceSet;
        this.refMessage = refMessage;
        this.refMessageAttachmentList = Objects.requireNonNull(refMessageAttachmentList, "refMessageAttachmentList == null");
        this.signatureList = Objects.requireNonNull(signatureList, "signatureList == null");
        this.aliasList = Objects.requireNonNull(aliasList, "aliasList == null");
    }

    /**
     * Substitutes the default value for every argument whose bit is set in {@code defaultsMask}.
     */
    public MessageComposeState(
            XwUser activeUser,
            XwMessageFolder folder,
            XwUserPreferenceSet preferenceSet,
            XwMessage refMessage,
            List refMessageAttachmentList,
            List<XwMessageSignature> signatureList,
            List<XwUserAlias> aliasList,
            int defaultsMask,
            DefaultConstructorMarker marker) {
        // Mask 2 clears the folder, 4 the preference set and 8 the referenced message. Masks 0x10,
        // 0x20 and 0x40 replace the attachment, signature and alias lists with empty lists. The
        // user has no default. For example, mask 0x30 keeps the folder but supplies empty
        // attachment and signature lists. The marker is not read.
        this(activeUser,
                (defaultsMask & 2) != 0 ? null : folder,
                (defaultsMask & 4) != 0 ? null : preferenceSet,
                (defaultsMask & 8) != 0 ? null : refMessage,
                (defaultsMask & 0x10) != 0 ? CollectionsKt.emptyList() : refMessageAttachmentList,
                (defaultsMask & 0x20) != 0 ? CollectionsKt.emptyList() : signatureList,
                (defaultsMask & 0x40) != 0 ? CollectionsKt.emptyList() : aliasList);
    }

    public boolean hasPreferences() {
        return this.preferenceSet != null;
    }

    public boolean isSentInFolder() {
        // Compares the folder's id with the referenced message's sequence. If both are null they
        // are equal, but the folder checks that follow then make the result false.
        final Long folderId = this.folder != null ? this.folder.getId() : null;
        final Long messageSequence = this.refMessage != null ? this.refMessage.getSequence() : null;
        return Objects2.areEqual(folderId, messageSequence)
                && this.folder != null
                && this.folder.getFolderType() == FolderType.SENT;
    }

    public List<XwUserAlias> getAliasList() {
        return aliasList;
    }

    public XwUserAlias findSendAlias() {
        if (this.preferenceSet == null) {
            return null;
        }

        // Looks up the configured send address, passing the active user's label as the default
        // value.
        final String sendAddress = (String) this.preferenceSet.getValueByKey(
                "messaging.sendAddress",
                this.activeUser.getLabel(),
                PreferenceType.STRING);

        // With no preference set or no configured address, the result is null rather than an
        // alias.
        if (sendAddress == null) {
            return null;
        }

        for (XwUserAlias alias : this.aliasList) {
            if (Objects2.areEqual(alias.getValue(), sendAddress)) {
                return alias;
            }
        }
        // When an address is configured but no alias carries it, the lookup throws
        // NoSuchElementException instead of returning null.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public XwMessageSignature findSignature() {
        if (this.preferenceSet == null) {
            return null;
        }

        // The default signature id is the first signature's id as a string, or "0" when the list
        // is empty.
        final XwMessageSignature defaultSignature = CollectionsKt.firstOrNull(this.signatureList);
        final String signatureId = (String) this.preferenceSet.getValueByKey(
                "messaging.signatureId",
                defaultSignature != null ? String.valueOf(defaultSignature.getId()) : "0",
                PreferenceType.STRING);

        if (signatureId == null) {
            return null;
        }

        for (XwMessageSignature signature : this.signatureList) {
            // The stored id is compared with each signature's plain text. The first match wins,
            // and no match yields null.
            if (Objects2.areEqual(signature.getPlainText(), signatureId)) {
                return signature;
            }
        }
        return null;
    }

    public String getSignatureHtml() {
        final XwMessageSignature signature = this.findSignature();
        // The body is wrapped in a div after two line breaks. With no matching signature the
        // result is null, not an empty string.
        return signature != null ? "<br /><br /><div>" + signature.getBody() + "</div>" : null;
    }

    public XwMessage getRefMessage() {
        return refMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageComposeState)) return false;

        MessageComposeState that = (MessageComposeState) other;
        if (!Objects2.areEqual(this.activeUser, that.activeUser)) return false;
        if (!Objects2.areEqual(this.folder, that.folder)) return false;
        if (!Objects2.areEqual(this.preferenceSet, that.preferenceSet)) return false;
        if (!Objects2.areEqual(this.refMessage, that.refMessage)) return false;
        if (!Objects2.areEqual(this.refMessageAttachmentList, that.refMessageAttachmentList)) return false;
        if (!Objects2.areEqual(this.signatureList, that.signatureList)) return false;
        if (!Objects2.areEqual(this.aliasList, that.aliasList)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // activeUser cannot be null after construction, so it is hashed directly. Each later field
        // is added after multiplying by 31, and absent nullable fields add 0.
        int result = activeUser.hashCode();
        result = 31 * result + (folder != null ? folder.hashCode() : 0);
        result = 31 * result + (preferenceSet != null ? preferenceSet.hashCode() : 0);
        result = 31 * result + (refMessage != null ? refMessage.hashCode() : 0);
        result = 31 * result + refMessageAttachmentList.hashCode();
        result = 31 * result + signatureList.hashCode();
        result = 31 * result + aliasList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MessageComposeState("
                + "activeUser=" + activeUser
                + ", folder=" + folder
                + ", preferenceSet=" + preferenceSet
                + ", refMessage=" + refMessage
                + ", refMessageAttachmentList=" + refMessageAttachmentList
                + ", signatureList=" + signatureList
                + ", aliasList=" + aliasList
                + ')';
    }
}

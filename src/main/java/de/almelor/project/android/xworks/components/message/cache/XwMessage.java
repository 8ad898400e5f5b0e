/*
 * Holds one mail message as a mutable record. It is filled from a SQLite cursor row or a Parcel,
 * shown and diffed in recycler lists, and built in memory by four static factories for outgoing
 * mails: share links, feedback, a Firebase token report and a newsletter unsubscribe. The status
 * and flags strings hold decimal integers used as bit sets. The flag getters and setters parse
 * them on every call and treat a value that does not parse as having no bits set. Sender and
 * recipient strings are parsed on demand through XwConversationList for labels and the contact
 * lookup. equals, hashCode and getId use messageId alone, while areContentsTheSame compares
 * display fields and version.
 */
package de.almelor.project.android.xworks.components.message.cache;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.components.message.detail.model.XwMessageMetadata;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.rest.XwRestTools;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BaseApplication;
import unnamed.BodyFormat;
import unnamed.DateUtils;
import unnamed.FeatureCodec;
import unnamed.ImapFlag;
import unnamed.ListUtils;
import unnamed.MailAddress;
import unnamed.MessagePriority;
import unnamed.MessageType;

public class XwMessage implements IXwDiffableItem, IXwSearchable, IXwSqliteEntity {
    ///////////////
    // DEFAULT
    ///////////////
    public long messageId;
    public String uuid;
    public long sequence;
    public String threadId;
    public long accountId;
    public MessageType messageType;
    public long date;
    public String from;
    public String to;
    public String recipients;
    public String cc;
    public String bcc;
    public String subject;
    public String preview;
    public String body;
    public BodyFormat origin;
    public long size;
    /**
     * Decimal integer text read as a FeatureCodec bit set by isAttachment and isInlineAttachment.
     */
    public String flags;
    /**
     * Decimal integer text read as an ImapFlag bit set; setFlagged and setRead parse it and store
     * the new sum back as text.
     */
    public String status;
    public MessagePriority priority;
    public long lastSync;
    /**
     * Only consulted by areContentsTheSame, so a bumped version makes the recycler rebind an
     * otherwise equal row.
     */
    public long version;
    /**
     * getKey replaces null or empty with a fixed fallback, so callers of the getter never see an
     * empty key.
     */
    public String key;
    public String reference;
    public MailAddress address;
    public boolean draft;
    public boolean synced;
    public boolean deleted;
    public boolean archived;
    /**
     * Created lazily by addAttachment; readFromCursor and the parcel leave it untouched, so
     * attachments must be set separately after loading.
     */
    public List attachments;/* <XwMessageAttachment> */
    /**
     * Compared only in areContentsTheSame, letting a local edit force a row refresh.
     */
    public boolean changed;
    public String mailbox;

    public XwMessage(){
    }

    /**
     * Builds an unsent email for the current user whose body is the share-link string resource
     * formatted with the links joined one per line; a current user must exist because its id is
     * read without a check.
     */
    public static XwMessage createShareLink(Resources res, List links){
        XwMessage msg = new XwMessage();
        msg.setAccountId(BaseApplication.getCurrentUser().getId());
        msg.setPriority(MessagePriority.NORMAL);
        msg.setMessageType(MessageType.EMAIL);
        // Each of the four factories uses the same id -888, so equals and hashCode treat any two
        // factory-built messages as the same message.
        msg.setMessageId(-888);
        msg.setBody(String.format(java.util.Locale.getDefault(), res.getString(de.jalrinex.komfortcloud.R.string.actionShareLinkMailF), ListUtils.join(links, "\n")));
        return msg;
    }

    public static XwMessage createFeedback(Resources res){
        XwMessage msg = new XwMessage();
        msg.setAccountId(BaseApplication.getCurrentUser().getId());
        // Sender is composed as "name <address>" from two string resources.
        msg.setFrom(String.format(java.util.Locale.getDefault(), "%s <%s>", res.getString(de.jalrinex.komfortcloud.R.string.lblFeedbackName), res.getString(de.jalrinex.komfortcloud.R.string.lblFeedbackAddress)));
        msg.setPriority(MessagePriority.NORMAL);
        msg.setMessageType(MessageType.EMAIL);
        msg.setMessageId(-888);
        msg.setSubject(res.getString(de.jalrinex.komfortcloud.R.string.lblFeedbackSubject));
        // The body starts with blank lines for the user's text, followed by a technical-data block
        // with app version, device language and device info.
        msg.setBody(String.format(java.util.Locale.getDefault(), "\n\n\nMeine technischen Daten:\n- App: %s (%s)\n- Endgerät: %s", "6.3.3.15", java.util.Locale.getDefault().getLanguage(), new XwRestTools().getDeviceInfo()));
        return msg;
    }

    public static XwMessage createFirebaseToken(Resources res, String token){
        XwMessage msg = new XwMessage();
        msg.setAccountId(BaseApplication.getCurrentUser().getId());
        // Sender is the current user in "display name <email>" form, so a current user is
        // required.
        msg.setFrom(String.format(java.util.Locale.getDefault(), "%s <%s>", BaseApplication.getCurrentUser().getDisplayName(), BaseApplication.getCurrentUser().getEmail()));
        msg.setPriority(MessagePriority.NORMAL);
        msg.setMessageType(MessageType.EMAIL);
        msg.setMessageId(-888);
        XwRestTools tools = new XwRestTools();
        msg.setSubject(String.format("Firebase Token \uD83D\uDD25 %s", tools.getDeviceInfo()));
        // The token is placed first in the body, followed by the same technical-data block as the
        // feedback mail.
        msg.setBody(String.format(java.util.Locale.getDefault(), "%s\n\n\nMeine technischen Daten:\n- App: %s (%s)\n- Endgerät: %s", token, "6.3.3.15", java.util.Locale.getDefault().getLanguage(), tools.getDeviceInfo()));
        return msg;
    }

    public static XwMessage createUnsubscribe(Resources res, String address){
        XwMessage msg = new XwMessage();
        msg.setAccountId(BaseApplication.getCurrentUser().getId());
        // Every "mailto:" occurrence is removed and the rest is stored as from; no body is set, so
        // hasBody returns false for this message.
        msg.setFrom(address.replace("mailto:", ""));
        msg.setPriority(MessagePriority.NORMAL);
        msg.setMessageType(MessageType.EMAIL);
        msg.setMessageId(-888);
        msg.setSubject(res.getString(de.jalrinex.komfortcloud.R.string.lblMailboxUnsubscribeNewsletterSubject));
        return msg;
    }

    /**
     * Masks the FLAGGED bit out of the parsed status. A null or non-numeric status makes parseInt
     * throw, and the result is false after the stack trace is printed. isRead, isAnswered and
     * isForwarded below follow the same pattern with their own bit.
     */
    public boolean isFlagged(){
        try {
            return (Integer.parseInt(this.status) & ImapFlag.FLAGGED.toInt()) == ImapFlag.FLAGGED.toInt();
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isRead(){
        try {
            return (Integer.parseInt(this.status) & ImapFlag.READ.toInt()) == ImapFlag.READ.toInt();
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isAnswered(){
        try {
            return (Integer.parseInt(this.status) & ImapFlag.ANSWERED.toInt()) == ImapFlag.ANSWERED.toInt();
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isForwarded(){
        try {
            return (Integer.parseInt(this.status) & ImapFlag.FORWARDED.toInt()) == ImapFlag.FORWARDED.toInt();
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isDeleted(){
        return this.deleted;
    }

    public boolean isDraft(){
        return this.draft;
    }

    public boolean isSynced(){
        return this.synced;
    }

    public boolean hasPreview(){
        return this.preview != null && !this.preview.isEmpty();
    }

    public boolean hasBody(){
        return this.body != null;
    }

    /**
     * True only for non-draft messages whose parsed address exists and reports itself valid.
     */
    public boolean hasValidDraftAddress(){
        return !this.draft && this.address != null && this.address.isValid();
    }

    public boolean isAttachment(){
        try {
            // Unlike the IMAP getters, this reads the flags field, not status; isInlineAttachment
            // does the same with its own bit.
            return (Integer.parseInt(this.flags) & FeatureCodec.ATTACHMENT.toInt()) == FeatureCodec.ATTACHMENT.toInt();
        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isInlineAttachment(){
        try {
            return (Integer.parseInt(this.flags) & FeatureCodec.ATTACHMENT_INLINE.toInt()) == FeatureCodec.ATTACHMENT_INLINE.toInt();
        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public String getUuid(){
        return this.uuid;
    }

    public long getSequence(){
        return this.sequence;
    }

    public long getAccountId(){
        return this.accountId;
    }

    public MessageType getMessageType(){
        return this.messageType;
    }

    public long getDate(){
        return this.date;
    }

    public String getFrom(){
        return this.from;
    }

    public String getTo(){
        return this.to;
    }

    public String getRecipients(){
        return this.recipients;
    }

    public String getCc(){
        return this.cc;
    }

    public String getBcc(){
        return this.bcc;
    }

    public String getSubject(){
        return this.getSubjectTruncated(0);
    }

    /**
     * A limit of zero or less returns the whole subject trimmed. Otherwise, for i = 10, a
     * 12-character subject becomes its first 7 characters plus "...", 10 in total, and an
     * 8-character subject (shorter than 9) is returned trimmed. A null subject yields "".
     */
    public String getSubjectTruncated(int i){
        if(this.subject == null) return "";
        if(i <= 0)
            return this.subject.trim();
        return this.subject.length() < (i - 1) ? this.subject.trim() : this.subject.substring(0, i - 3).concat("...").trim();
    }

    public String getPreview(){
        // With 256, a preview of 255 characters or more is cut to its first 253 characters plus
        // "...".
        return this.getPreviewTruncated(256);
    }

    public String getPreviewTruncated(int i){
        // Unlike the subject variant, a missing preview stays null.
        if(this.preview == null) return null;
        return this.preview.length() < (i - 1) ? this.preview.trim() : this.preview.substring(0, i - 3).concat("...").trim();
    }

    public String getBody(){
        return this.body;
    }

    public String getBodyNormalized(){
        if(this.body == null || this.body.isEmpty()) return this.body;
        // Runs of three or more CR/LF characters collapse first, then any remaining CRLF becomes
        // LF. Example: "a\r\n\r\n\r\nb" becomes "a\n\nb", and "a\r\nb" becomes "a\nb".
        return this.body.replaceAll("[\\r\\n]{3,}", "\n\n").replaceAll("\r\n", "\n");
    }

    public BodyFormat getOrigin(){
        return this.origin;
    }

    public long getSize(){
        return this.size;
    }

    public String getFlags(){
        return this.flags;
    }

    public String getStatus(){
        return this.status;
    }

    public MessagePriority getPriority(){
        // A null priority reads as NORMAL, so the factories and cursor rows without a priority
        // behave alike.
        return this.priority == null ? MessagePriority.NORMAL : this.priority;
    }

    public String getKey(){
        return this.key == null || this.key.isEmpty() ? "0815" : this.key;
    }

    public String getReference(){
        return this.reference;
    }

    public String getMailbox(){
        return this.mailbox;
    }

    public MailAddress getAddress(){
        return this.address;
    }

    public String getAddressLabel(){
        // These three address getters dereference address without a check, so setAddress must have
        // produced a non-null MailAddress first.
        return this.address.getUrl();
    }

    public String getAddressDetail(){
        return this.address.getDetail();
    }

    public String getAddressName(){
        return this.address.getName();
    }

    public XwMessageMetadata getMetadata(){
        // Builds a fresh metadata object from the current id, uuid, type and status, so later
        // changes to this message do not reach it.
        return new XwMessageMetadata(this.messageId, this.uuid, this.messageType, this.status, this.hasBody());
    }

    public String getFirstSender(){
        if(this.from == null)
            return null;

        // The list must be parsed by extractItems before size and getItem are used; only the name
        // of the first parsed entry is returned, and null comes back when from is null or yields
        // no entries.
        XwConversationList sList = new XwConversationList(this.from);
        sList.extractItems();
        if(sList.size() == 0)
            return null;
        return sList.getItem(0).name;
    }

    /**
     * Whether the first sender's address is one of the account's contacts.
     */
    public boolean isFromContact(){
        if(this.from == null)
            return false;

        XwConversationList sList = new XwConversationList(this.from);
        sList.extractItems();
        if(sList.size() == 0)
            return false;
        // The first sender's normalized email is looked up among this account's contacts; any
        // non-null row counts as a match.
        return new unnamed.ContactTable().findByUserAndValue(unnamed.BaseApplication.appContext, this.accountId, sList.getItem(0).getNormalizedEmail()) != null;
    }

    public String getRecipientsLabel(Resources res, boolean firstOnly){
        if(this.recipients == null)
            return null;

        XwConversationList rList = new XwConversationList(this.recipients);
        rList.extractItems();
        if(rList.size() == 0)
            return null;
        // One recipient, or a request for only the first, gives that recipient's name.
        if(firstOnly || rList.size() == 1)
            return rList.getItem(0).name;

        // Otherwise the resource is filled with the first name and the number of others: three
        // recipients give the first name and 2.
        return String.format(java.util.Locale.getDefault(), res.getString(de.jalrinex.komfortcloud.R.string.STR_ToXPersons), rList.getItem(0).name, rList.size() - 1);
    }

    public List getAttachments(){
        return this.attachments;
    }

    public void setVersion(long i){
        this.version = i;
    }

    public void setMessageId(long id){
        this.messageId = id;
    }

    public void setUuid(String uuid){
        this.uuid = uuid;
    }

    public void setSequence(long sequence){
        this.sequence = sequence;
    }

    public void setThreadId(String id){
        this.threadId = id;
    }

    public void setAccountId(long accountId){
        this.accountId = accountId;
    }

    public void setMessageType(MessageType type){
        this.messageType = type;
    }

    public void setMessageTypeName(String name){
        this.messageType = MessageType.parse(name);
    }

    public void setDate(long date){
        this.date = date;
    }

    public void setFrom(String from){
        this.from = from;
    }

    public void setTo(String to){
        this.to = to;
    }

    public void setRecipients(String recipients){
        this.recipients = recipients;
    }

    public void setCc(String cc){
        this.cc = cc;
    }

    public void setBcc(String bcc){
        this.bcc = bcc;
    }

    public void setSubject(String subject){
        this.subject = subject;
    }

    public void setPreview(String preview){
        this.preview = preview;
    }

    public void setBody(String body){
        this.body = body;
    }

    public void setOrigin(String origin){
        this.origin = origin == null ? null : BodyFormat.valueOf(origin);
    }

    public void setSize(long size){
        this.size = size;
    }

    public void setFlags(String flags){
        this.flags = flags;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setFlagged(boolean i){
        try {
            // If the status already matches the requested state, the method returns before
            // changing anything.
            int status = Integer.parseInt(this.status);
            if(((status & ImapFlag.FLAGGED.toInt()) == ImapFlag.FLAGGED.toInt() && i) || ((status & ImapFlag.FLAGGED.toInt()) != ImapFlag.FLAGGED.toInt() && !i))
                return;
            // Because the bit is added only when absent and subtracted only when present, the sum
            // never carries into or borrows from other bits. For example, with a flag value of 4,
            // status "1" becomes "5" and back to "1". A status that does not parse is left
            // unchanged.
            this.status = String.valueOf(i ? status + ImapFlag.FLAGGED.toInt() : status - ImapFlag.FLAGGED.toInt());
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setRead(boolean i){
        try {
            int status = Integer.parseInt(this.status);
            if(((status & ImapFlag.READ.toInt()) == ImapFlag.READ.toInt() && i) || ((status & ImapFlag.READ.toInt()) != ImapFlag.READ.toInt() && !i))
                return;
            // Same guarded add or subtract as setFlagged, applied to the READ bit.
            this.status = String.valueOf(i ? status + ImapFlag.READ.toInt() : status - ImapFlag.READ.toInt());
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setDeleted(boolean deleted){
        this.deleted = deleted;
    }

    public void setDraft(boolean draft){
        this.draft = draft;
    }

    public void setSynced(boolean synced){
        this.synced = synced;
    }

    public void setArchived(boolean archived){
        this.archived = archived;
    }

    public void setLastSync(long i){
        this.lastSync = i;
    }

    public void setPriority(MessagePriority i){
        this.priority = i;
    }

    public void setPriorityName(String name){
        this.priority = MessagePriority.parse(name);
    }

    public void setAddress(String address){
        this.address = MailAddress.parse(address);
    }

    public void setChanged(boolean changed){
        this.changed = changed;
    }

    public void setKey(String key){
        this.key = key;
    }

    public void setReference(String ref){
        this.reference = ref;
    }

    public void setMailbox(String mb){
        this.mailbox = mb;
    }

    public void addAttachment(XwMessageAttachment attachment){
        if(this.attachments == null)
            this.attachments = new ArrayList();
        this.attachments.add(attachment);
    }

    public void setAttachments(List attachments){
        this.attachments = attachments;
    }

    @Override
    public int hashCode(){
        // Hashes only messageId, matching equals, so messages with equal ids land in the same hash
        // bucket.
        return Objects.hash(this.messageId);
    }

    @Override
    public boolean equals(Object other){
        if(this == other)
            return true;
        if(other == null || this.getClass() != other.getClass())
            return false;
        XwMessage xwMessage = (XwMessage) other;
        return this.messageId == xwMessage.messageId;
    }

    public int readFromCursor(Cursor c, int offset){
        // Reads 24 consecutive columns starting at offset, in exactly this order. The query's
        // column order must match it. draft, synced, deleted, archived, address, mailbox, changed
        // and attachments are not read and keep their current values.
        int col = offset;
        this.setMessageId(c.getLong(col++));
        this.setUuid(c.getString(col++));
        this.setSequence(c.getLong(col++));
        this.setThreadId(c.getString(col++));
        this.setAccountId(c.getLong(col++));
        this.setMessageTypeName(c.getString(col++));
        this.setDate(c.getLong(col++));
        this.setFrom(c.getString(col++));
        this.setTo(c.getString(col++));
        this.setRecipients(c.getString(col++));
        this.setCc(c.getString(col++));
        this.setBcc(c.getString(col++));
        this.setSubject(c.getString(col++));
        this.setPreview(c.getString(col++));
        this.setBody(c.getString(col++));
        this.setOrigin(c.getString(col++));
        // size is read with getInt and widened to long, so the column's value must fit in an int.
        this.setSize(c.getInt(col++));
        this.setFlags(c.getString(col++));
        this.setStatus(c.getString(col++));
        this.setPriorityName(c.getString(col++));
        this.setLastSync(c.getLong(col++));
        this.setVersion(c.getLong(col++));
        this.setKey(c.getString(col++));
        this.setReference(c.getString(col++));
        // Returns the index after the last column read, so a caller can continue reading a joined
        // row from there.
        return col;
    }

    @Override
    public String toString(){
        return "uuid: " + this.uuid + "\n" +
               "\ttype:\t\t" + this.messageType + "\n" +
               "\tsubject:\t" + this.subject + "\n" +
               "\tstatus:\t\t" + this.status + "\n" +
               "\tfeature:\t" + this.flags + "\n" +
               "\tpriority:\t" + this.priority;
    }

    ///////////////
    // RECYCLER
    ///////////////
    @Override
    public boolean areContentsTheSame(IXwDiffableItem item){
        // The item must be an XwMessage, or the cast throws. A field that is null on this side is
        // skipped rather than compared.
        XwMessage m = (XwMessage) item;
        if(this.key != null && !this.key.equals(m.key)) return false;
        if(this.version != m.version) return false;
        if(this.subject != null && !this.subject.equals(m.subject)) return false;
        if(this.from != null && !this.from.equals(m.from)) return false;
        if(this.mailbox != null && !this.mailbox.equals(m.mailbox)) return false;
        if(this.recipients != null && !this.recipients.equals(m.recipients)) return false;
        if(this.preview != null && !this.preview.equals(m.preview)) return false;
        if(this.status != null && !this.status.equals(m.status)) return false;
        if(this.flags != null && !this.flags.equals(m.flags)) return false;
        // key, version, subject, from, mailbox, recipients, preview, status, flags and changed are
        // compared; body, date and attachments are not.
        if(this.changed != m.changed) return false;
        return true;
    }

    @Override
    public long getId(){
        return this.messageId;
    }

    @Override
    public String getName(){
        return this.getSubject();
    }

    @Override
    public String getSubtitle(){
        // Shows the first sender's name and a relative date, joined with ", ".
        return String.format(java.util.Locale.getDefault(), "%s, %s", this.getFirstSender(), DateUtils.formatRelativeDate(this.date, false, true));
    }

    /////////////////
    // PARCELABLE
    /////////////////
    public static final Parcelable.Creator<XwMessage> CREATOR = new Parcelable.Creator<XwMessage>(){
        @Override
        public XwMessage createFromParcel(Parcel source){
            return new XwMessage(source);
        }

        @Override
        public XwMessage[] newArray(int size){
            return new XwMessage[size];
        }
    };

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Write order must match the Parcel constructor field by field. origin, address, mailbox,
        // the boolean state fields and attachments are not written and come back at their
        // defaults.
        dest.writeLong(this.messageId);
        dest.writeString(this.uuid);
        dest.writeLong(this.sequence);
        dest.writeString(this.threadId);
        dest.writeLong(this.accountId);
        dest.writeSerializable(this.messageType);
        dest.writeLong(this.date);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.recipients);
        dest.writeString(this.cc);
        dest.writeString(this.bcc);
        dest.writeString(this.subject);
        dest.writeString(this.preview);
        dest.writeString(this.body);
        dest.writeLong(this.size);
        dest.writeString(this.flags);
        dest.writeString(this.status);
        dest.writeSerializable(this.priority);
        dest.writeLong(this.lastSync);
        dest.writeLong(this.version);
        dest.writeString(this.key);
        dest.writeString(this.reference);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the enums travel as Serializable.
     */
    public XwMessage(Parcel in){
        this.messageId = in.readLong();
        this.uuid = in.readString();
        this.sequence = in.readLong();
        this.threadId = in.readString();
        this.accountId = in.readLong();
        this.messageType = (MessageType) in.readSerializable();
        this.date = in.readLong();
        this.from = in.readString();
        this.to = in.readString();
        this.recipients = in.readString();
        this.cc = in.readString();
        this.bcc = in.readString();
        this.subject = in.readString();
        this.preview = in.readString();
        this.body = in.readString();
        this.size = in.readLong();
        this.flags = in.readString();
        this.status = in.readString();
        this.priority = (MessagePriority) in.readSerializable();
        this.lastSync = in.readLong();
        this.version = in.readLong();
        this.key = in.readString();
        this.reference = in.readString();
    }
}

/*
 * Holds a message template of subject, body and two lists of attachment strings, and carries it
 * across Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order, subject, body, local list, cloud list, and the two have to stay in step. equals,
 * hashCode and toString all cover the same four fields.
 */
package de.almelor.project.android.xworks.components.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.Objects2;

/**
 * Parcelable implementation.
 */
public final class XwMessageTemplate implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        // instanceof also rejects null, so no separate null check is needed.
        if (!(other instanceof XwMessageTemplate)) {
            return false;
        }

        XwMessageTemplate o = ((XwMessageTemplate) other);

        // All four fields have to match, checked in declaration order.
        if (!Objects2.areEqual(subject, o.subject)) {
            return false;
        }

        if (!Objects2.areEqual(body, o.body)) {
            return false;
        }

        if (!Objects2.areEqual(localFileAttachments, o.localFileAttachments)) {
            return false;
        }

        return Objects2.areEqual(cloudFileAttachments, o.cloudFileAttachments);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the four fields, with null counting as 0; for
        // example, all four fields null give 0.
        return (31 * ((31 * ((31 * ((subject != null) ? subject.hashCode() : 0))
                + ((body != null) ? body.hashCode() : 0)))
                + ((localFileAttachments != null) ? localFileAttachments.hashCode() : 0)))
                + ((cloudFileAttachments != null) ? cloudFileAttachments.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "XwMessageTemplate(subject="
                + subject
                + ", body="
                + body
                + ", localFileAttachmentList="
                + localFileAttachments
                + ", cloudFileAttachmentList="
                + cloudFileAttachments
                + ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(subject);
        parcel.writeString(body);
        // The lists go after the two strings, matching the read order in the Parcel constructor.
        parcel.writeStringList(this.localFileAttachments);
        parcel.writeStringList(this.cloudFileAttachments);
    }

    @Nullable
    public List<String> getCloudFileAttachments() {
        return cloudFileAttachments;
    }

    @Nullable
    public List<String> getLocalFileAttachments() {
        return localFileAttachments;
    }

    @Nullable
    public String getSubject() {
        return subject;
    }

    @Nullable
    public String getBody() {
        return body;
    }

    @Nullable
    public final String subject;

    @Nullable
    public final String body;

    @Nullable
    public List<String> localFileAttachments;

    @Nullable
    public final List<String> cloudFileAttachments;

    public XwMessageTemplate(@Nullable String subject,
                             @Nullable String body,
                             @Nullable List<String> localFileAttachmentList,
                             @Nullable List<String> cloudFileAttachmentList) {
        this.subject = subject;
        this.body = body;
        this.localFileAttachments = localFileAttachmentList;
        this.cloudFileAttachments = cloudFileAttachmentList;
    }

    public XwMessageTemplate(@NonNull Parcel parcel) {
        // Passes fresh empty lists to the main constructor so readStringList below has lists to
        // fill; after unparceling, both lists are non-null.
        this(
                parcel.readString(),
                parcel.readString(),
                new ArrayList<>(),
                new ArrayList<>()
        );

        // Fills the list in place, and has to come after the subject and body reads to follow
        // writeToParcel.
        parcel.readStringList((this.localFileAttachments == null)
                ? new ArrayList<String>()
                : localFileAttachments);

        parcel.readStringList((this.cloudFileAttachments == null)
                ? new ArrayList<String>()
                : cloudFileAttachments);
    }

    /**
     * Android looks up this field to rebuild templates from a Parcel.
     */
    public static final Creator<XwMessageTemplate> CREATOR = new Creator<XwMessageTemplate>() {
        @Override
        public XwMessageTemplate createFromParcel(Parcel parcel) {
            return new XwMessageTemplate(parcel);
        }

        @Override
        public XwMessageTemplate[] newArray(int size) {
            return new XwMessageTemplate[size];
        }
    };

    public static final Companion Companion = new Companion();
    /**
     * Public constant; nothing in this class checks attachment counts against it.
     */
    public static final int MAX_ATTACHMENTS = 8;

    public static final class Companion {

    }
}

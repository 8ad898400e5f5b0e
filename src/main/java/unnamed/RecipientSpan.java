/*
 * Marks a message recipient inside text as an image span and remembers the character range it
 * covers.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;

import java.util.Objects;

public final class RecipientSpan extends ImageSpan {
    public int end;
    public final XwMessageRecipient recipient;
    /**
     * start and end are mutable, so a span stored as a hash key changes its hash when either of
     * them changes.
     */
    public int start;

    /**
     * super(drawable) runs before the null checks, so a null drawable or recipient fails only
     * after ImageSpan has been given the drawable.
     */
    public RecipientSpan(Drawable drawable, XwMessageRecipient messageRecipient, int start, int end) {
        super(drawable);
        drawable.getClass();
        messageRecipient.getClass();
        this.recipient = messageRecipient;
        this.start = start;
        this.end = end;
    }

    /**
     * Equality and hashing use only start and end, so two spans over the same range are equal even
     * when their recipients differ.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !Objects2.areEqual(RecipientSpan.class, other.getClass())) {
            return false;
        }
        RecipientSpan recipientSpan = (RecipientSpan) other;
        return this.start == recipientSpan.start && this.end == recipientSpan.end;
    }

    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.start), Integer.valueOf(this.end));
    }

    public String toString() {
        return "XwRecipientSpan{contact=" + this.recipient + ", start=" + this.start + ", end=" + this.end + "}";
    }

    public final XwMessageRecipient getRecipient() {
        return this.recipient;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getStart() {
        return this.start;
    }
}

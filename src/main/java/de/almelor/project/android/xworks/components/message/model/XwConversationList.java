/*
 * Pulls e-mail addresses out of a block of free text and turns each into an Item holding the
 * lower-cased address, an optional display name taken from the text in front of it, and a label to
 * show. The constructor stores the text and an empty Compose snapshot list. extractItems scans the
 * text with a regex and rebuilds that same list on each call, so observers of items see it refill.
 * Item adds name-splitting helpers and Parcelable support so single addresses can be passed
 * between Android components.
 */
package de.almelor.project.android.xworks.components.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Objects2;
import unnamed.StringUtils;

public final class XwConversationList {

    public final String text;

    @NonNull public final SnapshotStateList<Item> items;

    /**
     * Uses find, so a match anywhere in the string counts; a pattern anchored with ^ and $ has to
     * cover the whole string.
     */
    public final boolean matches(Pattern pattern, String string) {
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * Gives the start offset of the first match, or -1 when nothing matches; extractItems handles
     * 0, a positive offset and -1 differently.
     */
    public final int indexOfMatch(Pattern pattern, String string) {
        Matcher matcher = pattern.matcher(string);
        return matcher.find() ? matcher.start() : -1;
    }

    @Nullable
    public final Item getItem(int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing.
        return ((position >= 0) && (position < size())) ? items.get(position) : null;
    }

    public final int size() {
        return items.size();
    }

    @NonNull
    public final List<Item> extractItems() {

        // Clearing first makes each call rebuild the list from the current text instead of
        // appending to earlier results.
        items.clear();

        // Anchored check applied to each trimmed candidate, so a candidate is kept only if it is
        // an address from start to end.
        Pattern EMAIL_ADDRESS_PATTERN = Pattern
                .compile("^[a-z0-9!#$%&'*+/=?^_`{|}~-]+" +
                                "(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*" +
                                "@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+" +
                                "[a-z0-9](?:[a-z0-9-]*[a-z0-9])?$"
                        , Pattern.CASE_INSENSITIVE);

        Pattern LETTER_PATTERN = Pattern
                .compile("\\p{L}", Pattern.CASE_INSENSITIVE);

        boolean previousEntrySkipped = false;

        // Unanchored form of the same address rule with one capture group, used to find candidates
        // anywhere in the text.
        String regex = "([a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        int previousEntryPosition = 0;
        int entryPosition;

        while (matcher.find()) {

            String match = matcher.group(0);

            // The loop leaves match holding the last capture group; this regex has a single group
            // that spans the whole match.
            int lastGroupIndex = matcher.groupCount();
            for (int i = 1; i <= lastGroupIndex; i++) {
                match = matcher.group(i);
            }

            if (match != null) {
                String email = match.trim();
                if (matches(EMAIL_ADDRESS_PATTERN, email)) {

                    String mail = email.toLowerCase(Locale.ROOT);
                    entryPosition = matcher.start();
                    // After a skipped match, the name span restarts at this match's own start, so
                    // this address gets no name text.
                    if (previousEntrySkipped) {
                        previousEntrySkipped = false;
                        previousEntryPosition = entryPosition;
                    }

                    // previousEntryPosition marks where the last accepted address ended; a match
                    // that starts before it is skipped.
                    if (previousEntryPosition > entryPosition) {
                        previousEntrySkipped = true;
                        continue;
                    }

                    // the text between the previous address and this one holds the display name
                    String extractName = text.substring(previousEntryPosition, entryPosition);
                    // Moving past the address keeps it out of the next address's name span.
                    previousEntryPosition = entryPosition + mail.length();

                    // Removes every character outside the kept set of word characters, whitespace
                    // and some punctuation, then trims.
                    extractName = extractName.replaceAll("[^\\w\\s-+.^:,;\\(\\[\\]\\)]", "").trim();

                    // Example: the span "Anna Lee " becomes "Anna Lee" with letter index 0 and is
                    // kept whole; "1. Anna" has index 3 and becomes "Anna"; ", " has no letter, so
                    // index -1 and the name becomes null.
                    int letterIndex = indexOfMatch(LETTER_PATTERN, extractName);
                    if (letterIndex > 0) {
                        extractName = extractName.substring(letterIndex);
                    } else if (letterIndex < 0) {
                        extractName = null;
                    }

                    // A name that StringUtils.equals reports as equal to the address is dropped,
                    // so such an entry gets no name.
                    if (StringUtils.equals(mail, extractName, true)) {
                        extractName = null;
                    }

                    // The label falls back to the address, so it is non-empty even when the name
                    // is null or empty.
                    String label = extractName;
                    if ((label == null) || label.isEmpty()) {
                        label = mail;
                    }

                    items.add(
                            new Item(
                                    mail,
                                    extractName,
                                    label
                            )
                    );
                }
            }
        }

        // Returns the live items list itself, not a copy.
        return items;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each item goes on its own line, with a newline in front of the first one as well.
        for (int i = 0, n = size(); i < n; i++) {
            sb.append("\n").append(getItem(i));
        }
        return sb.toString();
    }

    public XwConversationList(@NonNull String text) {
        this.items = SnapshotStateKt.mutableStateListOf();
        this.text = text;
    }

    /**
     * One extracted address. equals compares only the address, through StringUtils.equals, so name
     * and label play no part.
     */
    public static final class Item implements Parcelable {

        @NonNull
        public final String email;
        @Nullable
        public final String name;
        @NonNull
        public final String label;

        @NonNull
        public final String getNormalizedEmail() {
            // Lower-cases with the device locale, unlike the Locale.ROOT lower-casing in
            // extractItems; a null address gives an empty string.
            Locale locale = Locale.getDefault();
            String address = this.email;
            String lowercase = (address != null) ? address.toLowerCase(locale) : null;
            return lowercase != null ? lowercase : "";
        }

        @Nullable
        public final String getName() {
            // Names that hasName rejects come back as null.
            return this.hasName() ? this.name : null;
        }

        /**
         * Text before the space found by StringUtils.indexOf, or the whole name when there is no
         * space.
         */
        @Nullable
        public final String getFirstName() {
            String result;
            if (!this.hasName()) {
                return null;
            } else {
                String fullName = this.getName();
                String separator = " ";
                int separatorIndex = StringUtils.indexOf(fullName, separator, 0, false, 6, null);
                fullName = this.getName();
                if (separatorIndex >= 0) {
                    String firstName = fullName.substring(0, separatorIndex);
                    fullName = firstName;
                }

                result = fullName;
                return result;
            }
        }

        /**
         * Text after the space found by StringUtils.indexOf. Gives null when the name has no
         * space, so a single-word name has a first name only.
         */
        @Nullable
        public final String getLastName() {
            String result;
            if (!this.hasName()) {
                result = null;
            } else {
                String separator = " ";
                int separatorIndex = StringUtils.indexOf(this.getName(), separator, 0, false, 6, null);
                if (separatorIndex >= 0) {
                    String fullName = this.getName();
                    int lastNameStart = separatorIndex + 1;
                    String lastName = fullName.substring(lastNameStart);
                    fullName = lastName;
                    result = fullName;
                } else {
                    result = null;
                }
            }

            return result;
        }

        public final boolean hasName() {
            // A null name, an empty name and the four-letter text null all count as no name.
            return (this.name != null) && (this.name.length() != 0) && !Objects2.areEqual(this.name, "null");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || !Objects2.areEqual(Item.class, other.getClass())) return false;
            Item item = (Item) other;
            return StringUtils.equals(email, item.email, true);
        }

        @Override
        public int hashCode() {
            return Objects.hash(email);
        }

        @NonNull
        @Override
        public String toString() {
            return (!hasName())
                    ? getNormalizedEmail()
                    : String.format(Locale.getDefault(), "%s <%s>", getName(), getNormalizedEmail());
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int i) {
            // The write order email, name, label has to match the read order in Item(Parcel).
            parcel.writeString(email);
            parcel.writeString(name);
            parcel.writeString(label);
        }

        public Item(String email, String name, String label) {
            this.email = email;
            this.name = name;
            this.label = label;
        }

        public Item(@NonNull Parcel parcel) {
            // Reads the three strings in the order writeToParcel wrote them.
            this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        public static final class ItemCreator implements Parcelable.Creator<Item> {

            @NonNull
            @Override
            public Item createFromParcel(@NonNull Parcel parcel) {
                return new Item(parcel);
            }

            @NonNull
            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        }

        /**
         * Android looks up this CREATOR field to rebuild Items from a Parcel.
         */
        @NonNull
        public static final ItemCreator CREATOR = new ItemCreator();
    }
}

/*
 * Maps IMAP message flags to decimal strings; from RECENT on each value is a distinct power of
 * two, one bit apiece, while UNKNOWN is -1 and DEFAULT is 0.
 */
package unnamed;

import java.util.Arrays;
import java.util.Optional;

public enum ImapFlag {
    UNKNOWN("-1"),
    DEFAULT("0"),
    RECENT("1"),
    ANSWERED("2"),
    FORWARDED("4"),
    READ("8"),
    DELETED("16"),
    MDN_SEND("32"),
    EXPUNGED("64"),
    FLAGGED("128"),
    DRAFT("256"),
    OBSERVED("512"),
    SPAN_REPORTED("1024"),
    REIMPORTED("2048");

    public final String value;

    ImapFlag(String value) {
        this.value = value;
    }

    /**
     * Parses the stored string, so FLAGGED gives 128 and UNKNOWN gives -1.
     */
    public int toInt() {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    public String getValue() {
        return value;
    }

    public static ImapFlag[] allFlags() {
        return new ImapFlag[]{UNKNOWN, DEFAULT, RECENT, ANSWERED, FORWARDED, READ, DELETED, MDN_SEND, EXPUNGED, FLAGGED, DRAFT, OBSERVED, SPAN_REPORTED, REIMPORTED};
    }

    /**
     * Matching compares strings, not numbers: 8 returns 8, while 08 matches no constant and comes
     * back unchanged. Null yields UNKNOWN's value, -1.
     */
    public static String normalize(String flagValue) {
        if (flagValue == null) {
            return UNKNOWN.getValue();
        }
        try {
            Optional<ImapFlag> imapFlag = Arrays.stream(allFlags())
                    .filter(_flag -> _flag.getValue().equalsIgnoreCase(flagValue))
                    .findFirst();
            return imapFlag.isPresent() ? imapFlag.get().getValue() : flagValue;
        } catch (Exception ex) {
            ex.printStackTrace();
            return flagValue;
        }
    }
}

/*
 * Folder kinds, each tied to a string code. fromCode and normalizeCode compare a code with every
 * constant's code, ignoring case. getCode returns a constant's code, and getAll lists the eleven
 * constants in declaration order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Optional;

public enum FolderType {
    UNKNOWN("-1"),
    ALL("0"),
    INBOX("1"),
    OUTBOX("2"),
    SENT("4"),
    DRAFT("8"),
    SPAM("16"),
    TRASH("32"),
    ARCHIVE("64"),
    NEWSLETTER("128"),
    CUSTOM("256");

    public final String code;
    FolderType(String code) {
        this.code = code;
    }

    public static FolderType[] getAll() {
        // Builds a new array on each call, so a caller can change it without affecting other
        // callers.
        FolderType[] folderTypes = new FolderType[11];
        folderTypes[0] = FolderType.UNKNOWN;
        folderTypes[1] = FolderType.ALL;
        folderTypes[2] = FolderType.INBOX;
        folderTypes[3] = FolderType.OUTBOX;
        folderTypes[4] = FolderType.SENT;
        folderTypes[5] = FolderType.DRAFT;
        folderTypes[6] = FolderType.SPAM;
        folderTypes[7] = FolderType.TRASH;
        folderTypes[8] = FolderType.ARCHIVE;
        folderTypes[9] = FolderType.NEWSLETTER;
        folderTypes[10] = FolderType.CUSTOM;
        return folderTypes;
    }

    /**
     * Returns the matching constant's own code, the input unchanged when nothing matches, and "-1"
     * for null. For example, "32" gives "32" and "x" gives "x".
     */
    public static String normalizeCode(String folderTypeCode) {
        if (folderTypeCode == null)
            return FolderType.UNKNOWN.getCode();

        try {
            Optional<FolderType> opt = Arrays.stream(FolderType.values())
                    .filter(item -> item.getCode().equalsIgnoreCase(folderTypeCode))
                    .findFirst();

            if (opt.isPresent()) {
                return opt.get().getCode();
            }
            return folderTypeCode;

        } catch (Exception e) {
            // Any exception during the lookup is printed and the input is returned as it is.
            e.printStackTrace();
            return folderTypeCode;
        }
    }

    /**
     * Null or unmatched input maps to UNKNOWN; for example, "64" gives ARCHIVE and "5" gives
     * UNKNOWN.
     */
    public static FolderType fromCode(String folderTypeCode) {
        if(folderTypeCode == null)
            return FolderType.UNKNOWN;

        try {
            return Arrays.stream(FolderType.values())
                    .filter(item -> item.getCode().equalsIgnoreCase(folderTypeCode))
                    .findFirst()
                    .orElse(FolderType.UNKNOWN);

        } catch (Exception e) {
            // Exceptions are printed, and the method falls through to UNKNOWN.
            e.printStackTrace();
        }

        return FolderType.UNKNOWN;
    }

    public String getCode() {
        return code;
    }
}

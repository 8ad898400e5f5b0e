package unnamed;

/**
 * Receives what ArchiveExtractStream does not write to files itself.
 */
public interface ArchiveListener {
    /** Header bytes of an entry that is not extracted (directories, markers, the raw tail). */
    void writeHeader(byte[] buffer, int offset, int length);

    /** Header bytes of a file entry about to be extracted. */
    void onFileEntry(byte[] header);

    /** Bytes belonging to position fileOffset of the archive. */
    void writeAt(long fileOffset, byte[] buffer, int offset, int length);
}

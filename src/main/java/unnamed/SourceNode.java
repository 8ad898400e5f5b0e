package unnamed;

import java.util.ArrayList;

/**
 * The source information recorded for a group: its key, the compiler's source text, the groups
 * (anchors or source nodes) inside it, and the range of data slots it covers.
 */
public interface SourceNode {
    int getKey();

    String sourceText();

    ArrayList<Object> children();

    boolean hasRange();

    int rangeStart();

    int rangeEnd();
}

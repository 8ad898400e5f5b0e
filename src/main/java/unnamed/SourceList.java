package unnamed;

import java.util.List;

/**
 * A list of sources, in the order they are tried (a settings entry's sources, a font family's
 * fonts).
 */
public interface SourceList {
    List<?> getItems();
}

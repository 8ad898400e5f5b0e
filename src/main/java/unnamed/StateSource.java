package unnamed;

import java.util.List;

/**
 * A pointer event: the changes (PointerChange) of each pointer it reports.
 */
public interface StateSource {
    List getChanges();
}

package unnamed;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;

/**
 * A work constraint: whether a work spec has it, and the flow of its state for given constraints.
 */
public interface TransformFilter {
    /**
     * Returns a transformed entry.
     */
    CalendarEntryModel transform(Constraints model);

    /**
     * Checks if the filter was fulfilled.
     *
     * @return true if the filter was fulfilled, false if not.
     */
    boolean matches(WorkSpec model);
}

/*
 * Work constraint controller that applies to work specs requiring charging. It reports constraint
 * reason 5 whenever the tracked boolean is false.
 */
package unnamed;

import androidx.work.impl.constraints.controllers.BaseConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public final class InvertedBooleanConverter extends BaseConstraintController<Boolean> {
    public final int reason;

    @Override
    public boolean isConstrained(Boolean obj) {
        // Inverts the tracked value: true gives not constrained, and false gives constrained.
        return invert(obj.booleanValue());
    }

    public InvertedBooleanConverter(ConstraintTracker<Boolean> config) {
        super(config);
        // The reason is fixed at 5 for every instance.
        reason = 5;
    }

    @Override
    public int getReason() {
        return reason;
    }

    @Override
    public boolean hasConstraint(WorkSpec observableField) {
        if (observableField.constraints.requiresCharging()) {
            return true;
        }
        return false;
    }

    public boolean invert(boolean value) {
        return !value;
    }
}

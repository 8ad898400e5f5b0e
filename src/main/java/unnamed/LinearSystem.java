package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;

/**
 * A row of the constraint solver (ConstraintLayout's ArrayRow): the variable it defines and its
 * coefficients, kept as a linked row (LinkedVariables) over the solver's variable cache. The
 * variables of the row know it through SolverVariable.addToRow.
 */
public class LinearSystem extends ArrayRow {
    public SolverVariable variable;
    public Row variables;

    public LinearSystem(CacheHolder variableCache) {
        this.variables = new LinkedVariables(this, variableCache);
    }

    /** The coefficients of a row, one per variable. */
    public interface Row {
        float getValueAt(int index);

        float getVariableValue(SolverVariable variable);

        boolean containsVariable(SolverVariable variable);

        int getSize();

        SolverVariable getVariable(int index);

        void addVariable(SolverVariable variable, float value, boolean updateVariable);

        void negate();

        void divideByValue(float divisor);

        void putVariable(SolverVariable variable, float value);

        float updateFromRow(LinearSystem row, boolean updateVariable);

        float removeVariable(SolverVariable variable, boolean updateVariable);

        void clear();
    }
}

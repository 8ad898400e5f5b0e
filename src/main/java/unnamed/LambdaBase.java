package unnamed;

import java.io.Serializable;

/**
 * Base of the compiled lambda classes. It holds the number of arguments of the function the
 * subclass implements (CoroutineBlock 0, CalendarData 1, SuspendFunction2 2, ...).
 */
public abstract class LambdaBase implements Serializable {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }
}

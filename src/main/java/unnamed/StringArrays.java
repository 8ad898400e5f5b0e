package unnamed;

import java.util.Collection;

public abstract class StringArrays {
    public static final ValueHolder fromString(String str) {
        return new SetValueHolder(SetUtils.otherSet(str));
    }

    /**
     * The holder must be a SetValueHolder; any other type throws ClassCastException.
     */
    public static final String[] toArray2(ValueHolder holder) {
        return (String[]) ((Collection) ((SetValueHolder) holder).getValues()).toArray(new String[0]);
    }
}

package unnamed;

public abstract class StringArrays {
    public static final SetValueHolder fromString(String value) {
        return new SetValueHolder(SetUtils.singletonSet(value));
    }

    /**
     * The holder's values must all be strings; any other element throws ArrayStoreException.
     */
    public static final String[] toArray2(SetValueHolder holder) {
        return (String[]) holder.getValues().toArray(new String[0]);
    }
}

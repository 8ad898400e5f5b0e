package unnamed;

/**
 * A record that validates itself before it is written and can be duplicated (a shallow copy).
 */
public abstract class BaseRecord implements Cloneable {
    public abstract void validate(RecordWriter writer) throws ValidationException;

    public abstract int getFlags();

    public Object duplicate() throws CloneNotSupportedException {
        return clone();
    }
}

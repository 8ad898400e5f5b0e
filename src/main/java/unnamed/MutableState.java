package unnamed;

/**
 * A value holder whose value can be set; composition observes reads of it and is recomposed when
 * it changes.
 */
public interface MutableState extends ValueHolder5 {
    void setValue(Object value);
}

/*
 * Long-valued MutableState: getValue boxes getTimestamp, and setValue unboxes any Number with
 * longValue before setPrimitiveValue.
 */
package unnamed;

public interface PrimitiveLongProperty extends Timed, MutableState {
  @Override
  long getTimestamp();

  void setPrimitiveValue(long v);

  @Override
  default Long getValue() {
    return getTimestamp();
  }

  @Override
  default void setValue(Object value) {
    // A non-Number throws ClassCastException, and a Double 2.9 becomes 2.
    setValueFrom(((Number) value).longValue());
  }

  default void setValueFrom(long value) {
    setPrimitiveValue(value);
  }
}

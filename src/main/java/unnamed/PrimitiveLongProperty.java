package unnamed;

public interface PrimitiveLongProperty extends Timed, MutableState {
  @Override
  long getTimestamp();

  void setPrimitiveValue(long v);

  @Override
  default Long getValue() {
    // The value is the timestamp, boxed.
    return getTimestamp();
  }

  @Override
  default void setValue(Object obj) {
    // Accepts any Number, narrowed with longValue.
    setValueFrom(((Number) obj).longValue());
  }

  default void setValueFrom(long j) {
    setPrimitiveValue(j);
  }
}

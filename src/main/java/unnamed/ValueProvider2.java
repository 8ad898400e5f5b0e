package unnamed;

/** Always supplies the one instance it was given. */
public final class ValueProvider2 implements Provider4 {
    public final Object instance;

    public ValueProvider2(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}

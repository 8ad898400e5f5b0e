package unnamed;

public final class InvertedBooleanConverter extends ValueConverter {
    public final int priority;

    @Override
    public boolean convert(Object obj) {
        return invert(((Boolean) obj).booleanValue());
    }

    public InvertedBooleanConverter(ConverterConfig config) {
        super(config);
        // The priority is fixed at 5 for every instance.
        priority = 5;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isActive(ConverterInput observableField) {
        if (observableField.flag.isSet()) {
            return true;
        }
        return false;
    }

    public boolean invert(boolean z) {
        return !z;
    }
}

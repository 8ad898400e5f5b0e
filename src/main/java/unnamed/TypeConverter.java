/*
 * Pairs an input Class and an output Class with an abstract convert method. createConverter builds
 * an instance whose convert delegates to a supplied Converter, so a lambda can stand in for a
 * subclass.
 */
package unnamed;

public abstract class TypeConverter {

    public final Class inputType;
    public final Class outputType;

    public TypeConverter(Class inputType, Class outputType) {
        this.inputType = inputType;
        this.outputType = outputType;
    }

    public static TypeConverter createConverter(TypeConverter.Converter converter, Class inputType, Class outputType) {

        return new TypeConverter(inputType, outputType) {
            @Override
            public Object convert(ConvertInput convertInput) {

                return converter.convert(convertInput);
            }
        };
    }

    /**
     * Receives a ConvertInput and returns the converted value as a plain Object.
     */
    public abstract Object convert(ConvertInput convertInput);

    public Class getInputType() {

        return inputType;
    }

    public Class getOutputType() {

        return outputType;
    }

    public interface Converter {

        Object convert(ConvertInput convertInput);
    }
}

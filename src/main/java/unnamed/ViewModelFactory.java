package unnamed;

public interface ViewModelFactory {
    /**
     * Builds a ResultCallback from a string, a class and encoding settings.
     */
    ResultCallback create(String str, Class cls, Encoding encoding, EncodingOptions encodingOptions);
}

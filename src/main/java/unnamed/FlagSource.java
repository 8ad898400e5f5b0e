package unnamed;

/** Where flag values are read from. */
public interface FlagSource {
    Object read(String packageName, String name);
}

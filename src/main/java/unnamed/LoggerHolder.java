package unnamed;

public abstract class LoggerHolder {
    
    /**
     * Taken once, when the class is first loaded.
     */
    public static final id9 LOGGER = id9.b();
}

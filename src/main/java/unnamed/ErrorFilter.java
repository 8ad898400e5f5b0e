package unnamed;

public interface ErrorFilter extends Filter2 {
    /**
     * Decides, for each throwable given, whether this filter should handle it.
     */
    boolean shouldHandle(Throwable args);
}

package unnamed;

import java.io.IOException;

/**
 * Transformation, which can potentially throw an {@link IOException}.
 */
public interface ThrowingTransformer<T> {
    /**
     * The result has the input's type; callers must handle IOException.
     */
    T apply(final T input) throws IOException;
}

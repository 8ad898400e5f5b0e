package de.almelor.project.android.xworks.rest.model;

import org.jetbrains.annotations.Nullable;

/**
 * A custom exception used to indicate that something went wrong when composing multiple threads, e.g.
 * when using a thread management like {@link XwHttpExecutorService}.
 */
public final class XwConcurrentException extends RuntimeException {

    /**
     * Both constructors pass a possibly null message and cause to RuntimeException unchanged.
     */
    public XwConcurrentException(@Nullable String message) {
        super(message);
    }

    public XwConcurrentException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

}

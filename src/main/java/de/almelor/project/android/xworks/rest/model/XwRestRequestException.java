package de.almelor.project.android.xworks.rest.model;

import org.jetbrains.annotations.Nullable;

/**
 * A custom exception used to notify api clients of falls during execution of api code.<br>
 * It may have an optional {@link Throwable} attribute assigned representing the underlying cause.
 */
public final class XwRestRequestException extends RuntimeException {

    /**
     * Inits with descriptive message string.
     *
     * @param message The message denoting the reason for this issue.
     */
    public XwRestRequestException(@Nullable String message) {
        // The message may be null; it is passed to RuntimeException unchanged.
        super(message);
    }

    /**
     * Inits with message and throwable assignment.
     *
     * @param message The message denoting the reason for this issue.
     * @param cause A {@link Throwable} used as cause for this fatal exception.
     */
    public XwRestRequestException(@Nullable String message, @Nullable Throwable cause) {
        // Both message and cause may be null; the cause is kept for the stack trace.
        super(message, cause);
    }
}

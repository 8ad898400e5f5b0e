package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A custom exception used to notify api clients of falls during execution of api code.<br>
 * It may have an optional {@link Throwable} attribute assigned representing the underlying cause.
 */
public final class XwApiException extends RuntimeException {

    /**
     * Never null; both constructors reject a null error before it is stored.
     */
    private final @NotNull XwApiError error;

    /**
     * Inits with error assignment.
     *
     * @param error The {@link XwApiError} responsible for this fatal exception.
     */
    public XwApiException(@NotNull XwApiError error) {
        // requireNonNull runs before getMessage, so a null error raises NullPointerException
        // instead of building the exception. The message is taken from the error.
        super(requireNonNull(error).getMessage());
        this.error = error;
    }

    /**
     * Inits with error and throwable assignment.
     *
     * @param error The {@link XwApiError} responsible for this fatal exception.
     * @param cause A {@link Throwable} used as cause for this fatal exception.
     */
    public XwApiException(@NotNull XwApiError error, @Nullable Throwable cause) {
        // Same null check as above; only the cause may be null.
        super(requireNonNull(error).getMessage(), cause);
        this.error = error;
    }

    /**
     * @return The error which caused this api exception to pop up during execution.
     */
    public final @NotNull XwApiError getError() { return error; }

}

/*
 * A concrete ProtectionException wrapping an underlying exception; the two-argument constructor
 * sets the lifetime to zero.
 */
package com.welrorel.protection.exceptions;

public final class InternalFailureException extends ProtectionException {

    public InternalFailureException(Exception cause, long createdMillis) {
        this(cause, createdMillis, 0L);
    }

    public InternalFailureException(Exception cause, long createdMillis, long lifetimeInMillis) {
        super(cause, createdMillis, lifetimeInMillis);
    }
}

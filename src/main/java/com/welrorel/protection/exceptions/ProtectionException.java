/*
 * Base checked exception that keeps its cause and two public millisecond values, a creation time
 * and a lifetime.
 */
package com.welrorel.protection.exceptions;

public abstract class ProtectionException extends Exception {
    public final long createdMillis;
    public final long lifetimeInMillis;

    public ProtectionException(final Exception cause, final long createdMillis, final long lifetimeInMillis) {
        super(cause);
        this.createdMillis = createdMillis;
        this.lifetimeInMillis = lifetimeInMillis;
    }

}

package com.welrorel.protection.exceptions;

/**
 * The token could not be fetched because the exchange with the server failed.
 */
public final class NetworkFailureException extends ProtectionException {

    public NetworkFailureException(Exception cause, long createdMillis) {
        this(cause, createdMillis, 0L);
    }

    public NetworkFailureException(Exception cause, long createdMillis, long lifetimeInMillis) {
        super(cause, createdMillis, lifetimeInMillis);
    }
}

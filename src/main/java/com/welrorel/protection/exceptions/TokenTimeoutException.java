package com.welrorel.protection.exceptions;

/**
 * No token or error arrived within the configured wait.
 */
public final class TokenTimeoutException extends ProtectionException {

    public TokenTimeoutException(long createdMillis) {
        super(null, createdMillis, 0L);
    }
}

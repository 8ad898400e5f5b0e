/*
 * Client side of token fetching. Construction registers a TokenReceiver with the shared
 * ProtectionConnection, and every token request then waits on that receiver with the stored
 * timeout. The blocking form surfaces all failures as exceptions. The callback form runs the wait
 * on the given executor, routes network and timeout failures to onError, and converts internal
 * failures into a debug token passed to onTokenReceived.
 */
package com.welrorel.protection.android.ipc;

import android.content.Context;

import com.welrorel.protection.exceptions.InternalFailureException;
import com.welrorel.protection.exceptions.NetworkFailureException;
import com.welrorel.protection.exceptions.ProtectionException;
import com.welrorel.protection.exceptions.TokenTimeoutException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class IPCProtection {
  private final TokenReceiver tokenReceiver;
  private final int timeout;
  private final TimeUnit timeoutUnit;

  private IPCProtection(Context appContext,
                        URL protectionURL,
                        boolean enableHardwareDataCollection,
                        String debugKey,
                        int timeout,
                        TimeUnit timeoutUnit
  ) {
    this.timeout = timeout;
    this.timeoutUnit = timeoutUnit;
    // The TokenReceiver comes back at once even if the service is not bound yet; it is queued and
    // gets its INIT_CLIENT message when the connection comes up.
    tokenReceiver = ProtectionConnection.instance(appContext).connectToService(
            appContext.getApplicationContext(),
            protectionURL,
            debugKey,
            enableHardwareDataCollection
    );
  }

  /**
   * Turns an internal failure into a token string: the full stack trace, UTF-8 encoded, URL-safe
   * Base64 encoded and prefixed with "debug:", so it travels where a normal token would.
   */
  private static String internalFailureToken(InternalFailureException exception) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    exception.printStackTrace(pw);
    String stackTrace = sw.toString();
    byte[] encoded = stackTrace.getBytes(StandardCharsets.UTF_8);
    String tokenValue = Base64.getUrlEncoder().encodeToString(encoded);
    return "debug:" + tokenValue;
  }

  public static IPCProtection protection(Context appContext,
                                         URL protectionURL,
                                         String debugKey,
                                         boolean enableHardwareDataCollection,
                                         int timeout,
                                         TimeUnit timeoutUnit) {
    return new IPCProtection(appContext,
            protectionURL,
            enableHardwareDataCollection,
            debugKey,
            timeout,
            timeoutUnit);
  }

  public final String blockingGetToken() throws ProtectionException {
    return getToken();
  }

  public final String getToken()
    throws NetworkFailureException, InternalFailureException, TokenTimeoutException {
    return this.tokenReceiver.waitForToken(timeout, timeoutUnit);
  }

  public final void getToken(
    final Consumer<String> onTokenReceived,
    final Consumer<ProtectionException> onError,
    Executor tokenExecutor) {
    tokenExecutor.execute(() -> {
      try {
        onTokenReceived.accept(getToken());
      } catch (NetworkFailureException | TokenTimeoutException error) {
        onError.accept(error);
      } catch (InternalFailureException error) {
        // Internal failures are not reported to onError here; the caller receives the encoded
        // stack trace as if it were a token.
        onTokenReceived.accept(internalFailureToken(error));
      }
    });
  }
}

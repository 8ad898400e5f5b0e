/*
 * Per-client Handler that caches the latest token or error sent back by the service and lets
 * callers wait for it. handleMessage stores TOKEN and ERROR replies and releases a one-shot latch.
 * waitForToken answers at once from cached state, or else blocks on the latch. getToken then picks
 * between the token, the stored error and an internal failure.
 */
package com.welrorel.protection.android.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.welrorel.protection.exceptions.InternalFailureException;
import com.welrorel.protection.exceptions.NetworkFailureException;
import com.welrorel.protection.exceptions.TokenTimeoutException;

import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tango.util.ProtectionHandler;

public class TokenReceiver extends Handler {
  /**
   * The count is one and the latch is never replaced, so after the first reply every later await
   * returns immediately.
   */
  CountDownLatch waitLatch;

  private String token;
  private long tokenCreatedAt;
  private long tokenLifetime;

  private ParcelableException storedException;
  private long lastExceptionAt;

  public TokenReceiver(Looper looper) {
    super(looper);

    token = null;
    tokenCreatedAt = 0;
    tokenLifetime = 0;
    storedException = null;
    lastExceptionAt = 0;
    waitLatch = new CountDownLatch(1);
  }

  private boolean isExceptionValid() {
    if (storedException == null) {
      return false;
    }

    long elapsed = systemTimeMillis() - lastExceptionAt;

    // An error stays usable for five minutes (300,000 ms); one stored at 10,000 is still valid at
    // 200,000.
    if (elapsed < 1000 * 5 *60) {
      return true;
    }

    return false;
  }

  private boolean isValidToken() {
    return
      token != null &&
        (((tokenCreatedAt + tokenLifetime) - systemTimeMillis()) > 0);
  }

  private static long systemTimeMillis() {
    return SystemClock.elapsedRealtime();
  }

  public String getToken() throws NetworkFailureException, InternalFailureException {

    // Each read also starts a rebind if the service connection was lost.
    ProtectionConnection.instance(null).checkConnection();

    if(isValidToken()) {
      return token;
    }

    ParcelableException exception = storedException;
    if (exception != null) {
      // A stored error is thrown even when older than five minutes, so an IoException error falls
      // through to the checks below.
      exception.throwException();
    }

    // This case means no token ever arrived; the failure below means the token expired.
    if (token == null) {
      throw new InternalFailureException(new Exception("Synchronization error"), systemTimeMillis());
    }

    throw new InternalFailureException(new Exception("No response from IPC"), systemTimeMillis());
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case Messages.TOKEN:
        msg.getData().setClassLoader(ParcelableToken.class.getClassLoader());
        ParcelableToken t = msg.getData().getParcelable(ProtectionHandler.tokenKey());
        if (t == null) {
          // Throwing here skips the latch countdown below.
          throw new NoSuchElementException("No token in parcelable");
        }

        token = t.token;
        tokenCreatedAt = t.created;
        tokenLifetime = t.lifetime;
        // A fresh token clears any error, while an ERROR reply leaves the old token in place.
        storedException = null;
        break;

      case Messages.ERROR:
        msg.getData().setClassLoader(ParcelableException.class.getClassLoader());
        storedException = msg.getData().getParcelable(ProtectionHandler.errorKey());
        lastExceptionAt = systemTimeMillis();
        break;

      default:
        break;
    }

    waitLatch.countDown();
  }

  public String waitForToken(int timeout, TimeUnit timeoutUnit)
          throws NetworkFailureException, InternalFailureException, TokenTimeoutException {
    if (isValidToken() || isExceptionValid()) {
      return getToken();
    }

    CountDownLatch latch = waitLatch;

    try {
      // With a positive timeout, expiry raises TokenTimeoutException; zero or less waits without
      // limit, and an interrupt ends the wait and falls through to getToken.
      if (timeout > 0) {
        boolean completed = latch.await(timeout, timeoutUnit);
        if(!completed) throw new TokenTimeoutException(systemTimeMillis());
      } else {
        latch.await();
      }
      return getToken();
    } catch (InterruptedException e) {
      return getToken();
    }
  }
}

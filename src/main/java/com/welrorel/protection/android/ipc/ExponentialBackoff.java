/*
 * Paces retries with an injected millisecond clock. Each waitNext call sleeps so that attempts are
 * spaced by a delay that doubles per retry, up to a cap.
 */
package com.welrorel.protection.android.ipc;

import java.util.function.Supplier;

public class ExponentialBackoff {
  private final int delayMs;
  private final int maxDelay;
  private int retries;
  private final Supplier<Long> time;
  private long lastAttempt = 0L;

  public ExponentialBackoff(Supplier<Long> time, int delayMs, int maxDelay) {
    this.time = time;
    this.delayMs = delayMs;
    this.maxDelay = maxDelay;
  }

  public void next() {
    retries++;
  }

  public long nextDelay() {
    if(retries == 0) return 0;
    // With delayMs 1000 and maxDelay 30000, retries 1 gives 1000, retries 3 gives 4000, and
    // retries 6 gives 32000, which is capped to 30000.
    double factor = Math.pow(2d, retries - 1);
    double raw = delayMs * factor;
    return (long) Math.min(maxDelay, raw);
  }

  public void reset() {
    retries = 0;
  }

  public long timeUntilNextAttempt() {
    long nextDelay = nextDelay();
    long currentTime = time.get();
    long timeSinceLastAttempt = currentTime - lastAttempt;
    if(timeSinceLastAttempt > nextDelay) return 0;
    else return nextDelay - timeSinceLastAttempt;
  }


  public void waitNext() {
    long timeToLastAttempt;
    // The wait is computed before retries is bumped. Sleeping happens outside the lock so
    // concurrent callers are not blocked, and an interrupt just ends the wait early.
    synchronized (this) {
      timeToLastAttempt = timeUntilNextAttempt();

      retries++;
      lastAttempt = time.get();

      if(timeToLastAttempt <= 0) {
        return;
      }
    }

    try {
      Thread.sleep(timeToLastAttempt);
    } catch (InterruptedException ignored) {
    }
  }
}

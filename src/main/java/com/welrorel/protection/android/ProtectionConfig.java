package com.welrorel.protection.android;

import java.util.concurrent.TimeUnit;

/**
 * Fluent settings object; each setter returns this so calls can be chained.
 */
public final class ProtectionConfig {
  private boolean biometricsCollectionEnabled;
  private int timeout;
  private TimeUnit timeoutUnit;

  /**
   * Defaults: biometrics collection off and a 45-second blocking wait.
   */
  private ProtectionConfig() {
    this.biometricsCollectionEnabled = false;
    this.timeout = 45;
    this.timeoutUnit = TimeUnit.SECONDS;
  }

  public static ProtectionConfig protectionConfig() {
    return new ProtectionConfig();
  }

  public final boolean getBiometricsCollectionEnabled() {
    return biometricsCollectionEnabled;
  }

  public final int getTimeout() {
    return timeout;
  }

  public final TimeUnit getTimeoutUnit() {
    return timeoutUnit;
  }

  /**
   * Passed on as the enableBiometrics flag in the service parameters.
   */
  public final ProtectionConfig setBiometricsCollectionEnabled(boolean enable) {
    biometricsCollectionEnabled = enable;

    return this;
  }

  /**
   * Defines how long to wait for the token in {@link Protection#blockingGetToken()} before timing out.
   * Disables the timeout if 0 or less.
   * Default is 45 seconds
   */
  public final ProtectionConfig setTimeout(int timeout, TimeUnit timeoutUnit) {
    this.timeout = timeout;
    this.timeoutUnit = timeoutUnit;

    return this;
  }
}

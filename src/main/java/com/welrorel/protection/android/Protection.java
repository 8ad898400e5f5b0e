/*
 * Public entry point that wraps IPCProtection. A static factory turns a ProtectionConfig into the
 * arguments IPCProtection needs. The instance then forwards token requests to it, either as a
 * blocking call or as callbacks run on a caller-supplied executor. isInProtectionProcess lets the
 * host app tell whether it is running inside the dedicated protection process.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.android.ipc.IPCProtection;
import com.welrorel.protection.android.ipc.ProtectionContext;
import com.welrorel.protection.exceptions.ProtectionException;

import java.net.URL;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import unnamed.Preconditions;

public final class Protection {
  private final IPCProtection core;

  private Protection(IPCProtection core) {
    this.core = core;
  }

  public static boolean isInProtectionProcess(Context applicationContext) {
    return ProtectionContext.isInProtectionProcess(applicationContext);
  }

  public static Protection protection(Context appContext,
                                      URL protectionURL,
                                      ProtectionConfig config) {
    // A null config is reported and yields null rather than an instance, so callers of this
    // overload must null-check the result.
    if(config == null) {
      Preconditions.report("config should not be null");
      return null;
    }

    // No debug key can be passed through this public API.
    return new Protection(IPCProtection.protection(appContext,
            protectionURL,
            null,
            config.getBiometricsCollectionEnabled(),
            config.getTimeout(),
            config.getTimeoutUnit()
    ));
  }

  public static Protection protection(Context appContext, URL protectionURL) {
    return protection(appContext, protectionURL, ProtectionConfig.protectionConfig());
  }

  public final String blockingGetToken() throws ProtectionException {
    return core.blockingGetToken();
  }

  public final void getToken(Consumer<String> onTokenReceived,
                             Consumer<ProtectionException> onError,
                             Executor tokenExecutor) {
    core.getToken(onTokenReceived, onError, tokenExecutor);
  }
}

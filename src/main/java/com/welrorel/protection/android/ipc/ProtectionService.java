/*
 * Bound service hosting a ProtectionHandler. onCreate builds the handler on the looper of the
 * thread running onCreate and wraps it in a Messenger, whose binder onBind hands to clients.
 * INIT_CLIENT messages from ProtectionConnection therefore reach the handler, which is destroyed
 * along with the service.
 */
package com.welrorel.protection.android.ipc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import app.tango.util.ProtectionHandler;

public final class ProtectionService extends Service {
  private ProtectionHandler handler;
  private Messenger messenger;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return messenger.getBinder();
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    handler = new ProtectionHandler(getApplicationContext(), Looper.myLooper());
    messenger = new Messenger(handler);
  }

  @Override
  public final void onDestroy() {
    if(handler != null) handler.destroy();
    super.onDestroy();
  }
}

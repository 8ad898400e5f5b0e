/*
 * Process-wide connection to ProtectionService. It binds with exponential backoff, keeps a queue
 * of weakly held TokenReceivers with their params, and sends each one an INIT_CLIENT message
 * whenever a binder becomes available. Binding runs on a fresh thread, while replies are handled
 * on one shared HandlerThread looper. Disconnect and binding-death callbacks unbind and call
 * bindToService again, and the connecting flag keeps a single bind in flight.
 */
package com.welrorel.protection.android.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.tango.util.ProtectionHandler;
import unnamed.ErrorLogger;

public class ProtectionConnection implements ServiceConnection {
  /**
   * Waits between bind attempts run 0, then 1 s, 2 s, 4 s and so on, capped at 30 s.
   */
  private final ExponentialBackoff exponentialBackoff = new ExponentialBackoff(
          ProtectionConnection::systemTimeMillis,
          1000,
          30000
  );
  private final List<QueuedReceiver> receivers = new ArrayList<>();
  private Context appContext;


  private static final ProtectionConnection sharedInstance = new ProtectionConnection();
  private IBinder binder;
  private final AtomicBoolean connecting = new AtomicBoolean(false);
  private final Looper looper;

  private ProtectionConnection() {
    HandlerThread thrd = new HandlerThread("IPCConnectionHandlerThread");
    thrd.start();
    looper = thrd.getLooper();
  }

  private void bindToService() {
    // Only one caller proceeds until onServiceConnected, or a failed bindService, clears the flag.
    if(!connecting.compareAndSet(false, true)) {
      return;
    }
    // A separate thread is used because waitNext may sleep for up to the 30 s cap.
    new Thread(() -> {
      exponentialBackoff.waitNext();

      Intent intent = new Intent(appContext, ProtectionService.class);
      // When bindService returns false, the flag is cleared so a later checkConnection can try
      // again.
      if(!appContext.bindService(intent, this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
        safeUnbindService();
        connecting.set(false);
      }
    }).start();
  }

  private void connectReceiver(TokenReceiver receiver, ProtectionParams params) {
    if(disconnected()) {
      return;
    }

    Messenger m = new Messenger(binder);
    Message msg = Message.obtain(null, Messages.INIT_CLIENT);
    msg.replyTo = new Messenger(receiver);
    msg.getData().putParcelable(ProtectionHandler.paramsKey(), params);
    try {
      m.send(msg);
    } catch (DeadObjectException e) {
      binder = null;
      bindToService();
    } catch (RemoteException e) {
      ErrorLogger.log(e);
    }
  }

  /**
   * The first call must pass a non-null context; later calls, such as TokenReceiver's
   * instance(null), keep the application context stored then.
   */
  public static ProtectionConnection instance(Context app) {
    sharedInstance.setContext(app);
    return sharedInstance;
  }

  private void safeUnbindService() {
    // unbindService throws IllegalArgumentException when the connection is not registered; the
    // binder is cleared either way.
    try {
      if(binder != null)
        appContext.unbindService(this);
    } catch (IllegalArgumentException ignored) {}
    binder = null;
  }

  private void setContext(Context context) {
    if(this.appContext == null) {
      this.appContext = context.getApplicationContext();
    }
  }

  private static long systemTimeMillis() {
    return System.nanoTime() / (1000 * 1000);
  }

  public void checkConnection() {
    if(disconnected()) {
      bindToService();
    }
  }

  public TokenReceiver connectToService(Context ctx,
                                        URL protectionURL,
                                        String debugKey,
                                        boolean enableBiometrics) {
    // Inside the protection process no binding happens, and the receiver is neither queued nor
    // sent INIT_CLIENT.
    if(ProtectionContext.isInProtectionProcess(ctx)) {
      return new TokenReceiver(looper);
    }

    checkConnection();

    ProtectionParams params = new ProtectionParams(protectionURL.toString(), debugKey, enableBiometrics);
    TokenReceiver tokenReceiver = new TokenReceiver(looper);

    // The receiver is queued even when it is sent directly below, so it is initialised again after
    // each reconnect.
    synchronized (receivers) {
      receivers.add(new QueuedReceiver(params, tokenReceiver));
    }

    if(disconnected()) {
      return tokenReceiver;
    }

    connectReceiver(tokenReceiver, params);
    return tokenReceiver;
  }

  public boolean disconnected() {
    // The field is read once so the null check and isBinderAlive see the same binder.
    IBinder binder = this.binder;
    return binder == null || !binder.isBinderAlive();
  }

  @Override
  public void onBindingDied(ComponentName name) {
    safeUnbindService();
    bindToService();
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    connecting.set(false);
    binder = service;

    synchronized (receivers) {
      Iterator<QueuedReceiver> it = receivers.iterator();
      while(it.hasNext()) {

        QueuedReceiver rec = it.next();
        TokenReceiver receiver = rec.tokenReceiver.get();

        // Receivers that have been garbage collected are removed here.
        if(receiver == null) {
          it.remove();
          continue;
        }

        connectReceiver(receiver, rec.params);
      }
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    safeUnbindService();
    bindToService();
  }

  public static final class QueuedReceiver {

    public QueuedReceiver(ProtectionParams params, TokenReceiver tokenReceiver) {
      this.params = params;
      this.tokenReceiver = new WeakReference<>(tokenReceiver);
    }
    private final ProtectionParams params;

    /**
     * Weak so the queue does not keep a receiver alive; IPCProtection holds the strong reference.
     */
    WeakReference<TokenReceiver> tokenReceiver;
  }
}

/*
 * Abstract base for REST clients that get results through the success and error callbacks, holding
 * the Context, an optional permission fragment, a main-thread Handler and a lazily built thread
 * pool. Subclasses override operationDidSucceed and operationDidFail, since the defaults throw
 * UnsupportedOperationException naming the concrete class. Work goes through scheduleRequest,
 * which resets the pool handle when the current pool is shut down. Results can be posted back
 * through getUiHandler.
 */
package de.almelor.project.android.xworks.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwConcurrentException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ConnectivityChecker2;
import unnamed.BasePermissionFragment;
import unnamed.DelegatedPropertyReference;
import unnamed.KProperty;
import unnamed.LazyFactory;
import unnamed.ObjectFactories;
import unnamed.ResettableLazy;
import unnamed.Scope2;
import unnamed.ValueHolder6;

public abstract class XwRestApi implements XwRestRequest.SuccessBlock, XwRestRequest.ErrorBlock
{

  /**
   * Built on the first getConnectivityLink call from the stored context.
   */
  private final ValueHolder6 connectivityLink = LazyFactory.create(() -> createConnectivityLink(this));
  
  public final ConnectivityChecker2 getConnectivityLink() {
    return (ConnectivityChecker2) this.connectivityLink.getValue();
  }

  private final Context context;

  private final BasePermissionFragment fragment;

  private final Handler uiHandler;

  private final Scope2 executorServiceHandle;

  private final ResettableLazy executorService;

  private long syncTimestamp;

  public XwRestApi(Context context)
  {
    this(context, null);
  }


  public Handler getUiHandler()
  {
    return this.uiHandler;
  }

  public XwRestApi(Context context, BasePermissionFragment fragment)
  {
    this.context = context;
    this.fragment = fragment;
    // Bound to the main looper, so posted runnables run on the UI thread whichever thread builds
    // this object.
    this.uiHandler = new Handler(Looper.getMainLooper());
    this.executorServiceHandle = ObjectFactories.createDefault();
    // The pool comes from createThreadPoolExecutor and is tied to executorServiceHandle, whose
    // reset lets scheduleRequest get a fresh pool.
    this.executorService = ObjectFactories.createPair(this.executorServiceHandle,  XwRestApi::createThreadPoolExecutor);
  }

  public final Context getContext()
  {
    return this.context;
  }

  public final BasePermissionFragment getFragment()
  {
    return this.fragment;
  }

  public final ExecutorService getExecutorService()
  {
    // delegatedProperties[0] names this executorService property for the lazy delegate.
    return (ExecutorService) this.executorService.getValue(this, delegatedProperties[0]);
  }

  public final Scope2 getExecutorServiceHandle()
  {
    return this.executorServiceHandle;
  }

  public final long getSyncTimestamp()
  {
    return syncTimestamp;
  }

  @Override
  public void operationDidSucceed(int requestCode, String requestTag, JSONObject response)
  {
    String message = "operationDidSucceed(int, String, JSONObject) is not implemented in ";
    Class<?> type = this.getClass();
    message = message.concat(type.getName());
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void operationDidFail(int requestCode, String requestTag, XwApiError error)
  {
    String message = "operationDidFail(int, String, XwApiError) is not implemented in ";
    Class<?> type = this.getClass();
    message = message.concat(type.getName());
    throw new UnsupportedOperationException(message);
  }

  public final void setSyncTimestamp(long syncTimestamp)
  {
    this.syncTimestamp = syncTimestamp;
  }

  /**
   * Submits the callable, recreating the executor first if it has been shut down.
   */
  public final Future<?> scheduleRequest(Callable<?> callable) throws XwConcurrentException {
    try {
      // Checks both states, then resets so the getExecutorService call below yields a new pool
      // instead of rejecting the task.
      if (getExecutorService().isShutdown() || getExecutorService().isTerminated()) {
        this.executorServiceHandle.reset();
      }

      return getExecutorService().submit(callable);
    } catch (Exception exception) {
      // Any failure, such as a rejected submission, is rethrown as XwConcurrentException with the
      // same message and cause.
      String message = exception.getMessage();
      throw new XwConcurrentException(message, exception);
    }
  }

  public static ConnectivityChecker2 createConnectivityLink(XwRestApi receiver) {
    return new ConnectivityChecker2(receiver.context);
  }

  static final KProperty[] delegatedProperties = new KProperty[]{new DelegatedPropertyReference(XwRestApi.class, "executorService", "getExecutorService()Ljava/util/concurrent/ExecutorService;", 0)};

  public static ThreadPoolExecutor createThreadPoolExecutor() {
    int processors = Runtime.getRuntime().availableProcessors();
    int minimum = 1;
    // One core thread per processor minus one, never below one: 8 processors give 7, 1 processor
    // gives max(0, 1) = 1.
    int poolSize = Math.max(processors - minimum, minimum);
    // A SynchronousQueue holds no tasks, so when all threads are busy a new thread starts, up to
    // Integer.MAX_VALUE, and threads above the core size end after 60 idle seconds.
    SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
    return new ThreadPoolExecutor(poolSize, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, queue);
  }
}

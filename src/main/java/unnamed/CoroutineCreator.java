/*
 * Builds and runs continuations for a two-argument function that is called as a suspend function
 * with one value and a completion. createCoroutine returns a continuation that has not started
 * yet. Compiled suspend lambdas create their own, and any other function is wrapped in a two-step
 * state machine that invokes it on the first resume and passes the result on at the second.
 * startCoroutine instead invokes the function at once with a completion wrapped by
 * wrapContinuation. unwrapContinuation returns the interceptor-wrapped form of a ContinuationImpl
 * when it has one.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import app.tango.util.StateThrower;

public abstract class CoroutineCreator
{
  public static Continuation createCoroutine(Function2 function, Object value, Continuation completion)
  {
    // getClass() on each argument throws NullPointerException for null before any work is done.
    function.getClass();

    completion.getClass();

    // The completion goes through the debug probes hook first, so every continuation built below
    // completes into what that hook returns.
    Continuation intercepted = DebugProbesKt.probeCoroutineCreated(completion);

    if (function instanceof BaseContinuationImpl)
    {
      // A compiled suspend lambda creates its own fresh state-machine instance, bound to value and
      // the probed completion.
      return ((BaseContinuationImpl) function).create(value, intercepted);
    }

    CoroutineContext context = intercepted.getContext();

    // An empty context gets a RestrictedContinuationImpl; any other context is carried by a
    // ContinuationImpl.
    if (context == EmptyCoroutineContext.INSTANCE)
    {
      return new RestrictedContinuationImpl(intercepted)
      {
        // 0: not started, 1: function invoked, 2: completed
        public int label;

        @Override
        public Object invokeSuspend(Object result)
        {
          switch (label)
          {
            case 0:
              label = 1;
              // A failed resume result is rethrown before the function runs, so a coroutine
              // resumed with an exception never calls it.
              ResultKt.throwOnFailure(result);
              function.getClass();
              // The function gets this wrapper as its continuation, so its own later resumption
              // comes back here at label 1. Whatever it returns synchronously, including the
              // suspension marker, goes straight back to the caller.
              return ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2)).invoke(value, this);

            case 1:
              label = 2;
              ResultKt.throwOnFailure(result);
              // Second resume: the function's eventual result is handed on to the completion
              // unchanged, after any failure is rethrown.
              return result;

            default:
              // A third resume is rejected with an IllegalStateException-style failure.
              StateThrower.throwIllegal("This coroutine had already completed");
          }
          return null;
        }
      };

    } else
    {
      final Function2 function1 = function;
      final Object value1 = value;
      // Same two-step state machine, but built with the completion's own context so that context
      // is kept.
      return new ContinuationImpl(intercepted, context)
      {
        // 0: not started, 1: function invoked, 2: completed
        public int label;

        @Override
        public Object invokeSuspend(Object result)
        {
          switch (label)
          {
            case 0:
              label = 1;
              ResultKt.throwOnFailure(result);
              function1.getClass();
              return ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(function1, 2)).invoke(value1, this);

            case 1:
              label = 2;
              ResultKt.throwOnFailure(result);
              return result;

            default:
              StateThrower.throwIllegal("This coroutine had already completed");
          }
          return null;
        }
      };
    }
  }

  public static final Continuation wrapContinuation(Continuation continuation)
  {
    CoroutineContext context = continuation.getContext();

    if (context == EmptyCoroutineContext.INSTANCE)
    {
      return new RestrictedContinuationImpl(continuation)
      {
        @Override
        public Object invokeSuspend(Object result)
        {
          // No state machine here: the wrapper only rethrows a failure and otherwise passes the
          // result through to its completion.
          ResultKt.throwOnFailure(result);
          return result;
        }
      };

    } else
    {
      return new ContinuationImpl(continuation, context)
      {
        @Override
        public Object invokeSuspend(Object result)
        {
          ResultKt.throwOnFailure(result);
          return result;
        }
      };
    }
  }

  public static Continuation unwrapContinuation(Continuation continuation)
  {
    continuation.getClass();

    ContinuationImpl impl;

    if (continuation instanceof ContinuationImpl)
    {
      impl = (ContinuationImpl) continuation;
    }
    else {
      impl = null;
    }

    if (impl != null)
    {
      // intercepted() gives the continuation as wrapped by the context's interceptor. Other
      // continuation types, or a null result, fall through to return the argument itself.
      Continuation intercepted = impl.intercepted();

      if (intercepted != null)
      {
        return intercepted;
      }
    }

    return continuation;
  }

  public static Object startCoroutine(Function2 function, Object value, Continuation completion)
  {
    function.getClass();

    completion.getClass();

    Continuation intercepted = wrapContinuation(DebugProbesKt.probeCoroutineCreated(completion));

    // The function runs on the calling thread right away. Its return value, which may be the
    // suspension marker, is returned as is.
    return ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2)).invoke(value, intercepted);
  }
}

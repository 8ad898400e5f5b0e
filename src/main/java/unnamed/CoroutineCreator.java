package unnamed;

import app.tango.util.StateThrower;

public abstract class CoroutineCreator
{
  /**
   * Returns an unstarted continuation; resuming it calls function with value and routes the
   * outcome to completion.
   */
  public static Continuation2 createCoroutine(SuspendFunction2 function, Object value, Continuation2 completion)
  {
    // getClass() serves as a null check here and throws NullPointerException on null.
    function.getClass();

    completion.getClass();

    Continuation2 intercepted = CoroutineProbes.probeCreated(completion);

    // Functions that can build their own continuation do so, with the probed completion.
    if (function instanceof CreatableContinuation)
    {
      return ((CreatableContinuation) function).create(value, intercepted);
    }

    CoroutineContext2 context = intercepted.getContext();

    // An empty context gets a RestrictedContinuation; any other context is carried by a
    // ContinuationImpl.
    if (context == EmptyContext.instance)
    {
      return new RestrictedContinuation(intercepted)
      {
        // 0: not started, 1: function invoked, 2: completed
        public int label;

        @Override
        public Object invokeSuspend(Object result)
        {
          switch (label)
          {
            case 0:
              // label moves to 1 before the call, so a second resume returns the result instead of
              // invoking function again.
              label = 1;
              ResultUtils.throwOnFailure(result);
              function.getClass();
              return ((SuspendFunction2)FunctionUtils.castToArity(function, 2)).invoke(value, this);

            case 1:
              label = 2;
              ResultUtils.throwOnFailure(result);
              return result;

            default:
              // A third resume is rejected as already completed.
              StateThrower.throwIllegal("This coroutine had already completed");
          }
          return null;
        }
      };

    } else
    {
      final SuspendFunction2 function1 = function;
      final Object value1 = value;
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
              ResultUtils.throwOnFailure(result);
              function1.getClass();
              return ((SuspendFunction2)FunctionUtils.castToArity(function1, 2)).invoke(value1, this);

            case 1:
              label = 2;
              ResultUtils.throwOnFailure(result);
              return result;

            default:
              StateThrower.throwIllegal("This coroutine had already completed");
          }
          return null;
        }
      };
    }
  }

  /**
   * Wraps continuation in a step that passes the resume result straight through once its failure
   * check passes.
   */
  public static final Continuation2 wrapContinuation(Continuation2 continuation)
  {
    CoroutineContext2 context = continuation.getContext();

    if (context == EmptyContext.instance)
    {
      return new RestrictedContinuation(continuation)
      {
        @Override
        public Object invokeSuspend(Object result)
        {
          ResultUtils.throwOnFailure(result);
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
          ResultUtils.throwOnFailure(result);
          return result;
        }
      };
    }
  }

  /**
   * Returns the intercepted form of a ContinuationImpl when it has one, otherwise the argument
   * unchanged.
   */
  public static Continuation2 unwrapContinuation(Continuation2 continuation)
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
      Continuation2 intercepted = impl.intercepted();

      if (intercepted != null)
      {
        return intercepted;
      }
    }

    return continuation;
  }

  /**
   * Unlike createCoroutine, this invokes function at once and returns its result directly.
   */
  public static Object startCoroutine(SuspendFunction2 function, Object value, Continuation2 completion)
  {
    function.getClass();

    completion.getClass();

    Continuation2 intercepted = wrapContinuation(CoroutineProbes.probeCreated(completion));

    return ((SuspendFunction2)FunctionUtils.castToArity(function, 2)).invoke(value, intercepted);
  }
}

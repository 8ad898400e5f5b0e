/*
 * Walks a chain of ContextWrapper bases to find the Activity or InputMethodService behind a
 * context. A wrapper with a null base is returned itself, and a chain ending in a plain Context
 * yields the original argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.inputmethodservice.InputMethodService;

public final class ContextUnwrapper
{
  public static final ContextUnwrapper INSTANCE = new ContextUnwrapper();

  public final Context unwrapActivityContext(Context context)
  {
    // getClass() throws NullPointerException for a null context before the walk starts.
    context.getClass();

    Context current = context;

    while (current instanceof ContextWrapper)
    {
      if (current instanceof Activity)
      {
        return current;

      } else if (current instanceof InputMethodService)
      {
        return current;
      }

      ContextWrapper wrapper = (ContextWrapper) current;

      if (wrapper.getBaseContext() == null)
      {
        return current;

      } else {
        current = wrapper.getBaseContext();
        current.getClass();
      }
    }

    return context;
  }
}

package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Builder for a {@link ContextComponent}; the module has to be set before {@link #build()}.
 */
public final class ContextBuilder {
  /**
   * The module handed to the built component.
   */
  public ContextModule context;

  public ContextBuilder(DefaultConstructorMarker rpc) {
  }

  /**
   * Builds the component from the module set before.
   *
   * @return the component, or null when no module was set.
   */
  public final ContextComponent build() {
    // Each call builds a new component from the current module, so the builder can be called again
    // after the module changes.
    if (context != null) {
      return new ContextComponentImpl(context, null);
    } else {
      // reports the missing module; the builder then yields null
      Checks.reportMissing(String.valueOf(ContextModule.class.getCanonicalName()).concat(" must be set"));
      // Reached only when no module was set; callers must then handle a null component.
      return null;
    }
  }

  /**
   * Sets the module used by {@link #build()}.
   */
  public final ContextBuilder setContext(ContextModule webContext) {
        this.context = webContext;
    return this;
  }
}

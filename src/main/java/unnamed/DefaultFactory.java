/*
 * Stateless zero-argument function. The shared INSTANCE builds a new KeyEvent2 on each invoke,
 * passing false, 0, 3 and null to its constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactory extends Lambda implements Function0 {

  public static final DefaultFactory INSTANCE = new DefaultFactory();

  public DefaultFactory() {
    super(0);
  }

  @Override
  public final KeyEvent2 invoke() {
    return new KeyEvent2(false, 0, 3, null);
  }
}

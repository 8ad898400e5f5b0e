/*
 * Passes '*' to SingleCharMatcher and adds no behavior of its own.
 */
package unnamed;

public class AsteriskMatcher extends SingleCharMatcher
{
  public AsteriskMatcher()
  {
    super('*');
  }
}

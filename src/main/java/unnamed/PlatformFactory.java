/*
 * Each create call returns a new LowerCaseFormatter as the LocaleFormatter.
 */
package unnamed;

public abstract class PlatformFactory {
   public static final LocaleFormatter create() {
      return new LowerCaseFormatter();
   }
}

/*
 * A static field holds one composable lambda instance, built from WrapperLambda.INSTANCE with the
 * same id its trace events use.
 */
package unnamed;

public final class WrapperSingletons {
   public static final WrapperSingletons INSTANCE = new WrapperSingletons();
   public static TwoArgFunction wrapperLambda = ComposableLambdaKt.composableLambdaInstance(-1759434350, false, WrapperLambda.INSTANCE);

   public final TwoArgFunction getWrapperLambda() {
      return wrapperLambda;
   }
}

package unnamed;

public final class SizeDefaults extends DefaultsBase {
   public static final SizeDefaults INSTANCE = new SizeDefaults();
   public static final int MAX_SIZE;

   static {
      // The superclass constructor receives 1, and MAX_SIZE is fixed at 8.
      MAX_SIZE = 8;
   }

   public SizeDefaults() {
      super(null, 1, null);
   }

   public static final Companion Companion = new Companion();

   /** The size that callers pass when none is given: both dimensions unspecified. */
   public static final class Companion {
      private Companion() {
      }

      public final long getUnspecified() {
         return FloatSize.Companion.getUnspecified();
      }
   }
}

/*
 * Global holder for three services. The fields are static, so a setter called through INSTANCE or
 * any other instance changes the value for all callers. Each getter returns null until its setter
 * has run, and nothing enforces an order of calls.
 */
package unnamed;

public final class ServiceLocator2 {
   public static final ServiceLocator2 INSTANCE;
   public static PrimaryService firstService;
   public static SecondaryService secondService;
   public static TertiaryService thirdService;

   static {
      ServiceLocator2 instance = new ServiceLocator2();
      INSTANCE = instance;
   }

   public final SecondaryService getSecondService() {
      return secondService;
   }

   public final TertiaryService getThirdService() {
      return thirdService;
   }

   public final PrimaryService getFirstService() {
      return firstService;
   }

   public final void setSecondService(SecondaryService service) {
      secondService = service;
   }

   public final void setThirdService(TertiaryService service) {
      thirdService = service;
   }

   public final void setFirstService(PrimaryService service) {
      firstService = service;
   }
}

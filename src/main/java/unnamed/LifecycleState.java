/*
 * Named lifecycle constants ENABLED, DISABLED and DESTROYED; each instance carries only its name,
 * which toString returns.
 */
package unnamed;

public final class LifecycleState {
   public final String stateName;
   public static final LifecycleState ENABLED = new LifecycleState("ENABLED");
   public static final LifecycleState DISABLED = new LifecycleState("DISABLED");
   public static final LifecycleState DESTROYED = new LifecycleState("DESTROYED");

   public LifecycleState(String stateName) {
      super();
      this.stateName = stateName;
   }

   @Override
   public String toString() {
      return this.stateName;
   }
}

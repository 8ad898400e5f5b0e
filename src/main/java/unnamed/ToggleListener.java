/*
 * Callback interface whose single method receives a boolean checked state.
 */
package unnamed;

public interface ToggleListener
{
  public abstract void onToggled(boolean checked);
}

/*
 * Holds process-wide boolean switches and one constant size in static fields that any caller can
 * read or change.
 */
package unnamed;

public final class FeatureFlags2 {
	public static final FeatureFlags2 INSTANCE = new FeatureFlags2();
	/**
	 * 2 << 2 evaluates to 8.
	 */
	public static final int bufferSize = 2 << 2;
	
	public static boolean animationsEnabled = true;
	public static boolean syncEnabled = true;
	public static boolean notificationsEnabled = true;
	public static boolean debugMode = false;
}

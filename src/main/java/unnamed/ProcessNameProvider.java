/*
 * Returns the current process name from the platform, throwing a NullPointerException with a
 * message when it is null.
 */
package unnamed;

import static java.util.Objects.requireNonNull;

import android.app.Application;

public final class ProcessNameProvider {

	public static final ProcessNameProvider INSTANCE = new ProcessNameProvider();

	public final String getProcessName() {
		return requireNonNull(Application.getProcessName(), "processName == null");
	}
}

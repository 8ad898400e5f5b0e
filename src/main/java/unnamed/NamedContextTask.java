package unnamed;

import static java.util.Objects.requireNonNull;

import android.content.Context;

/**
 * Base class for tasks that hold an application context and a name.
 */
public abstract class NamedContextTask {

	public final Context appContext;
	public final String name;

	/**
	 * @param context The context to obtain the application context from
	 * @param name The name of this task
	 */
	public NamedContextTask(Context context, String name) {
		// Both arguments are required; a null throws NullPointerException with the given message.
		this.name = requireNonNull(name, "name == null");
		// Only the application context is kept, so holding the task does not retain an Activity.
		this.appContext = requireNonNull(context, "context == null").getApplicationContext();
	}

	/**
	 * @return Application context of this task
	 */
	public final Context getAppContext() {
		return this.appContext;
	}

	/**
	 * @return The name of this task
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Performs this task.
	 */
	public abstract void run(String login, String[] serverIdArray, String[] serverMessageArray);
}

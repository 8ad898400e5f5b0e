/*
 * Starts background AsyncTasks that build REST operations for widgets: fetching one, fetching a
 * folder's list, moving a list and deleting a list. Each task hands its operation to the connector
 * on the main thread when it finishes, and a null operation is dropped. The move and delete tasks
 * read their widget list from a Launcher field, so that field must be set before the task is
 * created. The two config tasks run on the thread pool executor and only notify the toolbar, if
 * one is set, when they are done.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.notes.cache.XwWidget;
import de.almelor.project.android.xworks.rest.XwHttpOperation;
import de.almelor.project.android.xworks.rest.XwRestConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WidgetSyncTasks {

	/**
	 * Launcher for the different tasks for widget synchronization
	 * 
	 */
	public static class Launcher {

		public XwRestConnector connector;
		public Context context;
		public ToolbarDelegate toolbar;
		/**
		 * Set just before the move and delete tasks start. Those tasks copy this field when they
		 * are created.
		 */
		public List widgets;

		public Launcher(XwRestConnector connector, Context context) {
			this.connector = connector;
			this.context = context;
		}

		/**
		 * Deletes a list of widgets
		 */
		public void deleteWidgets(List widgets) {
			// Set before the task is constructed, because the task copies the list in its field
			// initialiser. A later call that replaces the field does not affect a task already
			// created.
			this.widgets = widgets;

			DeleteWidgetListTask task = new DeleteWidgetListTask();
			task.execute();
		}

		/**
		 * Loads a widget
		 */
		public void fetchWidget(long widgetId, long folderId) {
			// Order matters: doInBackground reads the widget id from index 0 and the folder id
			// from index 1.
			Long[] params = { widgetId, folderId };
			WidgetFetchTask task = new WidgetFetchTask();
			task.execute(params);
		}

		/**
		 * Loads a widget-list
		 */
		public void fetchWidgets(long folderId, int limit) {
			// Starts at offset 1, not 0. The limit is passed on unchanged.
			fetchWidgetList(folderId, limit, 1);
		}

		/**
		 * Loads a widget-list with an offset
		 */
		public void fetchWidgetList(long folderId, int limit, int offset) {
			// The folder id travels as the task parameter, while limit and offset are carried in
			// the task's fields.
			new WidgetListTask(limit, offset).execute(new Long[] { folderId });
		}

		/**
		 * Moves widgets to a folder
		 */
		public void moveWidgets(List widgets, long folderId) {
			this.widgets = widgets;
			new MoveWidgetListTask().execute(new Long[] { folderId });
		}

		/**
		 * Loads a widget-configuration
		 */
		public void fetchConfig(JSONObject config) {
			if (config == null)
				return;

			// executeOnExecutor with the thread pool lets config loads run in parallel instead of
			// queuing behind the other tasks on AsyncTask's default serial executor.
			new ConfigFetchTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config);
		}

		/**
		 * Refreshs a widget-configuration
		 */
		public void refreshConfig(JSONObject config) {
			if (config == null)
				return;

			new ConfigRefreshTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config);
		}

		/**
		 * Sets the toolbar
		 */
		public void setToolbar(ToolbarDelegate toolbar) {
			this.toolbar = toolbar;
		}

		/**
		 * Task for requesting a single widget
		 * 
		 */
		public class WidgetFetchTask extends AsyncTask<Long, Void, XwHttpOperation> {

			@Override
			public XwHttpOperation doInBackground(Long... params) {
				// Only builds the operation; nothing is fired until onPostExecute runs on the main
				// thread.
				return XwHttpOperation.getWidgetOperation(params[0], params[1]);
			}

			@Override
			public void onPostExecute(XwHttpOperation result) {
				if (result != null) {
					connector.fireXwJsonOperation(result);
				}
			}
		}

		/**
		 * Task for requesting a widget-list, sending the ids and checksums of the cached widgets
		 * 
		 */
		public class WidgetListTask extends AsyncTask<Long, Void, XwHttpOperation> {

			public int limit;
			public int offset;

			public WidgetListTask(int limit, int offset) {
				this.limit = limit;
				this.offset = offset;
			}

			@Override
			public XwHttpOperation doInBackground(Long... folderIds) {

				// The limit is not passed to the operation; it only caps how many cached widgets
				// are read below.
				XwHttpOperation operation = XwHttpOperation.getWidgetListOperation(folderIds[0], offset);
				if (operation != null) {

					JSONObject object = new JSONObject();
					// Cached widgets for the current user and folder, up to limit. Each one is
					// sent as its id plus its text under the checksum key.
					ArrayList widgets = NoteErrorHandler.getWidgets(BaseApplication.getCurrentUser().getId(), folderIds[0], limit);
					try {
						JSONArray idList = new JSONArray();
						for (int i = 0; i < widgets.size(); i++) {

							XwWidget widget = (XwWidget) widgets.get(i);

							JSONObject element = new JSONObject();
							element.put("id", widget.getId());
							element.put("checksum", widget.getText());
							idList.put(element);

						}
						object.put("idList", idList);
						operation.setJsonBody(object);

					} catch (JSONException e) {
						// On a JSON failure the operation is still returned, but without the body
						// set here.
						AppLog.error(WidgetSyncTasks.class, "LoadConfigurationTask", e);
					}
				}
				return operation;
			}

			@Override
			public void onPostExecute(XwHttpOperation result) {
				if (result != null) {
					connector.fireXwJsonOperation(result);
				}
			}
		}

		/**
		 * Task for moving a widget-list to a folder
		 * 
		 */
		public class MoveWidgetListTask extends AsyncTask<Long, Void, XwHttpOperation> {

			/**
			 * Copied when the task is created, so Launcher.widgets must already hold the list to
			 * move.
			 */
			private final List widgets = Launcher.this.widgets;

			@Override
			public void onPreExecute() {

			}

			@Override
			public XwHttpOperation doInBackground(Long... folderIds) {

				XwHttpOperation operation = null;
				try {
					JSONObject object = new JSONObject();
					JSONArray idList = new JSONArray();
					// Each entry pairs the widget id with its creation value under the type key.
					// An empty list gives an empty widgetList.
					for (int i = 0; i < widgets.size(); i++) {
						JSONObject element = new JSONObject();
						element.put("id", ((XwWidget) widgets.get(i)).getId());
						element.put("type", ((XwWidget) widgets.get(i)).getCreatedAt());
						idList.put(element);
					}
					object.put("widgetList", idList);
					object.put("folderId", folderIds[0]);

					// Created only after the body is built, so a JSON failure returns null and
					// nothing is fired.
					operation = XwHttpOperation.getMoveWidgetOperation();
					operation.setJsonBody(object);

				} catch (JSONException e) {
					AppLog.error(WidgetSyncTasks.class, "MoveWidgetlistTask", e);
				}
				return operation;
			}

			@Override
			public void onPostExecute(XwHttpOperation result) {
				if (result != null) {
					connector.fireXwJsonOperation(result);
				}
			}
		}

		/**
		 * Task for deleting a widget-list
		 * 
		 */
		public class DeleteWidgetListTask extends AsyncTask<Void, Void, XwHttpOperation> {

			/**
			 * Copied when the task is created, so Launcher.widgets must already hold the list to
			 * delete.
			 */
			private final List widgets = Launcher.this.widgets;

			@Override
			public void onPreExecute() {

			}

			@Override
			public XwHttpOperation doInBackground(Void... params) {

				XwHttpOperation operation = null;
				try {
					JSONObject object = new JSONObject();
					JSONArray idList = new JSONArray();

					for (int i = 0; i < widgets.size(); i++) {
						JSONObject element = new JSONObject();
						element.put("id", ((XwWidget) widgets.get(i)).getId());
						element.put("type", ((XwWidget) widgets.get(i)).getCreatedAt());
						idList.put(element);
					}
					object.put("idList", idList);

					// Reached only if the whole body built; otherwise operation stays null and
					// onPostExecute fires nothing.
					operation = XwHttpOperation.getDeleteWidgetListOperation();
					operation.setJsonBody(object);

				} catch (JSONException e) {
					AppLog.error(WidgetSyncTasks.class, "DeleteWidgetlistTask", e);
				}
				return operation;
			}

			@Override
			public void onPostExecute(XwHttpOperation result) {
				if (result != null) {
					connector.fireXwJsonOperation(result);
				}
			}
		}

		/**
		 * Task for loading a widget-configuration; notifies the toolbar when done
		 * 
		 */
		public class ConfigFetchTask extends JsonConfigTask {

			public ConfigFetchTask(Context context) {
				super(context);
			}

			@Override
			public void onPostExecute(JSONArray result) {
				// The toolbar field is read when the task finishes, so a toolbar set after the
				// task started is still notified.
				if (toolbar != null) {
					toolbar.onConfigLoaded();
				}
			}
		}

		/**
		 * Task for refreshing a widget-configuration; notifies the toolbar when done
		 * 
		 */
		public class ConfigRefreshTask extends JsonConfigTask {

			public ConfigRefreshTask(Context context) {
				super(context);
			}

			@Override
			public void onPostExecute(JSONArray result) {
				// Same as the fetch task, but it calls the refresh callback instead.
				if (toolbar != null) {
					toolbar.onConfigRefreshed();
				}
			}
		}
	}
}

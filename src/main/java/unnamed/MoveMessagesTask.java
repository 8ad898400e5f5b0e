/*
 * Callable that moves a list of messages to a target folder on the server in batches. For each
 * batch the server accepts, it updates the local message table and the unread counts. Results
 * reach the view's load listener through posts to its UI handler: one success per accepted batch,
 * or one error covering all messages when an exception stops the loop. The task does nothing when
 * the weakly held view is gone, lacks a context, or the current user id is not positive.
 */
package unnamed;

import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoveMessagesTask implements Callable<Void> {

	/**
	 * Weak so that a pending task does not keep the view alive; call reads it once at the start.
	 */
	public final WeakReference<ActivityContext> viewRef;
	public final List<XwMessage> messages;
	public final long sourceFolderId;
	public final long folderId;
	/**
	 * Must be positive, because zero would never advance the batch loop.
	 */
	public final int batchSize;

	public MoveMessagesTask(final ActivityContext view,
			final List<XwMessage> messages,
			final long sourceFolderId,
			final long folderId,
			final int batchSize) {
		super();
		view.getClass();
		messages.getClass();
		this.messages = messages;
		this.sourceFolderId = sourceFolderId;
		this.folderId = folderId;
		this.batchSize = batchSize;
		viewRef = new WeakReference<ActivityContext>(view);
	}

	public static void notifyError(final ActivityContext context,
			final MoveMessagesTask task,
			final Exception exception) {
		LoadListener listener = context.getLoadListener();
		if (listener != null) {
			listener.onMessagesMoved(task.messages,
					true,
					XwApiError.Companion.genericError(exception));
		}
	}

	public static void notifyApiError(final ActivityContext context,
			final MoveMessagesTask task,
			final XwApiException exception) {
		LoadListener listener = context.getLoadListener();
		if (listener != null) {
			listener.onMessagesMoved(task.messages, true, exception.getError());
		}
	}

	public static void notifySuccess(final ActivityContext context,
									  final List<XwMessage> messages,
									  final boolean finished) {
		LoadListener listener = context.getLoadListener();
		if (listener != null) {
			listener.onMessagesMoved(messages, finished, null);
		}
	}

	@Override
	public Void call() {
		long userId = BaseApplication.getCurrentUser() == null ? 0L
				: BaseApplication.getCurrentUser().getId();
		ActivityContext context = viewRef.get();
		if (context != null && context.getContext() != null && userId > 0L) {

			final MessageTable table = new MessageTable();
			final FolderLoader loader = new FolderLoader();
			try {
				List<XwMessage> batchedList = new ArrayList<>();

				// With 5 messages and batchSize 2, the batches are [0,2), [2,4) and [4,5).
				for (int i = 0; i < messages.size(); i += batchSize) {
					batchedList.clear();

					// Copy the messages into the batch list
					batchedList.addAll(messages.subList(i,
							Math.min(i + batchSize, messages.size())));

					JSONObject data = new JSONObject();
					JSONArray array = new JSONArray();
					for (XwMessage message : batchedList) {

						JSONObject object = new JSONObject();
						object.put("messageId", message.getUuid());
						// The ATTACHMENT_INLINE flag value is sent as the DEFAULT value; any other
						// flags are sent unchanged.
						object.put("feature",
								Objects2.areEqual(FeatureCodec.ATTACHMENT_INLINE.getValue(),
										message.getFlags()) ? FeatureCodec.DEFAULT.getValue() : message.getFlags());
						array.put(object);

					}

					data.put("messageIdList", array);
					data.put("folderId", folderId);

					Object result = XwRestRequest.newBuilder(
							context.getContext(),
							XwMessageRequestBuilder.class)
							.moveMessageList(data)
							.setEnableLogging()
							.setRequiresToken()
							.build()
							.runSync();
					// Local changes and the success post happen only for a JSONObject result. Any
					// other result skips this batch without a listener call, and the loop moves
					// on.
					if (result instanceof JSONObject) {

						table.moveMessages(batchedList, folderId);
						for (XwMessage message : batchedList) {
							if (!message.isRead()) {
								// Only unread messages move an unread count from the source folder to the target folder
								loader.adjustUnreadCount(sourceFolderId, 1L,
										userId, -1);

								loader.adjustUnreadCount(folderId, 1L, userId, 1);
							}
						}
						// True only for the last batch. With 5 messages and batchSize 2, i = 4
						// gives 7 > 5, while i = 2 gives 5 > 5, which is false.
						boolean finished = i + batchSize + 1 > messages.size();
						// Copied because batchedList is cleared and refilled for the next batch
						// before the posted callback may run.
						List<XwMessage> movedMessages = new ArrayList<>(batchedList);
						context.getUiHandler().post(() -> notifySuccess(context,
								movedMessages,
								finished));
					}
				}

			} catch (XwApiException apiException) {
				// An exception ends the loop. Batches already moved stay moved, and the error
				// reports every message of the task with finished true.
				context.getUiHandler().post(() -> notifyApiError(context,
						this,
						apiException));

			} catch (Exception exception) {
				context.getUiHandler().post(() -> notifyError(context,
						this,
						exception));

			}

			return null;

		} else {
			return null;
		}

	}
}

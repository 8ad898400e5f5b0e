package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

import java.util.concurrent.Callable;

/**
 * Fetches one message (with the body the priority asks for) into the message table, on the
 * calling thread. Yields whether the server sent it; failures are logged and yield false unless
 * rethrow is set.
 */
public final class PlaceholderFetchTask implements Callable<Boolean> {
    public final MessageRepository repository;
    public final String messageUuid;
    public final FetchPriority priority;
    public final boolean quiet;

    public PlaceholderFetchTask(MessageRepository repository, String messageUuid, FetchPriority priority, boolean quiet) {
        this.repository = repository;
        this.messageUuid = messageUuid;
        this.priority = priority;
        this.quiet = quiet;
    }

    @Override
    public Boolean call() throws Exception {
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null || messageUuid == null) {
            return false;
        }
        try {
            return repository.fetchMessageSync(user, messageUuid, priority);
        } catch (Exception e) {
            if (!quiet) {
                throw e;
            }
            AppLog.log(PlaceholderFetchTask.class, e.getMessage(), e);
            return false;
        }
    }
}

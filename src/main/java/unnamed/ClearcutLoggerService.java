package unnamed;

import android.os.IInterface;

/**
 * The clearcut (usage log) service of Play services, as ClearcutClient binds to it.
 */
public interface ClearcutLoggerService extends IInterface {
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The callbacks waiting for each font request key while its fetch runs.
 */
public final class PendingCallbackMap extends HashMap<String, ArrayList> {
}

package unnamed;

import androidx.core.util.Consumer;

/**
 * Takes one value: a result, an event or an error handed to a callback.
 */
public interface ConsumerTask extends Consumer {
}

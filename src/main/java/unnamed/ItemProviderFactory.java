package unnamed;

import java.util.function.Supplier;

/**
 * Makes the composable content of a lazy layout's items; getProvider gives the current item
 * provider (a SlotFactory).
 */
public interface ItemProviderFactory {
    Supplier getProvider();

    SuspendFunction2 createSuspendFunction(int index, Object key, Object contentType);
}

package unnamed;

import kotlin.jvm.functions.Function2;
import java.util.function.Supplier;

/**
 * Makes the composable content of a lazy layout's items; getProvider gives the current item
 * provider (a SlotFactory).
 */
public interface ItemProviderFactory {
    Supplier getProvider();

    Function2 createSuspendFunction(int index, Object key, Object contentType);
}

package unnamed;

import android.os.IInterface;

/**
 * The interface of the bound asset pack service.
 */
public interface ServiceInterface extends IInterface {
}

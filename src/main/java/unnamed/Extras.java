package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Creation extras handed to a view model factory: values stored under CreationExtras keys.
 */
public abstract class Extras extends CreationExtras {
}

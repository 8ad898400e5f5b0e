package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentFactoryHelper {
    public static void throwInstantiationException(Object simpleName, Object detail, Exception e) {
        // Always throws; simpleName and detail are joined without a separator, and e is kept as
        // cause.
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + simpleName + detail, e);
    }
}

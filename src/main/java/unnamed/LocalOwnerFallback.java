package unnamed;

import android.view.View;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

/**
 * Where no view model store owner was provided to the composition: the one set on the compose
 * view's tree.
 */
public final class LocalOwnerFallback {
    private LocalOwnerFallback() {
    }

    public static ViewModelStoreOwner resolve(ConversationState composer, int changed) {
        return ViewTreeViewModelStoreOwner.get((View) composer.resolve(CompositionLocals.getLocalView()));
    }
}

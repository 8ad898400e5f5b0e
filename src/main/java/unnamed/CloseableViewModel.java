package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel (androidx.lifecycle's): closeables added by key are closed, and onCleared runs,
 * when it is cleared; viewModelScope works on it.
 */
public abstract class CloseableViewModel extends ViewModel {
    /**
     * Hook for subclasses, empty by default; called after the closeables are closed.
     */
    @Override
    public void onCleared() {
    }
}

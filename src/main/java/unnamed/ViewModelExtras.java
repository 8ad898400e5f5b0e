package unnamed;

/**
 * Empty creation extras to be filled with set(key, value) before a view model is requested.
 */
public final class ViewModelExtras extends MutableExtras {
    public ViewModelExtras() {
        super();
    }
}

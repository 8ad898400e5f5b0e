package unnamed;

/** Component whose context comes from its module. */
public final class ContextComponentImpl implements ContextComponent {
    public final ContextModule module;

    public ContextComponentImpl(ContextModule module, ConstructorMarker marker) {
        this.module = module;
    }
}

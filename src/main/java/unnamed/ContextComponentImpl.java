package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Component whose context comes from its module. */
public final class ContextComponentImpl implements ContextComponent {
    public final ContextModule module;

    public ContextComponentImpl(ContextModule module, DefaultConstructorMarker marker) {
        this.module = module;
    }
}

/*
 * Exposes a fixed array of four ThreadLocal slots, each starting empty on every thread, and a flag
 * the static initializer sets to false.
 */
package unnamed;

public abstract class ThreadLocalPool {
    public static final boolean enabled;
    public static final ThreadLocal[] threadLocals;

    static {
        enabled = false;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
        threadLocals = locals;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}

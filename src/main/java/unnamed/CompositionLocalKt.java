package unnamed;

import kotlin.Unit;

public abstract class CompositionLocalKt {
    /**
     * This is the single-value form, and the overload below takes an array.
     */
    public static final void compositionLocalProvider(ci4 value, xz1 content, pi0 composer, int changed) {
        pi0 startedComposer = composer.p(-149765515);
        if (si0.j()) {
            si0.m(-149765515, changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:425)");
        }
        startedComposer.V(value);
        // Shifts changed right by three and keeps bits 1-3 through mask 14; for example, changed
        // 48 gives 6.
        content.invoke(startedComposer, Integer.valueOf((changed >> 3) & 14));
        startedComposer.N();
        if (si0.j()) {
            si0.l();
        }
        p45 scope = startedComposer.x();
        if (scope != null) {
            // Re-runs this provider with the same arguments when the scope is restarted.
            scope.a((nextComposer, nextChanged) -> {
                // Bit 0 of changed is set on every re-run.
                compositionLocalProvider(value, content, (pi0) nextComposer, en4.a(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void compositionLocalProvider(ci4[] values, xz1 content, pi0 composer, int changed) {
        pi0 startedComposer = composer.p(415205898);
        if (si0.j()) {
            si0.m(415205898, changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:405)");
        }
        startedComposer.P(values);
        // Uses the same shift and mask as the single-value form above.
        content.invoke(startedComposer, Integer.valueOf((changed >> 3) & 14));
        startedComposer.F();
        if (si0.j()) {
            si0.l();
        }
        p45 scope = startedComposer.x();
        if (scope != null) {
            // Re-runs this provider with the same arguments when the scope is restarted.
            scope.a((nextComposer, nextChanged) -> {
                compositionLocalProvider(values, content, (pi0) nextComposer, en4.a(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final yh4 e(wh5 option, hz1 factory) {
        return new ye1(option, factory);
    }

    public static yh4 f(wh5 option, hz1 factory, int i, Object obj) {
        // Bit 0 of i marks option as omitted, so yh5.p() is used instead, and obj is ignored.
        if ((i & 1) != 0) {
            option = yh5.p();
        }
        return e(option, factory);
    }

    public static final yh4 g(jz1 compute) {
        return new xj0(compute);
    }

    public static final yh4 h(hz1 factory) {
        return new cn5(factory);
    }
}

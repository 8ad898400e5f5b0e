package unnamed;

/**
 * Singleton holding default menu sizes, paddings and colors, fixed when the class loads.
 */
public final class MenuDefaults {
    public static final MenuDefaults INSTANCE = new MenuDefaults();
    public static final float b = lg1.a.a();
    public static final float c = cc3.a.b();
    public static final float d;
    public static final float e;
    public static final float f;
    public static final t14 g;
    public static final t14 h;
    public static final t14 i;
    public static final t14 j;
    public static final float k;
    public static final t14 l;
    public static final t14 m;

    static {
        s75 tokens = s75.a;
        d = tokens.a();
        // The dc4 flag is read only once, at class load. e, i and l keep that choice even if the
        // flag changes later.
        e = ((Boolean) dc4.a().getValue()).booleanValue() ? kb1.k(24.0F) : tokens.b();
        f = tokens.c();
        g = q14.f(kb1.k(12.0F), kb1.k(2.0F));
        h = q14.i(kb1.k(12.0F), 0.0F, kb1.k(4.0F), 0.0F, 10, null);
        i = ((Boolean) dc4.a().getValue()).booleanValue() ? q14.i(kb1.k(0.0F), 0.0F, kb1.k(6.0F), 0.0F, 10, null) : q14.e(kb1.k(0.0F));
        j = q14.f(xb3.v(), kb1.k(0.0F));
        k = kb1.k(12.0F);
        // Uses k as top and bottom padding, so k has to be assigned above this line.
        l = ((Boolean) dc4.a().getValue()).booleanValue() ? q14.h(kb1.k(16.0F), k, kb1.k(10.0F), k) : q14.f(xb3.v(), k);
        m = q14.f(kb1.k(0.0F), xb3.u());
    }

    public final long getContainerColor(pi0 composer, int i) {
        // The start and end trace calls sit behind the same check, so they stay paired.
        if (si0.j()) {
            si0.m(-2079969291, i, -1, "androidx.compose.material3.MenuDefaults.<get-containerColor> (MenuDefaults.kt:65)");
        }
        long color = fb0.h(cc3.a.a(), composer, 6);
        if (si0.j()) {
            si0.l();
        }
        return color;
    }

    // Builds the item colors once and caches them on the color scheme.
    public final hb3 b(cb0 colorScheme) {
        hb3 cached = colorScheme.d();
        if (cached == null) {
            m23 tokens = m23.a;
            hb3 colors = new hb3(fb0.g(colorScheme, tokens.g()), fb0.g(colorScheme, tokens.h()), fb0.g(colorScheme, tokens.j()),
                    ua0.k(fb0.g(colorScheme, tokens.a()), tokens.b(), 0.0F, 0.0F, 0.0F, 14, null),
                    ua0.k(fb0.g(colorScheme, tokens.c()), tokens.d(), 0.0F, 0.0F, 0.0F, 14, null),
                    ua0.k(fb0.g(colorScheme, tokens.e()), tokens.f(), 0.0F, 0.0F, 0.0F, 14, null), null);
            // Stored on the scheme before returning, so later calls with the same scheme return
            // this instance. Another scheme builds its own colors.
            colorScheme.e0(colors);
            return colors;
        }
        return cached;
    }

    public final t14 c() {
        return j;
    }

    public final float d() {
        return c;
    }

    public final pc5 getShape(pi0 composer, int i) {
        if (si0.j()) {
            si0.m(-1323260959, i, -1, "androidx.compose.material3.MenuDefaults.<get-shape> (MenuDefaults.kt:61)");
        }
        pc5 shape = dd5.e(cc3.a.c(), composer, 6);
        if (si0.j()) {
            si0.l();
        }
        return shape;
    }

    public final float f() {
        return b;
    }

    public final hb3 itemColors(pi0 composer, int i) {
        if (si0.j()) {
            si0.m(-1208055030, i, -1, "androidx.compose.material3.MenuDefaults.itemColors (MenuDefaults.kt:233)");
        }
        // Colors come from the current color scheme and are built at most once per scheme.
        hb3 colors = b(q93.a.a(composer, 6));
        if (si0.j()) {
            si0.l();
        }
        return colors;
    }
}

package unnamed;

import android.text.StaticLayout;

/**
 * Builds static text layouts.
 */
public interface LayoutBuilder {
    StaticLayout create(StaticLayoutParams params);

    /** True when the layout uses the line spacing of fallback fonts (before API 33: as requested). */
    boolean checkLayout(StaticLayout layout, boolean limitLines);
}

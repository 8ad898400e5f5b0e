/*
 * Builds an Outline2 from timeZone, dateRange (a LayoutDirection) and fontSpec.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface ResultFactory {
    Outline2 createResult(long timeZone, LayoutDirection dateRange, FontSpec fontSpec);
}

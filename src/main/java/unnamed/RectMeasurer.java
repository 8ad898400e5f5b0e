/*
 * Contract for computing one float size from a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectMeasurer
{
    float computeSize(RectF rect);
}

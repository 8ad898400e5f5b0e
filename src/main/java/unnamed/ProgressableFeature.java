/*
 * Immutable pair of a shape Feature and the float progress at which it sits, with value equality
 * over both fields.
 */
package unnamed;

import androidx.graphics.shapes.Feature;

public final class ProgressableFeature {
    public final float progress;
    public final Feature feature;

    public ProgressableFeature(float progress, Feature feature) {
        this.progress = progress;
        this.feature = feature;
    }

    public final Feature getFeature() {
        return this.feature;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Float.compare treats NaN as equal to itself and separates 0.0 from -0.0, unlike ==. This
        // keeps equals consistent with Float.hashCode.
        return o instanceof ProgressableFeature && Float.compare(this.progress, ((ProgressableFeature) o).progress) == 0 && Objects2.areEqual(this.feature, ((ProgressableFeature) o).feature);
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(this.progress) * 31) + this.feature.hashCode();
    }

    @Override
    public String toString() {
        return "ProgressableFeature(progress=" + this.progress + ", feature=" + this.feature + ")";
    }
}

package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Formats one axis setting as the platform's font variation settings write it: 'tag' value.
 */
public final class AxisTagFormatter implements Function1 {
    private final FontSpec fontSpec;

    public AxisTagFormatter(FontSpec fontSpec) {
        this.fontSpec = fontSpec;
    }

    @Override
    public Object invoke(Object axis) {
        return FontVariationUtils.describeVariation(this.fontSpec, (VariationAxis) axis);
    }
}

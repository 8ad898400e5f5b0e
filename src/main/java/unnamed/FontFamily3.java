package unnamed;

import java.util.List;

/**
 * A variable font: the axis settings (VariationAxis) it is loaded with.
 */
public interface FontFamily3 {
    List axes();
}

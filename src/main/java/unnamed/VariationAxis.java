package unnamed;

/**
 * One setting of a variable font: its four-letter axis tag and its value for a density.
 */
public interface VariationAxis {
    String tag();

    float valueFor(FontSpec fontSpec);
}

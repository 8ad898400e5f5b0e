package unnamed;

/**
 * Converts font sizes between sp and dp for one (non-linear) font scale.
 */
public interface FontScaleConverter {
    float convertSpToDp(float sp);

    float convertDpToSp(float dp);
}

package unnamed;

public abstract class ColorUtils {

    public static final FloatHolder fromLightness(float value) {
        return FloatStateFactory.createFloatState(value);
    }
}

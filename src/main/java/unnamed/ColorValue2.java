package unnamed;

import org.json.JSONObject;

/** A colour for a text mark, as a CSS colour string (for example "#d32f2f"). */
public final class ColorValue2 implements ColorValue {

    public final String color;

    public ColorValue2(String color) {
        this.color = color;
    }

    @Override
    public String getCssValue() {
        return JSONObject.quote(color);
    }
}

package unnamed;

import org.json.JSONObject;

/** A text size for the TEXT_SIZE mark, as a CSS size (for example "16px"). */
public final class FontSizeValue implements ColorValue {

    public final String size;

    public FontSizeValue(String size) {
        this.size = size;
    }

    @Override
    public String getCssValue() {
        return JSONObject.quote(size);
    }
}

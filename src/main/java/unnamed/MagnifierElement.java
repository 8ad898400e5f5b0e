package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Arrays;

/**
 * The magnifier modifier's element: its node holds the source centre, magnifier centre and size
 * callbacks, the zoom, whether text defaults apply, the size, corner radius, elevation, clipping
 * and the magnifier's style. An element with other values updates the node.
 */
public final class MagnifierElement extends Adapter2<PropertyElement.PropertyNode> {
    private final Object[] properties;

    public MagnifierElement(Function1 sourceCenter, Function1 magnifierCenter, Function1 onSizeChanged, float zoom, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, MagnifierStyle style, Object marker) {
        this.properties = new Object[]{sourceCenter, magnifierCenter, onSizeChanged, zoom, useTextDefault, size, cornerRadius, elevation, clippingEnabled, style};
    }

    @Override
    public PropertyElement.PropertyNode create() {
        return new PropertyElement.PropertyNode("magnifier", this.properties);
    }

    @Override
    public void update(PropertyElement.PropertyNode node) {
        node.properties = this.properties;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MagnifierElement && Arrays.equals(this.properties, ((MagnifierElement) other).properties);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.properties);
    }
}

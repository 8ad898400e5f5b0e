/*
 * Property that exposes an ImageView's image matrix through get and set, so that property-based
 * animation can drive it.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }

    public Matrix getMatrix(ImageView imageView) {
        // Each get copies into this one shared Matrix and returns it, so the next get overwrites
        // earlier results; callers should copy the value to keep it.
        this.matrix.set(imageView.getImageMatrix());
        return this.matrix;
    }

    public void setMatrix(ImageView imageView, Matrix value) {
        imageView.setImageMatrix(value);
    }

    @Override
    public Matrix get(ImageView imageView) {
        return getMatrix(imageView);
    }

    @Override
    public void set(ImageView imageView, Matrix value) {
        setMatrix(imageView, value);
    }
}

package unnamed;

import android.graphics.Shader;

public final class BrushFactory {
    private BrushFactory() {
    }

    /** A brush that paints with the shader as it is, whatever the size drawn. */
    public static ShaderBrush createBrush(Shader shader) {
        return new ShaderBrush() {
            @Override
            public Shader createShader(long size) {
                return shader;
            }
        };
    }
}

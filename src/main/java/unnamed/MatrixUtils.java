/*
 * Converts between the nine row-major values of an android.graphics.Matrix and a 16-float 4x4
 * array laid out column by column, with the z row and column set to identity.
 */
package unnamed;

import android.graphics.Matrix;

public abstract class MatrixUtils {

   public static final void getValues4x4(float[] values, Matrix m) {
      float zero = 0.0F;
      // The array must hold at least 16 floats. getValues fills slots 0 to 8, which are read out
      // before being rearranged, so a translation x in slot 2 ends up in slot 12.
      m.getValues(values);

      float v0 = values[0];
      float v1 = values[1];
      float v2 = values[2];
      float v3 = values[3];
      float v4 = values[4];
      float v5 = values[5];
      float v6 = values[6];
      float v7 = values[7];
      float v8 = values[8];
      values[0] = v0;
      values[1] = v3;
      values[2] = zero;
      values[3] = v6;
      values[4] = v1;
      values[5] = v4;
      values[6] = zero;
      values[7] = v7;
      values[8] = zero;
      values[9] = zero;
      values[10] = 1.0F;
      values[11] = zero;
      values[12] = v2;
      values[13] = v5;
      values[14] = zero;
      values[15] = v8;
   }
   public static final void setValuesTransposed(Matrix m, float[] values) {
      float v0 = values[0];
      float v1 = values[1];
      float v2 = values[2];
      float v3 = values[3];
      float v4 = values[4];
      float v5 = values[5];
      float v6 = values[6];
      float v7 = values[7];
      float v8 = values[8];
      float v12 = values[12];
      float v13 = values[13];
      float v15 = values[15];
      // Slots 0 to 8 briefly hold the 3x3 taken from rows and columns 0, 1 and 3 of the 4x4. They
      // are restored after setValues, so the caller's array comes back unchanged.
      values[0] = v0;
      values[1] = v4;
      values[2] = v12;
      values[3] = v1;
      values[4] = v5;
      values[5] = v13;
      values[6] = v3;
      values[7] = v7;
      values[8] = v15;
      m.setValues(values);
      values[0] = v0;
      values[1] = v1;
      values[2] = v2;
      values[3] = v3;
      values[4] = v4;
      values[5] = v5;
      values[6] = v6;
      values[7] = v7;
      values[8] = v8;
   }
}

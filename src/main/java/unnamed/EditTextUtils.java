/*
 * Reports whether an EditText has any input type other than zero.
 */
package unnamed;

import android.widget.EditText;

public abstract class EditTextUtils {
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }
}

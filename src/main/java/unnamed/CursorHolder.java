/*
 * Holds one Android database Cursor in a public, mutable field.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder(byte[] bytes) {}
}

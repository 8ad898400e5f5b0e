/*
 * Creates a session from a result factory, constraints passed as a long, a layout direction, a
 * font spec and a platform text style.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface SessionFactory {
    Session createSession(ResultFactory resultFactory, long constraints, LayoutDirection layoutDirection, FontSpec fontSpec, TextStyle platformTextStyle);
}

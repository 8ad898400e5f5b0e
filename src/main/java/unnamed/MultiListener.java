package unnamed;

import kotlin.jvm.functions.Function4;

/**
 * Combines many listener interfaces into one type; declares no members of its own.
 */
public interface MultiListener extends SuspendFunction2, LayoutScope, Function4, ChipRowContent, ChangeListener, ScrollListener, ClickListener, DismissListener, ItemListener, FocusListener, TouchListener, Marker, StateListener, LoadListener, ExtendedMarker, ErrorListener, ResultListener, RefreshListener, SelectionListener {
}

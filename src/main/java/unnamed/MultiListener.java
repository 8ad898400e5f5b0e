package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function19;

/**
 * Combines many listener interfaces into one type; declares no members of its own. It is Compose's
 * composable lambda shape, Kotlin function types by arity (2 to 20 arguments).
 */
public interface MultiListener extends Function2, LayoutScope, Function4, Function5, Function6, Function7, Function8, Function9, ItemListener, Function11, Function12, Marker, StateListener, LoadListener, ExtendedMarker, Function17, ResultListener, Function19, SelectionListener {
}

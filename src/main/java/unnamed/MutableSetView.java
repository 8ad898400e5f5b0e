/*
 * A Set type that also implements Observable and Kotlin's KMappedMarker interface.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Set;

public interface MutableSetView<E extends Object> extends Set<E>, Observable, KMappedMarker {}
